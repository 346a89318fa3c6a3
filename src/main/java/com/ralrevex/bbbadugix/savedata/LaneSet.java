package com.ralrevex.bbbadugix.savedata;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.account.GameTable;
import com.ralrevex.bbbadugix.seat.PlayerSeat;

public final class LaneSet
{
	private GD game;
	private GameTable stage;
	public byte 		phase;
	public long 		timestamp;
	public NoteState[]	lanes = null;
	public NoteState	activeLane = null;
	public byte			count;

	/**
	 * The lanes must be allocated before reset runs, because reset calls reset on each lane.
	 */
	public LaneSet(GD game, GameTable stage)
	{
		this.game = game;
		this.stage = stage;

		this.lanes = new NoteState[5];

		for (byte i = 0; i < this.lanes.length; ++i)
		{
			this.lanes[i] = new NoteState(this.game);
		}

		this.reset();
	}

	public final void reset()
	{
		this.phase = 0;
		this.timestamp = 0;
		this.count = 0;

		for (byte i = 0; i < this.lanes.length; ++i)
		{
			this.lanes[i].reset();
		}
	}

	/**
	 * Lanes whose noteId is 127, the NoteState reset value, are skipped in the first pass.
	 * winnerIndex ends as the last hit lane, or 0 if no lane is hit. playerIndex counts occupied
	 * lanes that are not missed.
	 */
	public final void judge()
	{
		NoteState curLane = null;
		byte winnerIndex = 0;
		byte playerIndex = 0;
		for(byte i = 0; i < 5; ++i)
		{
			byte code = this.lanes[i].noteId;
			if(code != 127)
			{
				if(this.lanes[i].hit)
				{
					winnerIndex = i;
				}

				if(!this.lanes[i].missed)
				{
					++playerIndex;
				}

				PlayerSeat roomPlayer = this.stage.findPlayer(this.lanes[i].noteId);
				if(roomPlayer != null)
				{
					roomPlayer.getAllInEffect().setPlaying(false);
				}
			}
		}

		this.stage.resetSeatActions();
		this.stage.clearMarkedCards();
		curLane = this.lanes[winnerIndex];
		if(curLane != null)
		{
			this.activeLane = curLane;

			boolean showResult = true;
			// If judgement is 0 or negative the loop never runs, so the result is shown.
			for(byte i = 0; i < curLane.judgement; ++i)
			{
				// the result is not shown when at most one player is left and the hand is neither held nor visible
				if(playerIndex > 1 || curLane.held || curLane.visible)
				{

				}
				else
				{
					showResult = false;
				}
			}

			if(showResult)
			{
				stage.showHandResult(this.activeLane);
			}

			for(byte i = 0; i < 5; ++i)
			{
				NoteState lane = this.lanes[i];
				PlayerSeat seat = this.stage.findPlayer(lane.noteId);
				if(seat != null)
				{
					if(lane.hit)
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

			if (this.stage.seats[0].getStats().inHand)
			{
				UserSession session = this.game.session;
				byte mode = this.game.session.getSeatId();
				byte found = 0;
				// The first lane whose noteId equals the session mode wins. With no match, lane
				// 0's endTime is used.
				for (byte i = 0; i < 5; ++i)
				{
					if (this.lanes[i].noteId == mode)
					{
						found = i;
						break;
					}
				}
				session.setGameMoney(this.lanes[found].endTime);
			}
		}
	}
}
