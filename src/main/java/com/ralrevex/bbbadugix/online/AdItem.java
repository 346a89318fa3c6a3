/*
 * Holds one parsed ad plus its icon, which is filled in later.
 */
package com.ralrevex.bbbadugix.online;

import android.graphics.Bitmap;

public final class AdItem
{
  public String iconUrl;
  public int index;
  public String marketUrl;
  public String type;
  public Bitmap icon;
}
