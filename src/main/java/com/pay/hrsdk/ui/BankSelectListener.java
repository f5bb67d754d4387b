package com.pay.hrsdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.pay.hrsdk.model.BankInfo;

/** The bank picked by hand; position 0 is the prompt. */
class BankSelectListener implements AdapterView.OnItemSelectedListener {
	private final PayByCardActivity activity;

	BankSelectListener(PayByCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.cardTypeCode = position == 0 ? null : ((BankInfo) activity.currentBanks.get(position - 1)).getCode();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
