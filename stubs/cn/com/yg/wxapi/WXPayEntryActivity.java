/*
 * A billing stand-in for the Ping++ payment screen, written for this project; not the vendor SDK.
 * The app starts it by name (<package>.wxapi.WXPayEntryActivity) with the charge JSON in the extra
 * com.pingplusplus.android.PaymentActivity.CHARGE and reads "pay_result" from the result.
 * No payment channel can be reached here, so every charge answers unpaid ("fail"); a charge that is
 * not JSON with an id answers "invalid". Only a test's own call to answerPaid(true) makes it answer
 * "success".
 */
package cn.com.yg.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

public class WXPayEntryActivity extends Activity {

	public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

	private static boolean paid;

	/** For tests only: whether later charges answer "success". */
	public static void answerPaid(boolean value) {
		paid = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String result;
		String error = "";
		try {
			new JSONObject(getIntent().getStringExtra(EXTRA_CHARGE)).getString("id");
			result = paid ? "success" : "fail";
			if (!paid) {
				error = "unpaid: no payment channel on this device";
			}
		} catch (Exception e) {
			result = "invalid";
			error = "charge_invalid";
		}
		Intent data = new Intent();
		data.putExtra("pay_result", result);
		data.putExtra("error_msg", error);
		data.putExtra("extra_msg", "");
		setResult(RESULT_OK, data);
		finish();
	}
}
