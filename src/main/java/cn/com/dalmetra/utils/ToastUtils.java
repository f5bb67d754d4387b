/*
 * Shows a short toast with the given text and also prints it to standard output.
 */
package cn.com.dalmetra.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	public static void showToast(Context context, String txt) {
		System.out.println(txt);
		Toast.makeText(context, txt, Toast.LENGTH_SHORT).show();
	}
}
