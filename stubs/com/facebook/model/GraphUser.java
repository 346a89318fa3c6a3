// Stand-in for the Facebook Android SDK's GraphUser (3.x API): the signed-in user's Graph object.
package com.facebook.model;

/**
 * The SDK's other getters, such as getName, are absent.
 */
public interface GraphUser {
	String getId();

	Object getProperty(String propertyName);
}
