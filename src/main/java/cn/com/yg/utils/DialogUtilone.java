/*
 * Wraps one non-cancelable dialog built from the dialog_vip layout; show sets its text view and
 * displays it, and close dismisses it.
 */
package cn.com.yg.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.yg.R;

public class DialogUtilone {

	private Dialog dialog;
	private TextView textview;

	public DialogUtilone(Context context) {
		dialog = new Dialog(context, R.style.dialog);
		// Back presses cannot close it, so callers must call close.
		dialog.setCancelable(false);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip, null);
		textview = (TextView) view.findViewById(R.id.tv_textview);
		dialog.setContentView(view);
	}

	/**
	 * 显示dialog
	 */
	public void show(String obj) {
		textview.setText(obj);
		dialog.show();
	}

	/**
	 * 关闭dialg
	 */
	public void close() {
		dialog.dismiss();
	}

}
