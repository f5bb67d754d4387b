package com.pay.hrsdk;

import android.view.View;
import android.widget.AdapterView;

/** The demo form's bank list only shows the banks; the bank is not part of the payment message. */
class BankSpinnerListener implements AdapterView.OnItemSelectedListener {
	BankSpinnerListener(TestActivity activity) {
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
