package com.pay.hrsdk.ui;

import android.app.Activity;
import android.widget.Toast;

import com.pay.hrsdk.config.SdkConfig;
import com.pay.hrsdk.net.ApiResponse;

/**
 * How the pay screens end a request that failed or a payment: the server's message is shown; a
 * payment's result goes to the merchant's handler (8000 paid, 8001 failed) and the screen closes.
 */
final class PayResult {
	private PayResult() {
	}

	static void failed(Activity activity, ApiResponse response) {
		Toast.makeText(activity.getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();
		if ("PayByCard.mob?".equals(response.getApiName())) {
			SdkConfig.getHandler().obtainMessage(8001, "支付失败：" + response.getMessage()).sendToTarget();
			activity.finish();
		}
	}

	static void paid(Activity activity) {
		SdkConfig.getHandler().obtainMessage(8000, "支付成功").sendToTarget();
		activity.finish();
	}
}
