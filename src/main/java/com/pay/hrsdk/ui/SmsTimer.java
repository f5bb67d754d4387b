package com.pay.hrsdk.ui;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * After an SMS code is sent, its button counts down 60 seconds before a new code may be asked for.
 */
class SmsTimer extends CountDownTimer {
	private final Button button;

	SmsTimer(Button button) {
		super(60000, 1000);
		this.button = button;
		button.setEnabled(false);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setText(millisUntilFinished / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		button.setText("重新获取");
		button.setEnabled(true);
	}
}
