package com.pay.hrsdk.ui;

import android.view.View;
import android.widget.AdapterView;

/** The ID type shows the merchant's one and cannot be changed here, so a selection changes nothing. */
class IdTypeSelectListener implements AdapterView.OnItemSelectedListener {
	IdTypeSelectListener(PayByCardActivity activity) {
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
