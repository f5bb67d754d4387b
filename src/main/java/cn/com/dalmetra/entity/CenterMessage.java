/*
 * Message record holding node id, text, numeric id and creation time alongside a read flag.
 */
package cn.com.dalmetra.entity;

public class CenterMessage {

	public String NodeId;
	public String Text;
	public int MsgId;
	public String CreateTime;
	public int isRead = 0;//0是未读,1是已读
}
