package cn.com.yg.bean;

/**
 * EventBus 消息：扫码界面的继续/提交
 */
public class FirstEvent {
	private String mMsg;

	public FirstEvent(String msg) {
		mMsg = msg;
	}
}
