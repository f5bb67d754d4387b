package com.pay.hrsdk.ui;

import android.content.DialogInterface;

/** "确认支付吗?" answered 确定: the bound card is charged. */
class ConfirmClickListener implements DialogInterface.OnClickListener {
	private final PayByBindCardActivity activity;

	ConfirmClickListener(PayByBindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.requestPayment();
	}
}
