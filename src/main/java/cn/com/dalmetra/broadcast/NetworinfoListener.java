package cn.com.dalmetra.broadcast;

/**
 * Callbacks for connectivity changes reported by NetworkBroadcaset.
 */
public interface NetworinfoListener {
	/**
	 * 网络连接
	 */
	public void connect();
	/**
	 * 网络断开
	 */
	public void disconnect();
}
