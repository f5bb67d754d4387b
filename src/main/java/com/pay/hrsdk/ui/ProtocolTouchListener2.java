package com.pay.hrsdk.ui;

/**
 * A tap on 《服务协议》 shows the service agreement (PayByCardActivity).
 */
class ProtocolTouchListener2 extends ProtocolTouchListener {
	ProtocolTouchListener2(PayByCardActivity activity) {
		super(activity);
	}
}
