package com.pay.hrsdk;

/** The demo form's 银行卡类型 choice. */
class CardTypeRadioListener extends RadioTagListener {
	CardTypeRadioListener(TestActivity activity) {
		super(activity);
	}

	@Override
	void set(String code) {
		activity.cardType = code;
	}
}
