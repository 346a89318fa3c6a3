/*
 * Downloads one ad's icon and decodes it into a Bitmap in the background. On the main thread it
 * then stores the bitmap on the AdItem and sends the manager's handler a message with what 1 and
 * the ad's index under Index. A bad URL or failed download leaves icon null but still sends the
 * message, so the receiver must allow a null icon.
 */
package com.ralrevex.bbbadugix.online;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.ralrevex.bbbadugix.GD;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class BitmapLoadTask extends AsyncTask
{
  AdItem ad;
  final AdManager manager;

  BitmapLoadTask(AdManager paramAdManager)
  {
    this.manager = paramAdManager;
  }

  private Bitmap loadBitmap(AdItem[] paramArrayOfAdItem)
  {
    GD.debugLog();
    // Only the first array element is used, and it is kept in a field so onPostExecute can reach
    // it.
    this.ad = paramArrayOfAdItem[0];
    String str = this.ad.iconUrl;
    URL localURL;
    try
    {
      localURL = new URL(str);
    }
    catch (MalformedURLException localMalformedURLException)
    {
      localMalformedURLException.printStackTrace();
      localURL = null;
    }
    if (localURL == null)
      return null;
    Bitmap localBitmap;
    try
    {
      HttpURLConnection localHttpURLConnection = (HttpURLConnection)localURL.openConnection();
      localHttpURLConnection.setDoInput(true);
      localHttpURLConnection.setInstanceFollowRedirects(true);
      localHttpURLConnection.connect();
      InputStream localInputStream = localHttpURLConnection.getInputStream();
      // decodeStream returns null for data it cannot decode, which then flows on exactly like a
      // failed download.
      localBitmap = BitmapFactory.decodeStream(localInputStream);
      localInputStream.close();
      localHttpURLConnection.disconnect();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      localBitmap = null;
    }
    return localBitmap;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return loadBitmap((AdItem[])paramArrayOfObject);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    Bitmap localBitmap = (Bitmap)paramObject;
    GD.debugLog();
    this.ad.icon = localBitmap;
    Message localMessage = new Message();
    Bundle localBundle = new Bundle();
    int i = this.ad.index;
    localBundle.putInt("Index", i);
    localMessage.setData(localBundle);
    localMessage.what = 1;
    // handler is whatever was passed to AdManager.load.
    this.manager.handler.sendMessage(localMessage);
    super.onPostExecute(localBitmap);
  }
}
