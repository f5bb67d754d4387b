package com.pay.hrsdk.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.pay.hrsdk.config.SdkConfig;
import com.pay.hrsdk.model.BankCard;

import java.util.List;

/** A tap on the card row lists the bound cards; the one picked comes back as result 100. */
class CardsTouchListener implements View.OnTouchListener {
	private final OrderSecondActivity activity;

	CardsTouchListener(OrderSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		final List<BankCard> cards = SdkConfig.getBankCards();
		String[] names = new String[cards.size()];
		for (int i = 0; i < names.length; i++) {
			BankCard card = cards.get(i);
			names[i] = card.getBankName() + ("0".equals(card.getCardType()) ? "(储蓄卡)" : "(信用卡)") + " 尾号" + card.getCardTail();
		}
		new AlertDialog.Builder(activity).setTitle("选择银行卡").setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.onActivityResult(0, 100, new Intent().putExtra("MYBANKCARD", cards.get(which)));
			}
		}).show();
		return true;
	}
}
