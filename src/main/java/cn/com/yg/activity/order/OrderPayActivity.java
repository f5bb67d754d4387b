/*
 * Shows an order's id, account and total, takes a consumption password and submits the payment.
 * The confirm button only sends when the trimmed password is non-empty, and sendPayOrderRequest
 * encrypts the field text with RsaHelper before posting it with the order id. The JSON reply picks
 * one of three outcomes: success screen, failure dialog, or a toast. The dialog is kept in a
 * field, built on the first Status "1" reply and reused after that.
 */
package cn.com.yg.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.activity.PayCzmActivity;
import cn.com.yg.applicatiion.ActivityManager;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.RsaHelper;
import cn.com.yg.modle.HttpRequsetManager;
import cn.com.yg.utils.InputMethodUtil;
import cn.com.yg.view.dialog.OrderPayActivityFailureDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayActivity extends BaseActivity {

	private Button activity_order_pay_confirm_bt;
	private TextView activity_order_pay_id_tv;
	private TextView activity_order_pay_account_tv;
	private EditText activity_order_pay_pwd_ed;
	private TextView activity_order_pay_money_tv;
	private int orderId;
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pay);
		// Falls back to order id 1 when the intent carries no "orderId" extra.
		orderId = getIntent().getIntExtra("orderId", 1);
		activity_order_pay_confirm_bt = (Button) findViewById(R.id.activity_order_pay_confirm_bt);
		activity_order_pay_id_tv = (TextView) findViewById(R.id.activity_order_pay_id_tv);
		activity_order_pay_account_tv = (TextView) findViewById(R.id.activity_order_pay_account_tv);
		activity_order_pay_pwd_ed = (EditText) findViewById(R.id.activity_order_pay_pwd_ed);
		activity_order_pay_money_tv = (TextView) findViewById(R.id.activity_order_pay_money_tv);
		// The total comes from the "totalPrice" extra, 0 when absent, passed through
		// formatTwoValue before display.
		activity_order_pay_money_tv.setText(String.valueOf(formatTwoValue(getIntent().getDoubleExtra("totalPrice", 0))));
		activity_order_pay_account_tv.setText(Constant.dtnInfo.getDtn());
		activity_order_pay_id_tv.setText(orderId + "");
		activity_order_pay_confirm_bt.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				String pwd = activity_order_pay_pwd_ed.getText().toString().trim();
				if (pwd == null || "".equals(pwd)) {
					// Asks the user to enter the consumption password and sends nothing.
					Toast.makeText(getApplicationContext(), "请填写消费密码", Toast.LENGTH_SHORT).show();
				} else {
					sendPayOrderRequest();
				}
			}
		});
		// Touching outside the pay panel closes the keyboard and the screen
		findViewById(R.id.activity_order_pay_rl).setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodUtil.close(OrderPayActivity.this);
				finish();
				// Returning false leaves the touch unconsumed, so other handlers still see it.
				return false;
			}
		});
		
	}
	
	private void sendPayOrderRequest() {
		
		// The password is read again from the field as typed, not the trimmed copy checked in
		// onClick, and is encrypted with RsaHelper before it leaves the app.
		HttpRequsetManager.sendPayOrderRequest(this, String.valueOf(orderId),RsaHelper.getRSAPayPassword(activity_order_pay_pwd_ed.getText().toString()), new
				HttpRequsetManager.HttpRequestCallBack() {

			@Override public void onSuccess(Object object) {

				String jsonString = (String) object;
				try {
					JSONObject jsonObject = new JSONObject(jsonString);
					// A reply missing "Success" or "Status" throws JSONException, which falls into
					// the catch and toasts the raw response text.
					if (jsonObject.getBoolean("Success")) {
						toSuccessActivity();
					} else if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
						// Built once and reused, so the listener below always refers to this same
						// instance.
						if (dialog == null) {
							dialog = new OrderPayActivityFailureDialog(OrderPayActivity.this, R.style.Dialog3,
								new OrderPayActivityFailureDialog.DialogListener() {
									
									@Override public void onClick(View view) {
										switch (view.getId()) {
											case R.id.dialog_button_ok:
												// The "orderPay" logo extra tells PayCzmActivity
												// where it was opened from; this screen stays open
												// underneath.
												Intent intent = new Intent(OrderPayActivity.this,PayCzmActivity.class);
												intent.putExtra("logo","orderPay");
												startActivity(intent);
												dialog.dismiss();
												break;
											case R.id.dialog_button_no:
												dialog.dismiss();
												// Declining closes both the dialog and the pay
												// screen.
												finish();
												break;
										}
									}
								});
							dialog.setCanceledOnTouchOutside(true);
						}
						dialog.show();
						
					} else {
						Toast.makeText(getApplicationContext(), jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(getApplicationContext(), jsonString, Toast.LENGTH_SHORT).show();
				}
			}

			// Transport failures show nothing on this screen.
			@Override public void onFailure(String errorMsg) {
			}
		});
	}
	
	/**
	 * Null until the first Status "1" reply, then shared by every later one.
	 */
	private OrderPayActivityFailureDialog dialog;
	
	private void toSuccessActivity() {
		// This screen is finished and ActivityManager is asked to finish OrderDetailActivity, so
		// neither stays in the back stack behind the success screen.
		finish();
		ActivityManager.getInstance().finishActivity(OrderDetailActivity.class);
		Intent intent = new Intent(OrderPayActivity.this, OrderPaySuccessedActivity.class);
		startActivity(intent);
	}
}
