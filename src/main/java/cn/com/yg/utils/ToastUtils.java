/*
 * Shows a short toast with the given text and also prints that text to standard output.
 */
package cn.com.yg.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	/**
	 * 显示Toast
	 */
	public static void showToast(Context c, String str) {
		System.out.println(str);
		Toast.makeText(c, str, Toast.LENGTH_SHORT).show();
	}

}
