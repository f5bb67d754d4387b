package com.pay.hrsdk.ui;

import android.content.DialogInterface;

/** Closes the tip on where the expiry date is printed. */
class WarmTipListener implements DialogInterface.OnClickListener {
	WarmTipListener(PayByCardActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
