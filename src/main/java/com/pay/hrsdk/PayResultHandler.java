package com.pay.hrsdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** The demo form's merchant handler: shows the kit's result (8000 paid, 8001 failed, 8002 cancelled, 8003 bad field). */
class PayResultHandler extends Handler {
	private final TestActivity activity;

	PayResultHandler(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Toast.makeText(activity, msg.what + " " + msg.obj, Toast.LENGTH_LONG).show();
	}
}
