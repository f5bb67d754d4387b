package com.pay.hrsdk.ui;

import android.view.View;

/** Leaving the card number field asks the server for the card's bank and kind, once per number. */
class CardNoFocusListener implements View.OnFocusChangeListener {
	private final PayByCardActivity activity;

	CardNoFocusListener(PayByCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String cardNo = activity.cardNoEdit.getText().toString().replace(" ", "");
		if (!hasFocus && cardNo.length() >= 10 && !activity.binQueried) {
			activity.cardNo = cardNo;
			activity.queryCardBin();
		}
	}
}
