package com.pay.hrsdk.ui;

import android.content.DialogInterface;

/** "确认支付吗?" answered 取消: nothing is paid. */
class PayCancelListener implements DialogInterface.OnClickListener {
	PayCancelListener(PayByCardActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
