/*
 * Feedback payload: message, client id, version, Dtn, remark and the imageBase64Str string array.
 */
package cn.com.dalmetra.entity;

public class FeedbackParams {
	
	public String Message;
	public int ClientID;
	public String Version;
	public String Dtn;
	public String Remark;
	public String[] imageBase64Str;
}
