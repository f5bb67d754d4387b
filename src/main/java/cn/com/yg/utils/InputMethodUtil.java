/*
 * Hides the soft keyboard for an Activity's window; show does nothing.
 */
package cn.com.yg.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtil {

	/**
	 * 弹出键盘，目前为空实现
	 * 
	 * @param view
	 *            上下文
	 */
	public static void show(Context view) {

	}

	/**
	 * 关闭键盘
	 * 
	 * @param view
	 */
	public static void close(final Context view) {
		// The context must be an Activity whose decor view already exists, since peekDecorView
		// returns null before then; HIDE_NOT_ALWAYS leaves a keyboard opened with SHOW_FORCED
		// showing.
		InputMethodManager inputMethodManager = (InputMethodManager) view
				.getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		// 关闭软键盘，需要window
		// 注意：如果是创建的View需要调用getWindow().peekDecorView()方法获取view，
		// 但是如果是直接创建Dialog或者继承的Dialog，则不需要调用该方法，直接取window.getDecorView()
		inputMethodManager.hideSoftInputFromWindow(((Activity) view)
						.getWindow().peekDecorView().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
