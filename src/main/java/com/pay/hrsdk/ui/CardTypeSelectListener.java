package com.pay.hrsdk.ui;

import android.view.View;
import android.widget.AdapterView;

/** The card kind picked by hand (1 储蓄卡, 2 信用卡): its banks are listed, credit card rows shown. */
class CardTypeSelectListener implements AdapterView.OnItemSelectedListener {
	private final PayByCardActivity activity;

	CardTypeSelectListener(PayByCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.payType = String.valueOf(position);
		activity.cardTypeCode = null;
		activity.creditLayout.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
		activity.setupBankSpinner();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
