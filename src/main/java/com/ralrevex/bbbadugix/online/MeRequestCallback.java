/*
 * Receives the Facebook Me request result started by FacebookSession.call and copies the user into
 * FacebookSession's static fields. A null user, for example from a failed request, leaves every
 * field unchanged. Email is copied only when the user has that property.
 */
package com.ralrevex.bbbadugix.online;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

final class MeRequestCallback
  implements Request.GraphUserCallback
{
  final FacebookSession facebookSession;

  MeRequestCallback(FacebookSession localFacebookSession)
  {
    this.facebookSession = localFacebookSession;
  }

  @Override
  public final void onCompleted(GraphUser paramGraphUser, Response paramResponse)
  {
    if (paramGraphUser != null)
    {
      FacebookSession.user = paramGraphUser;
      FacebookSession.userId = paramGraphUser.getId();
      FacebookSession.loggedIn = true;
      if ((FacebookSession.user != null) && (paramGraphUser.getProperty("email") != null))
        FacebookSession.userEmail = paramGraphUser.getProperty("email").toString();
    }
  }
}
