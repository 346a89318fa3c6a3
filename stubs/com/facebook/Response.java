// Stand-in for the Facebook Android SDK's Response (3.x API): the reply to a Request. The
// project only passes it through, so it carries nothing.
package com.facebook;

/**
 * Unlike the SDK's Response, this one has no members.
 */
public class Response {
}
