/*
 * Pairs an auth string with a FeedbackParams object held in jsonStr, with no accessors.
 */
package cn.com.yg.bean;

public class Feedback {
	public String auth;
	public FeedbackParams jsonStr;
}
