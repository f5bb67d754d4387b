package com.pay.hrsdk.ui;

import android.content.DialogInterface;

/** "确认支付吗?" answered 取消: nothing is paid. */
class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(PayByBindCardActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
