package com.pay.hrsdk.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pay.hrsdk.config.SdkConfig;
import com.pay.hrsdk.net.UserInfoQuery;

/**
 * LoadingActivity's outcome. 10000: the user query answered; with bound cards the order is paid
 * with one of them (OrderSecondActivity), else with a new card (OrderFirstActivity). 10012: the
 * merchant's card was recognised, paid as a new card. 10001: the query failed, the merchant is told
 * (8001).
 */
class LoadingHandler extends Handler {
	private final LoadingActivity activity;

	LoadingHandler(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10000) {
			UserInfoQuery answer = activity.userInfoQuery;
			SdkConfig.setBankCards(answer.bankCards);
			SdkConfig.setToken(answer.token);
			SdkConfig.setSessionKey(answer.sessionKey);
			Class<?> next = answer.bankCards.isEmpty() ? OrderFirstActivity.class : OrderSecondActivity.class;
			activity.startActivity(new Intent(activity, next));
		} else if (msg.what == 10012) {
			activity.startActivity(new Intent(activity, OrderFirstActivity.class));
		} else {
			SdkConfig.getHandler().obtainMessage(8001, activity.response.getMessage()).sendToTarget();
		}
		activity.finish();
	}
}
