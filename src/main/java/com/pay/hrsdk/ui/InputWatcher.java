package com.pay.hrsdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** A changed card number is queried again when the field is left. */
class InputWatcher implements TextWatcher {
	private final PayByCardActivity activity;

	InputWatcher(PayByCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.binQueried = false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
