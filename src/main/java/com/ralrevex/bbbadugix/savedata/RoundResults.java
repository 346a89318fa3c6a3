/*
 * Settles a finished round for a GameTable from five per-seat HandResult slots. The constructor
 * creates the slots once, and reset clears them in place, so the same objects are reused every
 * round. judge reads seatId, won, folded, held, visible, judgement and moneyAfter from the slots,
 * so those must be filled first. It then stops each seated player's all-in effect, clears seat
 * actions and marked cards, may show the winner's hand, and lights win or split sprites. It also
 * copies the session seat's moneyAfter into the UserSession held by GD.
 */
package com.ralrevex.bbbadugix.savedata;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.account.GameTable;
import com.ralrevex.bbbadugix.seat.PlayerSeat;

public final class RoundResults
{
	private GD game;
	private GameTable stage;
	public byte 		phase;
	public long 		timestamp;
	public HandResult[]	seatResults = null;
	/**
	 * Set by judge to the chosen slot. reset does not clear it, so it keeps the last round's slot
	 * until judge runs again.
	 */
	public HandResult	winnerResult = null;
	/**
	 * Zeroed by reset and not read by judge.
	 */
	public byte			count;

	/**
	 * The seatResults must be allocated before reset runs, because reset calls reset on each result.
	 */
	public RoundResults(GD game, GameTable stage)
	{
		this.game = game;
		this.stage = stage;

		// Exactly five slots. judge's loops hard-code 5, so this size and those bounds must change
		// together.
		this.seatResults = new HandResult[5];

		for (byte i = 0; i < this.seatResults.length; ++i)
		{
			this.seatResults[i] = new HandResult(this.game);
		}

		this.reset();
	}

	public final void reset()
	{
		this.phase = 0;
		this.timestamp = 0;
		this.count = 0;

		for (byte i = 0; i < this.seatResults.length; ++i)
		{
			this.seatResults[i].reset();
		}
	}

	/**
	 * Results whose seatId is 127, the HandResult reset value, are skipped in the first pass.
	 * winnerIndex ends as the last result that won, or 0 if none won. playerIndex counts occupied
	 * seatResults that did not fold.
	 */
	public final void judge()
	{
		HandResult winner = null;
		byte winnerIndex = 0;
		byte playerIndex = 0;
		for(byte i = 0; i < 5; ++i)
		{
			byte code = this.seatResults[i].seatId;
			if(code != 127)
			{
				if(this.seatResults[i].won)
				{
					winnerIndex = i;
				}

				if(!this.seatResults[i].folded)
				{
					++playerIndex;
				}

				// A seatId with no player on the stage gives null and is skipped.
				PlayerSeat roomPlayer = this.stage.findPlayer(this.seatResults[i].seatId);
				if(roomPlayer != null)
				{
					roomPlayer.getAllInEffect().setPlaying(false);
				}
			}
		}

		this.stage.resetSeatActions();
		this.stage.clearMarkedCards();
		// Slot 0 is taken when nobody won. The slots are created in the constructor and never set
		// to null here, so the block below runs on every call.
		winner = this.seatResults[winnerIndex];
		if(winner != null)
		{
			this.winnerResult = winner;

			boolean showResult = true;
			// If judgement is 0 or negative the loop never runs, so the result is shown.
			for(byte i = 0; i < winner.judgement; ++i)
			{
				// the result is not shown when at most one player is left and the hand is neither held nor visible
				if(playerIndex > 1 || winner.held || winner.visible)
				{

				}
				else
				{
					showResult = false;
				}
			}

			if(showResult)
			{
				stage.showHandResult(this.winnerResult);
			}

			// Unlike the first pass, empty slots with seatId 127 are not skipped here. They get a
			// sprite only if findPlayer finds a seat and the slot won.
			for(byte i = 0; i < 5; ++i)
			{
				HandResult seatResult = this.seatResults[i];
				PlayerSeat seat = this.stage.findPlayer(seatResult.seatId);
				if(seat != null)
				{
					if(seatResult.won)
					{
						// Phase 1 shows the win sprite. Any other phase shows the split sprite.
						if (this.phase == 1)
						{
							seat.getWinSprite().setVisible(true);
						}
						else
						{
							seat.getSplitSprite().setVisible(true);
						}
					}
				}
			}

			// The session's game money is overwritten only when seat 0's stats say it is in the
			// hand.
			if (this.stage.seats[0].getStats().inHand)
			{
				UserSession session = this.game.session;
				byte mode = this.game.session.getSeatId();
				byte found = 0;
				// The first result whose seatId equals the session seat wins. With no match, result
				// 0's moneyAfter is used.
				for (byte i = 0; i < 5; ++i)
				{
					if (this.seatResults[i].seatId == mode)
					{
						found = i;
						break;
					}
				}
				session.setGameMoney(this.seatResults[found].moneyAfter);
			}
		}
	}
}
