/*
 * Public fields only: the strings Version, Remark, Dtn and Message, an int ClientID, and the array
 * imageBase64Str.
 */
package cn.com.yg.bean;

public class FeedbackParams {
	public String Version;
	public String Remark;
	public int ClientID;
	public String Dtn;
	public String Message;
	public String[] imageBase64Str;
}
