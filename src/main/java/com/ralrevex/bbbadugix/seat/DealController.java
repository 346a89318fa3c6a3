/*
 * Runs a per-frame state machine for one table's hand, from dealing through result, account and
 * round end. update is called once per frame. It acts on the current DealState, then advances tick
 * so the multi-step states walk through their numbered cases. A timed wait holds its case by
 * decrementing tick, which the closing increment cancels. The owning GameTable is called at fixed
 * ticks to move the shoe phase, finish the round, request the next hand and prepare a new round.
 */
package com.ralrevex.bbbadugix.seat;

import com.ralrevex.bbbadugix.DealPhase;
import com.ralrevex.bbbadugix.account.GameTable;

public final class DealController {

    /**
     * Read and incremented by DealState's constant initializers to number them.
     */
    public static int ordinalCounter = 0;
    /**
     * Step counter within the current state; reset to 0 whenever the state changes here.
     */
    public int tick = 0;
    private int startTick = tick;
    public DealState state = DealState.CARD_IDLE;
    public DealState lastState = state;
    private float elapsed = 0;
    private float elapsedWait = 0;
    private float elapsedResult = 0;
    private GameTable table;

    public DealController(final GameTable owner) {
        table = owner;
        resetState();
    }
    public final void resetState() {
        tick = 0;
        state = DealState.CARD_IDLE;
    }
    public final void reset() {
        resetState();
    }
    /**
     * elapsedTime is added to the wait timers, so it must be in the same unit as the 1.3, 3.0 and
     * 1.0 limits.
     */
    public final void update(float elapsedTime) {
        switch(state) {
            case CARD_IDLE:
                state = DealState.CARD_START_DEAL;
                tick = 0;
                break;
            case CARD_START_DEAL:
                table.shoe.phase = DealPhase.SHOE;
                state = DealState.CARD_DEAL_WAIT;
                tick = 0;
                break;
            case CARD_DEAL_WAIT:
                // tick is held here, so the state stays CARD_DEAL_WAIT until something outside
                // this method changes it.
                tick = 0;
                break;
            case RESULT_CARD:
                switch(tick) {
                    case 0:
                        break;
                    case 1:
                        elapsed = 0;
                        break;
                    // Example with 0.5 per frame: elapsed becomes 0.5, then 1.0, and both times
                    // the case repeats. At 1.5 it falls through, so tick reaches 3 on the next
                    // frame.
                    case 2:
                        elapsed += elapsedTime;
                        if(elapsed < 1.3f) {
                            tick -= 1;
                            break;
                        }
                        break;
                    case 3:
                        // Runs once, on the single frame where tick is 3.
                        table.finishRound();
                        break;
                    default:
                        // Result Point To Account
                        state = DealState.ACCOUNT;
                        tick = 0;
                }
                break;
            case ACCOUNT:
                switch(tick) {
                    case 0:
                        break;
                    case 1:
                        elapsedWait = 0;
                        elapsedResult = 0;
                        break;
                    // Waits 3.0 before requestNextHand. Case 4 then waits another 1.0 before PLAY_END.
                    case 2:
                        elapsedWait += elapsedTime;
                        if(elapsedWait < 3.0f) {
                            tick -= 1;
                            break;
                        }
                        break;
                    case 3:
                        // Called once after the 3.0 wait. Case 4 starts counting on the following
                        // frame.
                        table.requestNextHand();
                        break;
                    case 4:
                        elapsedResult += elapsedTime;
                        if(elapsedResult < 1.0f) {
                            tick -= 1;
                            break;
                        }
                        break;
                    default:
                        // Account To End
                        state = DealState.PLAY_END;
                        tick = 0;
                }
                break;
            case PLAY_END:
                // tick is not reset here, but CARD_IDLE sets it to 0 on the next frame.
                table.prepareNewRound();
                state = DealState.CARD_IDLE;
                break;
            default:
                break;
        }
        tick += 1;
        // Wraps before the int counter could overflow.
        if(tick == 268435455) { // 0x0fffffff
            tick = 0;
        }
    }
}
