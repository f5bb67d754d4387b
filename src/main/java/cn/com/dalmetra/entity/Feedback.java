/*
 * Envelope pairing a FeedbackParams payload in jsonStr with an auth string.
 */
package cn.com.dalmetra.entity;

public class Feedback {
	
	public FeedbackParams jsonStr;
	public String auth;
}
