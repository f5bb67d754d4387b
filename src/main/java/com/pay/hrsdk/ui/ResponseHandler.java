package com.pay.hrsdk.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pay.hrsdk.net.CardBinQuery;
import com.pay.hrsdk.net.SupportCardsResponse;

/**
 * PayByCardActivity's answers: 10012 the card number's bank and kind, 10014 not recognised (the
 * user picks kind and bank from the supported ones, 10002), 10003 SMS code sent, 100011 SMS not
 * sent, 10004 paid, 10001 a request failed.
 */
class ResponseHandler extends Handler {
	private final PayByCardActivity activity;

	ResponseHandler(PayByCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 10012:
			CardBinQuery bin = activity.cardBinRequest;
			activity.binQueried = true;
			activity.payType = bin.binResult;
			activity.cardTypeCode = bin.bankCode;
			activity.bankNameText.setText(bin.bankName);
			activity.cardTypeText.setText("1".equals(bin.binResult) ? "储蓄卡" : "信用卡");
			showCardType(true);
			break;
		case 10014:
			activity.binQueried = true;
			activity.payType = "0";
			activity.cardTypeCode = null;
			new SupportCardsResponse(activity).send();
			break;
		case 10002:
			SupportCardsResponse banks = activity.supportCardsResponse;
			activity.debitBanks.clear();
			activity.debitBanks.addAll(banks.debitBanks);
			activity.creditBanks.clear();
			activity.creditBanks.addAll(banks.creditBanks);
			activity.setupCardTypeSpinner();
			activity.setupBankSpinner();
			showCardType(false);
			break;
		case 10003:
			activity.smsSent = true;
			activity.smsTimer = new SmsTimer(activity.codeButton);
			activity.smsTimer.start();
			break;
		case 100011:
			activity.codeButton.setText("获取验证码");
			activity.codeButton.setEnabled(true);
			activity.cardNoEdit.setEnabled(true);
			break;
		case 10004:
			PayResult.paid(activity);
			break;
		default:
			PayResult.failed(activity, activity.lastResponse);
			break;
		}
	}

	/** The recognised card (bank and kind as text) or the pickers; the credit card rows for credit. */
	private void showCardType(boolean recognised) {
		activity.cardTypeLayout.setVisibility(View.VISIBLE);
		activity.firstLayout.setVisibility(recognised ? View.VISIBLE : View.GONE);
		activity.secondLayout.setVisibility(recognised ? View.GONE : View.VISIBLE);
		activity.creditLayout.setVisibility("2".equals(activity.payType) ? View.VISIBLE : View.GONE);
	}
}
