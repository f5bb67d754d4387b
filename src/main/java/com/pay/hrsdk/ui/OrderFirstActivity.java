/*
 * Fills an order summary screen from values stored in SdkConfig and waits for a button press.
 * Confirm opens PayByCardActivity and leaves this screen on the back stack; back closes this
 * screen. View ids are looked up by name at run time through ResourceUtils, and the two button ids
 * are kept in fields so that onClick can tell the buttons apart.
 */
package com.pay.hrsdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pay.hrsdk.config.SdkConfig;
import com.pay.hrsdk.utils.ResourceUtils;

public class OrderFirstActivity extends BaseActivity2 implements View.OnClickListener {

	private Button confirmButton;
	private int confirmButtonId;
	private Button backButton;
	private int backButtonId;

	private TextView amountText;
	private TextView merchantNameText;
	private TextView orderNameText;
	private TextView orderNumText;
	private TextView orderDateText;

	@Override
	public void onClick(View view) {
		int id = view.getId();

		if (id == confirmButtonId) {
			
			// No extras are attached to this Intent.
			Intent intent = new Intent(OrderFirstActivity.this, PayByCardActivity.class);
			startActivity(intent);

		}  else if (id == backButtonId) {
			finish();			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceUtils.getResourceId(getApplicationContext(),
				"layout", "hrpay_activity_order_first"));

		amountText = (TextView) findViewById(ResourceUtils.getResourceId(
				getApplicationContext(), "id", "text_amt"));
		amountText.setText(SdkConfig.getAmount());

		orderNameText = (TextView) findViewById(ResourceUtils.getResourceId(
				getApplicationContext(), "id", "text_order_name"));
		orderNameText.setText(SdkConfig.getOrderName());

		merchantNameText = (TextView) findViewById(ResourceUtils.getResourceId(
				getApplicationContext(), "id", "text_merchant_name"));
		merchantNameText.setText(SdkConfig.getMerchantName());

		orderNumText = (TextView) findViewById(ResourceUtils.getResourceId(
				getApplicationContext(), "id", "text_order_num"));
		orderNumText.setText(SdkConfig.getOrderNumber());

		orderDateText = (TextView) findViewById(ResourceUtils.getResourceId(
				getApplicationContext(), "id", "text_order_date"));

		String orderDate = SdkConfig.getOrderDate();
		// A 14-character value such as "12345678901234" is shown as "1234-56-78 90:12:34". A null
		// or empty value, or any other length, shows an empty label instead of the raw text.
		if (!TextUtils.isEmpty(orderDate) && orderDate.length() == 14) {
			orderDate = orderDate.substring(0, 4) + "-"
					+ orderDate.substring(4, 6) + "-"
					+ orderDate.substring(6, 8) + " "
					+ orderDate.substring(8, 10) + ":"
					+ orderDate.substring(10, 12) + ":"
					+ orderDate.substring(12, 14);
		} else {
			orderDate = "";
		}
		orderDateText.setText(orderDate);

		confirmButtonId = ResourceUtils.getResourceId(
				getApplicationContext(), "id", "button_confirm");
		confirmButton = (Button) findViewById(confirmButtonId);
		confirmButton.setOnClickListener(this);

		backButtonId = ResourceUtils.getResourceId(
				getApplicationContext(), "id", "button_back");
		backButton = (Button) findViewById(backButtonId);
		backButton.setOnClickListener(this);
	}

}
