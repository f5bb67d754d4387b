package com.pay.hrsdk;

/** The demo form's 透传数据 choice. */
class ParamRadioListener extends RadioTagListener {
	ParamRadioListener(TestActivity activity) {
		super(activity);
	}

	@Override
	void set(String code) {
		activity.parameters = code;
	}
}
