/*
 * Handles the result of a Facebook user request. For a non-null user it marks FacebookSession as
 * logged in and stores the user and email, then either calls StartActivity.loginWithFacebook or
 * shows the delayed login error when no email is present. A null user leaves everything unchanged.
 */
package com.ralrevex.bbbadugix;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.ralrevex.bbbadugix.online.FacebookSession;

import java.util.Arrays;

/**
 * Facebook callback 
 */
final class FacebookUserCallback implements Request.GraphUserCallback {
	
	private final StartActivity activity;
	
	FacebookUserCallback(StartActivity activity) {
		super();
		this.activity = activity;
	}

	 @Override
	 public void onCompleted(GraphUser user, Response response) {
		 
		 
		 GD.logDebug();			        
		 String[] grantedPermissions = FacebookSession.readPermissions;
		 Arrays.asList(grantedPermissions);		 
		 	 	 	 
		 if (user != null) {
			 String message = "user =" +
					 user.toString() ; 
			 GD.logDebug();			 
			 
			 FacebookSession.loggedIn = true;			
			 FacebookSession.user = user;					
		
			 // The email property is copied into FacebookSession.userEmail before the checks
			 // below. A user without one returns early with the login error.
			 if(user != null && user.getProperty("email") != null) {
				 FacebookSession.userEmail = user.getProperty("email").toString();				 
			 }
			 
			 if (FacebookSession.user != null) {
				 if (user.getProperty("email") == null) {		
					 activity.showDelayedLoginError();
					 return;
				 } else {
					 FacebookSession.userEmail = user.getProperty("email").toString();
				 }
			 }
			 
			 // Reached only when an email property exists. An empty string still counts as missing
			 // and shows the error.
			 if (!"".equals(FacebookSession.userEmail)) {		 
				 StartActivity.loginWithFacebook(activity);			
			 }else{	 
				 activity.showDelayedLoginError();
			 }
		 }		 		 
	}
	 
}
