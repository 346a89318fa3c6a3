/*
 * Saves the session's game money to the app's private shared preferences and restores it from
 * there. Both methods do nothing until GD.isInitialized is set, and both use the same file and
 * key.
 */
package com.ralrevex.bbbadugix.credit;

import android.content.SharedPreferences;

import com.ralrevex.bbbadugix.GD;

public final class CreditSync
{
  private GD game;

  public CreditSync(GD game)
  {
    this.game = game;
  }

  public final void loadCredit()
  {
    if (GD.isInitialized)
    {
      // A missing key reads as 0, so a first run is also refilled. For example, 19 is replaced and
      // 20 is kept.
      long storedCredit = this.game.mainActivity.getSharedPreferences("STATS.INFO", 0).getLong("Credit", 0L);
      // A nearly empty balance is refilled with the starting credit
      if (storedCredit < 20)
        this.game.session.setGameMoney(10000000L);
      else
        this.game.session.setGameMoney(storedCredit);
    }
  }

  public final void saveCredit()
  {
    if (GD.isInitialized)
    {
      SharedPreferences.Editor localEditor = this.game.mainActivity.getSharedPreferences("STATS.INFO", 0).edit();
      localEditor.putLong("Credit", this.game.session.getGameMoney());
      localEditor.commit();
    }
  }
}
