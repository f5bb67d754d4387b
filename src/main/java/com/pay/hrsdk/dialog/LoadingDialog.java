package com.pay.hrsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * "请稍候..." with a spinner, shown while a request to the card-payment server runs.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		LinearLayout layout = new LinearLayout(context);
		layout.setPadding(40, 30, 40, 30);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("请稍候...");
		text.setPadding(20, 20, 0, 0);
		layout.addView(text);
		setContentView(layout);
		setCancelable(false);
	}
}
