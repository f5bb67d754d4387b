package com.pay.hrsdk;

/** The demo form's 是否使用商户给出的银行卡号 choice. */
class IsUseRadioListener extends RadioTagListener {
	IsUseRadioListener(TestActivity activity) {
		super(activity);
	}

	@Override
	void set(String code) {
		activity.isUse = code;
	}
}
