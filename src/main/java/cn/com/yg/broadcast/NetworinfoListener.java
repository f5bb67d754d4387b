/*
 * Callback through which NetworkBroadcaset reports connectivity to its owner.
 */
package cn.com.yg.broadcast;

public interface NetworinfoListener {
	/**
	 * 网络连接（true）或断开（false）
	 */
	public void connectState(boolean isBreak);
}
