// Stand-in for the game server's table, one for each room of GameServer: it plays badugi hands with
// the room's players and one stand-in opponent, in the table packets as the client's
// account/GameTable reads and writes them (their layouts are in the comment at its top).
// A player sits at its first CSR_LB_READY_GAME (the client sends it on entering the room): it gets
// the table (SCN_LB_FIELD_INFO, or SCN_LB_PLAYING_FIELD_INFO while a hand runs) and the others hear
// of it. A second after a player is ready at a table without the opponent, the opponent sits.
// Once every seated player is ready and two can pay the room's stake, a hand starts: each pays the
// stake, gets four cards from a shuffled deck (the player's own dealt hidden, to drag open) and,
// after the deal's five seconds, a betting round runs before each of the three exchanges and one
// after the last, in seat order from the last winner. The hand's first bet is BBING (the stake);
// with nothing to call a player may CHECK, BBING, HALF (the call and half the pot after it) or DIE,
// with something to call CALL, HALF or DIE. Then the live hands are opened, the best badugi takes
// the pot (split on a tie) and the money moves in the players' accounts. The opponent checks or
// calls a moment after its turn and always stays. A reserved quit (CSR_LB_RESERVE_QUIT) takes
// effect at once outside a hand, else when the player is ready after it (SCA_LB_LEAVE 0); a player
// whose turn ran out (it answered 8 s or more after the order, as the client's timer does) twice in
// a row is kicked (SCN_LB_REMOVE_USER kicked). CSR_LB_FIELD_LOCK locks the room and is echoed.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import com.ralrevex.bbbadugix.net.PacketType;
import com.ralrevex.bbbadugix.savedata.BaseType;
import com.ralrevex.bbbadugix.seat.BetAction;

final class Table {
	static final int TURN_MS = 8000, DEAL_MS = 5000, THINK_MS = 300, ARRIVE_MS = 1000, KICK_TIMEOUTS = 2;
	static final String OPPONENT = "Stand-in";
	private static final int CHECK = BetAction.CHECK.getCode(), BBING = BetAction.BBING.getCode(),
			CALL = BetAction.CALL.getCode(), HALF = BetAction.HALF.getCode(), DIE = BetAction.DIE.getCode();
	private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(job -> {
		Thread thread = new Thread(job, "stand-in table");
		thread.setDaemon(true);
		return thread;
	});

	/** A seated player: a client's, or the opponent's (client null). */
	private static final class Seat {
		final PacketServer.Client client;
		final String name;
		/** The opponent's money; a client's is its account's. */
		long money, before, bet;
		boolean ready, inHand, died, reserved, acted, changed;
		int timeouts;
		int[] cards = new int[4];

		Seat(PacketServer.Client client, String name) {
			this.client = client;
			this.name = name;
		}
	}

	private final GameServer server;
	private final GameServer.Room room;
	private final Seat[] seats = new Seat[GameServer.SEATS];
	private final List<Integer> deck = new ArrayList<>(), discards = new ArrayList<>();
	private boolean running, betting, coming;
	/** stage: exchanges done; step: counts orders, so a late job sees it is stale. */
	private int stage, turn, first, actions, step;
	private long pot, maxBet, ordered;

	private Table(GameServer server, GameServer.Room room) {
		this.server = server;
		this.room = room;
	}

	/** The room's table. Call with server.rooms locked. */
	static Table of(GameServer server, GameServer.Room room) {
		if (room.table == null) room.table = new Table(server, room);
		return room.table;
	}

	/** A CSR_LB_* packet from a player of the room. */
	void handle(PacketServer.Client client, int code, PacketServer.In in) {
		synchronized (server.rooms) {
			int s = room.seatOf(client);
			if (s < 0) return;
			if (seats[s] == null || seats[s].client != client) {
				if (code != PacketType.CSR_LB_READY_GAME.getCode()) return;
				sit(s, new Seat(client, client.account.nick));
			}
			if (code == PacketType.CSR_LB_READY_GAME.getCode()) {
				ready(s);
			} else if (code == PacketType.CSR_LB_BETTING.getCode()) {
				bet(s, in.readByte());
			} else if (code == PacketType.CSR_LB_CHANGE_CARD.getCode()) {
				int[] cut = new int[Math.max(0, Math.min(4, in.readByte()))];
				for (int k = 0; k < cut.length; k++) cut[k] = in.readByte();
				change(s, cut);
			} else if (code == PacketType.CSR_LB_RESERVE_QUIT.getCode()) {
				reserve(s, in.readByte() != 0);
			} else if (code == PacketType.CSR_LB_FIELD_LOCK.getCode()) {
				room.locked = in.readByte() != 0;
				all(new PacketServer.Out(PacketType.SCN_LB_FIELD_LOCK).writeBool(room.locked));
			}
		}
	}

	/** The player left the room (its connection closed, or the table let it go). */
	void leave(PacketServer.Client client) {
		synchronized (server.rooms) {
			int s = room.seatOf(client);
			if (s < 0 || seats[s] == null || seats[s].client != client) return;
			seats[s] = null;
			gone(s, false);
		}
	}

	private void sit(int s, Seat seat) {
		if (seats[s] != null) remove(s, false);
		seats[s] = seat;
		PacketServer.Out info = running ? new PacketServer.Out(PacketType.SCN_LB_PLAYING_FIELD_INFO).writeLong(pot).writeByte(stage)
				: new PacketServer.Out(PacketType.SCN_LB_FIELD_INFO);
		info.writeByte(count(p -> true));
		for (int i = 0; i < seats.length; i++) {
			if (seats[i] == null) continue;
			player(info, i);
			if (running) info.writeBool(seats[i].inHand).writeBool(seats[i].died).writeByte(seats[i].inHand ? 4 : 0);
		}
		send(seat, info);
		PacketServer.Out added = player(new PacketServer.Out(PacketType.SCN_LB_ADD_USER), s);
		for (Seat p : seats) if (p != null && p != seat) send(p, added);
	}

	private void ready(int s) {
		Seat p = seats[s];
		if (p.reserved) {
			remove(s, false);
			return;
		}
		p.ready = true;
		all(new PacketServer.Out(PacketType.SCN_LB_READY_GAME).writeByte(s));
		if (!coming && count(q -> q.client == null) == 0) {
			coming = true;
			later(ARRIVE_MS, this::opponentSits);
		}
		start();
	}

	private void opponentSits() {
		coming = false;
		if (room.count() == 0 || count(q -> q.client == null) > 0) return;
		for (int s = seats.length - 1; s >= 0; s--) {
			if (seats[s] != null || room.players[s] != null) continue;
			seats[s] = new Seat(null, OPPONENT);
			seats[s].money = 1000 * room.stake();
			all(player(new PacketServer.Out(PacketType.SCN_LB_ADD_USER), s));
			ready(s);
			return;
		}
	}

	private void start() {
		int ready = 0;
		for (Seat p : seats) {
			if (p == null) continue;
			if (!p.ready) return;
			if (money(p) >= room.stake()) ready++;
		}
		if (running || ready < 2) return;
		running = betting = true;
		stage = actions = 0;
		turn = -1;
		pot = 0;
		deck.clear();
		discards.clear();
		for (int c = 1; c <= 52; c++) deck.add(c);
		Collections.shuffle(deck);
		PacketServer.Out start = new PacketServer.Out(PacketType.SCN_LB_GAME_START).writeLong(room.stake()).writeByte(ready);
		for (int s = 0; s < seats.length; s++) {
			Seat p = seats[s];
			if (p == null || money(p) < room.stake()) continue;
			p.inHand = true;
			p.ready = p.died = false;
			p.before = money(p);
			add(p, -room.stake());
			pot += room.stake();
			for (int k = 0; k < 4; k++) p.cards[k] = deck.remove(0);
			start.writeByte(s);
		}
		if (seats[first] == null || !seats[first].inHand) first = seat(first, false, p -> true);
		all(start);
		all(new PacketServer.Out(PacketType.SCN_LB_CHANGE_DEALDER).writeByte(first));
		for (Seat to : seats) {
			if (to == null) continue;
			PacketServer.Out deal = new PacketServer.Out(PacketType.SCN_LB_DIST_CARD).writeBool(true).writeByte(ready);
			for (int s = 0; s < seats.length; s++) if (seats[s] != null && seats[s].inHand) hand(deal.writeByte(s), s, to, false);
			send(to, deal);
		}
		int hand = ++step;
		later(DEAL_MS, () -> {
			if (step == hand) round();
		});
	}

	private void orderBet(int s) {
		turn = s;
		ordered = System.currentTimeMillis();
		int allowed = allowed(s), order = ++step;
		all(new PacketServer.Out(PacketType.SCN_LB_ORDER_BETTING).writeByte(s).writeByte(allowed));
		if (seats[s].client == null) later(THINK_MS, () -> {
			if (step == order) bet(s, (allowed & 1 << CHECK) != 0 ? CHECK : (allowed & 1 << CALL) != 0 ? CALL : BBING);
		});
	}

	/** The bets the player may make now, a bit for each BetAction code. */
	private int allowed(int s) {
		if (actions == 0) return 1 << BBING;
		if (seats[s].bet == maxBet) return 1 << CHECK | 1 << BBING | 1 << HALF | 1 << DIE;
		return 1 << CALL | 1 << HALF | 1 << DIE;
	}

	private boolean needsBet(Seat p) {
		return money(p) > 0 && (!p.acted || p.bet < maxBet);
	}

	private void bet(int s, int code) {
		Seat p = seats[s];
		if (!running || !betting || turn != s || code < 0 || code > 7 || (allowed(s) & 1 << code) == 0) return;
		timed(p);
		long call = maxBet - p.bet, amount = 0;
		if (code == BBING) amount = call + room.stake();
		else if (code == CALL) amount = call;
		else if (code == HALF) amount = call + (pot + call) / 2;
		amount = Math.min(amount, money(p));
		add(p, -amount);
		p.bet += amount;
		pot += amount;
		maxBet = Math.max(maxBet, p.bet);
		p.acted = true;
		p.died = code == DIE;
		actions++;
		all(new PacketServer.Out(PacketType.SCN_LB_BETTING).writeByte(s).writeByte(code).writeLong(amount));
		if (p.timeouts >= KICK_TIMEOUTS) remove(s, true);
		else next();
	}

	private void orderChange(int s) {
		turn = s;
		ordered = System.currentTimeMillis();
		int order = ++step;
		all(new PacketServer.Out(PacketType.SCN_LB_ORDER_CHANGE_CARD).writeByte(s).writeByte(stage));
		if (seats[s].client == null) later(THINK_MS, () -> {
			if (step == order) change(s, new int[0]);
		});
	}

	/** Exchanges the cards at the given places: the kept cards close up and the new ones follow. */
	private void change(int s, int[] cut) {
		Seat p = seats[s];
		boolean[] out = new boolean[4];
		if (!running || betting || turn != s) return;
		for (int i : cut) {
			if (i < 0 || i > 3 || out[i]) return;
			out[i] = true;
		}
		timed(p);
		int[] hand = new int[4];
		int k = 0;
		for (int i = 0; i < 4; i++) {
			if (out[i]) discards.add(p.cards[i]);
			else hand[k++] = p.cards[i];
		}
		for (; k < 4; k++) {
			if (deck.isEmpty()) {
				deck.addAll(discards);
				discards.clear();
				Collections.shuffle(deck);
			}
			hand[k] = deck.remove(0);
		}
		p.cards = hand;
		p.changed = true;
		for (Seat to : seats) {
			if (to == null) continue;
			PacketServer.Out changed = new PacketServer.Out(PacketType.SCN_LB_CHANGE_CARD).writeByte(s).writeByte(cut.length);
			for (int i : cut) changed.writeByte(i);
			send(to, hand(changed, s, to, false));
		}
		if (p.timeouts >= KICK_TIMEOUTS) remove(s, true);
		else next();
	}

	/** Orders the next turn, or ends the round, or the hand. */
	private void next() {
		if (count(this::live) < 2) {
			finish(false);
		} else if (betting) {
			int s = seat(turn, false, this::needsBet);
			if (s >= 0) {
				orderBet(s);
			} else if (stage == 3) {
				showdown();
			} else {
				betting = false;
				stage++;
				for (Seat p : seats) if (p != null) p.changed = false;
				orderChange(seat(first, true, this::live));
			}
		} else {
			int s = seat(turn, false, p -> !p.changed);
			if (s >= 0) {
				orderChange(s);
				return;
			}
			round();
		}
	}

	/** A betting round, from the first seat. */
	private void round() {
		betting = true;
		maxBet = 0;
		for (Seat p : seats) {
			if (p == null) continue;
			p.bet = 0;
			p.acted = false;
		}
		turn = seat(first, true, this::needsBet);
		if (turn >= 0) orderBet(turn);
		else next();
	}

	private void showdown() {
		for (int k = 0, s = first; k < seats.length; k++, s = (s + 1) % seats.length) {
			if (seats[s] == null || !live(seats[s])) continue;
			all(new PacketServer.Out(PacketType.SCN_LB_ORDER_OPEN_CARD).writeByte(s));
			all(hand(new PacketServer.Out(PacketType.SCN_LB_OPEN_CARD).writeByte(s), s, null, true));
		}
		finish(true);
	}

	/** Pays the pot to the best live hand (split on a tie) and tells each seat's result. */
	private void finish(boolean open) {
		List<Integer> won = new ArrayList<>();
		for (int s = 0; s < seats.length; s++) {
			if (seats[s] == null || !live(seats[s])) continue;
			int c = won.isEmpty() ? -1 : versus(seats[s].cards, seats[won.get(0)].cards);
			if (c < 0) won.clear();
			if (c <= 0) won.add(s);
		}
		for (int s : won) add(seats[s], pot / won.size() + (s == won.get(0) ? pot % won.size() : 0));
		PacketServer.Out result = new PacketServer.Out(PacketType.SCN_LB_GAME_RESULT).writeByte(won.size() == 1 ? 1 : 2)
				.writeByte(count(p -> p.inHand));
		for (int s = 0; s < seats.length; s++) {
			Seat p = seats[s];
			if (p == null || !p.inHand) continue;
			boolean shown = open && !p.died;
			int made = best(p.cards);
			result.writeByte(s).writeString(p.name).writeBool(won.contains(s)).writeBool(p.died).writeBool(false)
					.writeBool(shown).writeByte(shown ? rank(p.cards, made) : BaseType.NO_BASE.code());
			for (int k = 0; k < 4; k++) result.writeByte(shown ? p.cards[k] : 0);
			for (int k = 0; k < 4; k++) result.writeByte(shown ? made >> k & 1 : 0);
			result.writeLong(p.before).writeLong(money(p)).writeByte(1);
			p.inHand = false;
		}
		all(result);
		running = false;
		step++;
		if (!won.isEmpty()) first = won.get(0);
		for (int s = 0; s < seats.length; s++) {
			if (seats[s] == null || seats[s].client != null) continue;
			if (money(seats[s]) < room.stake()) remove(s, false);
			else ready(s);
		}
	}

	/** The table lets the player go: it left (SCA_LB_LEAVE 0), or it is kicked. */
	private void remove(int s, boolean kicked) {
		Seat p = seats[s];
		send(p, kicked ? new PacketServer.Out(PacketType.SCN_LB_REMOVE_USER).writeByte(s).writeBool(true)
				: new PacketServer.Out(PacketType.SCA_LB_LEAVE).writeShort(0));
		seats[s] = null;
		if (p.client != null) server.leave(p.client);
		gone(s, kicked);
	}

	/** The seat was emptied: the others hear of it and a running hand goes on without it. */
	private void gone(int s, boolean kicked) {
		all(new PacketServer.Out(PacketType.SCN_LB_REMOVE_USER).writeByte(s).writeBool(kicked));
		if (running && (turn == s || count(this::live) < 2)) next();
	}

	private void reserve(int s, boolean on) {
		if (on && !live(seats[s])) {
			remove(s, false);
			return;
		}
		seats[s].reserved = on;
		all(new PacketServer.Out(PacketType.SCN_LB_RESERVE_QUIT).writeByte(s).writeBool(on));
	}

	/** Counts a turn that ran out: the answer came when the client's timer had run out. */
	private void timed(Seat p) {
		if (p.client != null) p.timeouts = System.currentTimeMillis() - ordered >= TURN_MS ? p.timeouts + 1 : 0;
	}

	private boolean live(Seat p) {
		return running && p.inHand && !p.died;
	}

	private int count(Predicate<Seat> test) {
		int n = 0;
		for (Seat p : seats) if (p != null && test.test(p)) n++;
		return n;
	}

	/** The first live seat after the given one (or from it) round the table that passes the test, or -1. */
	private int seat(int from, boolean self, Predicate<Seat> test) {
		for (int k = self ? 0 : 1; k < seats.length + (self ? 0 : 1); k++) {
			Seat p = seats[(from + k) % seats.length];
			if (p != null && (live(p) || !running) && test.test(p)) return (from + k) % seats.length;
		}
		return -1;
	}

	/** {u8 seat, str name, i64 money} */
	private PacketServer.Out player(PacketServer.Out p, int s) {
		return p.writeByte(s).writeString(seats[s].name).writeLong(money(seats[s]));
	}

	/** The seat's rank and cards as the given player sees them: its own, or all when open. */
	private PacketServer.Out hand(PacketServer.Out p, int s, Seat to, boolean open) {
		Seat h = seats[s];
		boolean see = open || h == to;
		p.writeByte(see ? rank(h.cards, best(h.cards)) : BaseType.NO_BASE.code());
		for (int c : h.cards) p.writeByte(see ? c : 0);
		return p;
	}

	private long money(Seat p) {
		return p.client == null ? p.money : GameServer.money(p.client.account);
	}

	private void add(Seat p, long amount) {
		if (p.client == null) p.money += amount;
		else synchronized (p.client.account) {
			p.client.account.money += amount;
		}
	}

	private void send(Seat p, PacketServer.Out packet) {
		if (p.client != null) try {
			p.client.send(packet);
		} catch (IOException gone) {
			// the connection closed; GameServer takes the player out of the room
		}
	}

	private void all(PacketServer.Out packet) {
		for (Seat p : seats) if (p != null) send(p, packet);
	}

	/** Runs the job later with the rooms locked. */
	private void later(int ms, Runnable job) {
		TIMER.schedule(() -> {
			synchronized (server.rooms) {
				job.run();
			}
		}, ms, TimeUnit.MILLISECONDS);
	}

	// The badugi rule. A card is 1..52: rank (c-1)/4+1 (1 = ace, low), suit (c-1)%4. A hand counts
	// its largest set of cards of different ranks and suits; more cards beat fewer, and between as
	// many the lower top card wins, then the next, and so on.

	/** The counting cards of the best badugi in the hand, a bit for each place. */
	static int best(int[] cards) {
		int best = 0;
		for (int m = 1; m < 16; m++) if (badugi(cards, m) && compare(ranks(cards, m), ranks(cards, best)) < 0) best = m;
		return best;
	}

	/** Below 0 when hand a is better than hand b, 0 when they tie. */
	static int versus(int[] a, int[] b) {
		return compare(ranks(a, best(a)), ranks(b, best(b)));
	}

	/** The same for the counting ranks, highest first. */
	private static int compare(int[] a, int[] b) {
		if (a.length != b.length) return b.length - a.length;
		for (int i = 0; i < a.length; i++) if (a[i] != b[i]) return a[i] - b[i];
		return 0;
	}

	private static boolean badugi(int[] cards, int mask) {
		for (int i = 0; i < 4; i++) for (int j = i + 1; j < 4; j++) {
			if ((mask >> i & mask >> j & 1) == 0) continue;
			if ((cards[i] - 1) / 4 == (cards[j] - 1) / 4 || (cards[i] - 1) % 4 == (cards[j] - 1) % 4) return false;
		}
		return true;
	}

	/** The counting cards' ranks, highest first. */
	private static int[] ranks(int[] cards, int mask) {
		int[] r = new int[Integer.bitCount(mask)];
		for (int i = 0, n = 0; i < 4; i++) if ((mask >> i & 1) != 0) r[n++] = (cards[i] - 1) / 4 + 1;
		Arrays.sort(r);
		for (int i = 0; i < r.length / 2; i++) {
			int t = r[i];
			r[i] = r[r.length - 1 - i];
			r[r.length - 1 - i] = t;
		}
		return r;
	}

	/** The hand's BaseType code: golf A234, second A235, third A245, other made hands, base, two base. */
	static byte rank(int[] cards, int made) {
		int[] r = ranks(cards, made);
		if (r.length < 4) return (r.length == 3 ? BaseType.BASE_NORMAL : r.length == 2 ? BaseType.TWO_BASE_NORMAL : BaseType.NO_BASE).code();
		if (r[0] == 4) return BaseType.MADE_GOLF.code();
		if (r[0] == 5 && r[1] == 3) return BaseType.MADE_SECOND.code();
		if (r[0] == 5 && r[1] == 4 && r[2] == 2) return BaseType.MADE_THIRD.code();
		return BaseType.MADE_NOREMAL.code();
	}
}
