package cn.com.yg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机话费充值：输入手机号（满11位查询归属地，NetWorkActivity 82），选择金额，输入支付密码后充值（NetWorkActivity 83）。
 */
public class MobileAddMoneyActivity extends BaseActivity implements View.OnClickListener {

	private EditText mMobileEt;
	private EditText mPasswordEt;
	private TextView mMobileAddressTv;
	private RadioGroup mMoneyRg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_add_money);
		mMobileEt = (EditText) findViewById(R.id.mobile_add_money_phone_et);
		mPasswordEt = (EditText) findViewById(R.id.mobile_add_money_password_et);
		mMobileAddressTv = (TextView) findViewById(R.id.mobile_add_money_address_tv);
		mMoneyRg = (RadioGroup) findViewById(R.id.mobile_add_money_rg);
		findViewById(R.id.mobile_add_money_back_tv).setOnClickListener(this);
		findViewById(R.id.mobile_add_money_submit_btn).setOnClickListener(this);
		mMobileEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				mMobileAddressTv.setText("");
				if (s.length() == 11) {
					Intent intent = new Intent(MobileAddMoneyActivity.this, NetWorkActivity.class);
					intent.putExtra("requestCode", 82);
					intent.putExtra("mobile", s.toString());
					startActivityForResult(intent, 82);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mobile_add_money_back_tv:
			finish();
			break;
		case R.id.mobile_add_money_submit_btn:
			String mobile = mMobileEt.getText().toString().trim();
			String password = mPasswordEt.getText().toString().trim();
			View checked = findViewById(mMoneyRg.getCheckedRadioButtonId());
			if (mobile.length() != 11) {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			} else if (checked == null) {
				Toast.makeText(this, "请选择充值金额", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(password)) {
				Toast.makeText(this, "请输入支付密码", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(this, NetWorkActivity.class);
				intent.putExtra("requestCode", 83);
				intent.putExtra("mobile", mobile);
				intent.putExtra("money", Double.parseDouble((String) checked.getTag()));
				intent.putExtra("password", password);
				startActivityForResult(intent, 83);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 82 && resultCode == 82) {
			try {// 归属地 {Success, Province, Operator, Message}
				JSONObject json = new JSONObject(data.getStringExtra("mobile"));
				mMobileAddressTv.setText(json.optBoolean("Success")
						? json.optString("Province") + " " + json.optString("Operator") : json.optString("Message"));
			} catch (JSONException e) {
				mMobileAddressTv.setText("");
			}
		} else if (requestCode == 83 && resultCode == 83) {
			String result = data.getStringExtra("MobileAddMoney");
			try {
				JSONObject json = new JSONObject(result);
				Toast.makeText(this, json.getString("Message"), Toast.LENGTH_SHORT).show();
				if (json.getBoolean("Success")) {
					finish();
				}
			} catch (JSONException e) {
				Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
