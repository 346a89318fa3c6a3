// Stand-in for the Facebook Android SDK's SessionState (3.x Session API): the states a Session
// passes through. Only the ones the stand-in Session reaches are listed.
package com.facebook;

/**
 * The SDK's CREATED, CREATED_TOKEN_LOADED and OPENING states are absent.
 */
public enum SessionState {
	OPENED,
	OPENED_TOKEN_UPDATED,
	CLOSED_LOGIN_FAILED,
	CLOSED
}
