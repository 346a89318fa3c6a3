/*
 * Keeps one static Google API client set up for Google+ sign-in and exposes connect, disconnect
 * and profile queries on it. init must run first; until then every method logs and returns null or
 * false, or does nothing. The outcome of connect arrives through the callbacks passed to init. The
 * profile getters call the People and Account APIs, which need a connected client.
 */
package com.ralrevex.bbbadugix.online;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.PlusConfig;

public final class GooglePlusManager
{
  private static String tag = "GooglePluseManager";
  private static GoogleApiClient client = null;

  /**
   * Returns at once, and the outcome is reported through the connection callbacks given to init.
   */
  public static void connect()
  {
    GD.debugLog();
    if (client == null)
      GD.debugLog();
    else
      client.connect();
  }

  public static String getAccountName()
  {
    GD.debugLog();
    String str;
    if (client == null)
    {
      GD.debugLog();
      str = null;
    }
    else
      str = Plus.AccountApi.getAccountName(client);
    return str;
  }

  public static String getImageUrl()
  {
    GD.debugLog();
    String str;
    if (client == null)
    {
      GD.debugLog();
      str = null;
    }
    else
      str = Plus.PeopleApi.getCurrentPerson(client).getImage().getUrl();
    return str;
  }

  public static String getPersonId()
  {
    GD.debugLog();
    String str;
    if (client == null)
    {
      GD.debugLog();
      str = null;
    }
    else
      str = Plus.PeopleApi.getCurrentPerson(client).getId();
    return str;
  }

  public static void init(Context paramContext, GoogleApiClient.ConnectionCallbacks paramConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener paramOnConnectionFailedListener)
  {
    GD.debugLog();
    GoogleApiClient.Builder localBuilder = new GoogleApiClient.Builder(paramContext);
    String[] arrayOfString = PlusConfig.activityTypes;
    // Each call builds a new client and replaces the stored one. It requests the Plus login scope
    // with activity types taken from PlusConfig.
    client = localBuilder.addApi(Plus.API, Plus.PlusOptions.builder().addActivityTypes(arrayOfString).build()).addScope(Plus.SCOPE_PLUS_LOGIN).addConnectionCallbacks(paramConnectionCallbacks).addOnConnectionFailedListener(paramOnConnectionFailedListener).build();
  }

  public static boolean isConnected()
  {
    GD.debugLog();
    boolean bool;
    if (client == null)
    {
      GD.debugLog();
      bool = false;
    }
    else
      bool = client.isConnected();
    return bool;
  }

  public static boolean isConnecting()
  {
    GD.debugLog();
    boolean bool;
    if (client == null)
    {
      GD.debugLog();
      bool = false;
    }
    else
      bool = client.isConnecting();
    return bool;
  }

  public static void disconnect()
  {
    GD.debugLog();
    if (client == null)
      GD.debugLog();
    else
    {
      // clearDefaultAccount needs a connected client, so it runs before disconnect, and the chosen
      // account is not kept for the next connect.
      Plus.AccountApi.clearDefaultAccount(client);
      client.disconnect();
    }
  }
}
