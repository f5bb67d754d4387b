package com.pay.hrsdk;

import android.widget.RadioGroup;

/** The demo form's radio groups: each button's tag is the code it stands for. */
abstract class RadioTagListener implements RadioGroup.OnCheckedChangeListener {
	final TestActivity activity;

	RadioTagListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		set((String) group.findViewById(checkedId).getTag());
	}

	abstract void set(String code);
}
