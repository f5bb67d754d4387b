package com.pay.hrsdk.ui;

import android.os.Handler;
import android.os.Message;

/**
 * PayByBindCardActivity's answers: 10003 SMS code sent, 10005 paid, 100011 SMS not sent, 10001 a
 * request failed.
 */
class MessageHandler extends Handler {
	private final PayByBindCardActivity activity;

	MessageHandler(PayByBindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10003:
			activity.smsSent = true;
			new SmsTimer(activity.sendCodeButton).start();
			break;
		case 10005:
			PayResult.paid(activity);
			break;
		case 100011:
			activity.sendCodeButton.setText("获取验证码");
			activity.sendCodeButton.setEnabled(true);
			break;
		default:
			PayResult.failed(activity, activity.lastResponse);
			break;
		}
	}
}
