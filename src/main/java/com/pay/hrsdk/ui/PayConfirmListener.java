package com.pay.hrsdk.ui;

import android.content.DialogInterface;

/** "确认支付吗?" answered 确定: the new card is charged. */
class PayConfirmListener implements DialogInterface.OnClickListener {
	private final PayByCardActivity activity;

	PayConfirmListener(PayByCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.loadingDialog.show();
		activity.submitPayment();
	}
}
