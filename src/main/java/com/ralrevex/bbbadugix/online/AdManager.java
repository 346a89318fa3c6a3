/*
 * Starts ad loading. load stores the feed URL and the UI Handler, then starts an AdFetchThread
 * that fills ads and hands each entry to a BitmapLoadTask, which messages the handler.
 * fetchContent is a blocking HTTP GET, so it is called from the fetch thread.
 */
package com.ralrevex.bbbadugix.online;

import android.os.Handler;

import com.ralrevex.bbbadugix.GD;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public final class AdManager
{
  /**
   * Filled by AdFetchThread, and each entry's index is its position here.
   */
  public ArrayList ads = new ArrayList();
  Handler handler;
  String url;
  private final String tag = "MyADManager";

  static String fetchContent(String paramString)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    String str = "";
    try
    {
      HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(paramString).openConnection();
      if (localHttpURLConnection != null)
      {
        localHttpURLConnection.setConnectTimeout(10000);
        localHttpURLConnection.setUseCaches(false);
        GD.debugLog();
        // getResponseCode sends the request. Any status other than 200 leaves the buffer empty, so
        // the result is an empty string.
        int i = localHttpURLConnection.getResponseCode();
        if (i == 200)
        {
          BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localHttpURLConnection.getInputStream()));
          while (true)
          {
            // readLine drops line breaks, so the lines are joined with no separator.
            String str2 = localBufferedReader.readLine();
            if (str2 == null)
              break;
            localStringBuffer.append(str2);
          }
          localBufferedReader.close();
        }
        localHttpURLConnection.disconnect();
      }
      str = localStringBuffer.toString();
      GD.debugLog();
    }
    catch (MalformedURLException localMalformedURLException)
    {
      GD.debugLog();
      localMalformedURLException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      GD.debugLog();
      localIOException.printStackTrace();
    }
    // Never null: a malformed URL, an I/O failure or a non-200 status all give an empty string.
    return str;
  }

  public final void load(String paramString, Handler paramHandler)
  {
    String str = "url = " + paramString;
    GD.debugLog();
    this.url = paramString;
    this.handler = paramHandler;
    // url and handler are set before start, so the thread and its icon tasks see them.
    new AdFetchThread(this).start();
  }
}
