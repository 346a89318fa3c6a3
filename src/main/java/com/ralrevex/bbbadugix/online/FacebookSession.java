/*
 * Wraps the Facebook SDK session for login, logout and publish permission requests, and keeps the
 * signed-in user in static fields shared across the app. login opens the session with the email
 * permission and the given callback. When an instance of this class is that callback, an opened
 * session triggers a Me request, and MeRequestCallback fills user, userId, userEmail and loggedIn.
 * logout clears the token and resets those fields.
 */
package com.ralrevex.bbbadugix.online;

import android.app.Activity;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.ralrevex.bbbadugix.GD;

import java.util.Arrays;
import java.util.List;

public final class FacebookSession
  implements Session.StatusCallback
{
  public static String userId = "";
  public static String userEmail = "";
  public static boolean loggedIn = false;
  public static GraphUser user;
  public static final String[] readPermissions;

  static
  {
    String[] arrayOfString = new String[1];
    arrayOfString[0] = "email";
    readPermissions = arrayOfString;
  }

  /**
   * Requires user to be set, which happens only after a Me request has returned a user.
   */
  public static String getPictureUrl()
  {
    return "https://graph.facebook.com/" + user.getId() + "/picture?type=small";
  }

  public static void logout(Activity paramActivity)
  {
    loggedIn = false;
    Session localSession = Session.getActiveSession();
    if (localSession != null)
      localSession.closeAndClearTokenInformation();
    else
    {
      // No active session: open the cached one without UI so its token can be cleared too
      Session localCachedSession = Session.openActiveSession(paramActivity, false, null);
      if (localCachedSession != null)
        localCachedSession.closeAndClearTokenInformation();
    }
    // Cleared after closing, so a later getActiveSession returns null.
    Session.setActiveSession(null);
    user = null;
    userId = "";
    userEmail = "";
  }

  public static void login(Activity paramActivity, Session.StatusCallback paramStatusCallback)
  {
    GD.debugLog();
    Session.openActiveSession(paramActivity, true, Arrays.asList(readPermissions), paramStatusCallback);
  }

  /**
   * Requires an active session, since getActiveSession's result is used directly, and passes the
   * readPermissions list.
   */
  public static void requestPublishPermissions(Activity paramActivity)
  {
    Session localSession = Session.getActiveSession();
    List localList = Arrays.asList(readPermissions);
    localSession.requestNewPublishPermissions(new Session.NewPermissionsRequest(paramActivity, localList));
  }

  @Override
  public final void call(Session paramSession, SessionState paramSessionState, Exception paramException)
  {
    GD.debugLog();
    String str = "session.isOpened =" + paramSession.isOpened();
    GD.debugLog();
    // Closed or failed states do nothing here, and loggedIn is set only once the Me request
    // returns a user.
    if (paramSession.isOpened())
    {
      Request localRequest = Request.newMeRequest(paramSession, new MeRequestCallback(this));
      localRequest.executeAsync();
    }
  }
}
