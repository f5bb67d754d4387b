package cn.com.dalmetra.ui;

/**
 * 切换回调函数
 * 
 */
public interface ViewPagerChangeListeners {
	/**
	 * 切换接口方法
	 */
	public void change(String src, boolean showOrHiden);
}
