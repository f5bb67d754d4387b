package com.pay.hrsdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on 《服务协议》 shows the service agreement (PayByBindCardActivity).
 */
class ProtocolTouchListener implements View.OnTouchListener {
	private final Activity activity;

	ProtocolTouchListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			new AlertDialog.Builder(activity).setTitle("服务协议")
					.setMessage("您授权本支付服务按订单金额从所选银行卡扣款。扣款需经短信验证码确认；"
							+ "支付结果以商户和银行的通知为准。您的卡号、证件号与手机号仅用于本次支付及银行验证。")
					.setPositiveButton("知道了", null).show();
		}
		return true;
	}
}
