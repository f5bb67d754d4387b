/*
 * Handles card recharge or card transfer, chosen by the "type" intent extra. Typing a recipient
 * that looks like an account number or a phone number triggers a SOAP lookup that fills in the
 * recipient name, and submit sends either a ChargeCard or a TransferCard SOAP call. Both calls
 * answer through the shared handler: MSG carries the lookup JSON, MSG1 the operation JSON, and
 * 11117 a request error. A successful operation sets result code 1 and closes the screen.
 */
package cn.com.yg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.needtomodified.http.HttpClientV2ForSoap;
import cn.com.yg.utils.DialogUtils;
import cn.com.yg.utils.ServerApi;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CardRechargeAndTransfer extends BaseActivity implements
		TextWatcher, OnClickListener {

	private TextView titleView, cardNumView, cardTotalMoneyView, personName,
			otherPersonName, txt_card_GiveEP_Tip1, person_card_give_ep;
	private EditText passwordEdit, otherPersonNoEdit;
	private Button submitBtn;
	private View rechargeView, transferView;

	/**
	 * 1 means recharge and 2 transfer; request and response treat any value other than 1 as a
	 * transfer.
	 */
	private int currentType;
	private Intent intent;
	private DialogUtils dialogUtils;
	/**
	 * One map is reused for the lookup and the operation requests; it is cleared before each fill
	 * so keys from an earlier call, such as todtn, do not carry over.
	 */
	private HashMap<String, Object> params;
	private static final int MSG = 1, MSG1 = 2;
	/**
	 * Bound to the thread that creates the activity, so the view and dialog updates here run on
	 * the UI thread; each branch closes the progress dialog first.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 11117: 请求异常
			if (msg.what == 11117) {
				dialogUtils.close();
				showToast("网络错误,稍后再试");
				return;
			}
			if (msg.what == CardRechargeAndTransfer.MSG) {
				dialogUtils.close();
				setNameToView((String) msg.obj);
			}
			if (msg.what == CardRechargeAndTransfer.MSG1) {
				dialogUtils.close();
				try {
					// A reply that cannot be parsed is reported as an unknown outcome, since the
					// server may already have applied the operation.
					response((String) msg.obj);
				} catch (Exception e) {
					e.printStackTrace();
					showToast("操作结果未知,请稍后查询卡余额");
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_transfer_activity);
		intent = getIntent();
		initView();
		setDataToView();
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.person_card_type_title);
		cardNumView = (TextView) findViewById(R.id.person_card_num);
		cardTotalMoneyView = (TextView) findViewById(R.id.person_card_total_money);
		personName = (TextView) findViewById(R.id.card_person_no);
		otherPersonName = (TextView) findViewById(R.id.card_other_person_no);
		passwordEdit = (EditText) findViewById(R.id.person_password);
		otherPersonNoEdit = (EditText) findViewById(R.id.card_other_person_no_edit);
		submitBtn = (Button) findViewById(R.id.card_submit_btn);
		rechargeView = findViewById(R.id.card_recharge_view);
		transferView = findViewById(R.id.card_transfer_view);
		person_card_give_ep = (TextView) findViewById(R.id.person_card_give_ep); // 余额赠送EP
		otherPersonNoEdit.addTextChangedListener(this);
		txt_card_GiveEP_Tip1 = (TextView) findViewById(R.id.txt_card_GiveEP_Tip1); // 余额充值提示

		txt_card_GiveEP_Tip1.setText(Constant.appInfos.chongzhimachargetip);
		submitBtn.setOnClickListener(this);
	}

	private void setDataToView() {
		currentType = intent.getIntExtra("type", 0);
		changeViewByData(currentType);
	}

	/**
	 * @param type
	 *            :1:充值、2：转让
	 */
	private void changeViewByData(int type) {
		String title = "";
		switch (type) {
		case 1:
			title = "充值";
			// For a recharge the payer's own name and node code are shown and the transfer panel
			// is hidden.
			transferView.setVisibility(View.GONE);
			personName.setText(Constant.dtnInfo.getName() + "["
					+ Constant.dtnInfo.getDtn() + "]");
			break;
		case 2:
			title = "转让";
			rechargeView.setVisibility(View.GONE);
			transferView.setVisibility(View.VISIBLE);
			break;
		}
		titleView.setText(title);
		submitBtn.setText(title);
		// Card count, gift EP and total come from the launching screen's extras and default to 0
		// when absent.
		cardNumView.setText(intent.getIntExtra("cardNum", 0) + "");

		// 余额赠送EP
		person_card_give_ep.setText(intent.getIntExtra("cardGiveEP", 0) + "");

		cardTotalMoneyView.setText(intent.getFloatExtra("cardTotalMoney", 0)
				+ "");
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// First pattern: 16 or 15 plus six digits, eight digits in all; second: 13, 15, 18 or 14
		// plus nine digits, eleven in all. E.g. "16123456" matches the first and "13812345678" the
		// second; each edit that leaves a match sends a new lookup.
		Pattern pattern = Pattern.compile("(16|15)\\d{6}");
		Matcher matcher = pattern.matcher(s.toString());

		if (matcher.matches()) {
			getOtherPersonName();
		} else {
			Pattern p = Pattern.compile("(13|15|18|14)\\d{9}");

			// matches() already requires the whole text to match, so the length check repeats the
			// eleven-digit rule.
			if (s.length() == 11 && p.matcher(s.toString()).matches()) {
				getOtherPersonName();
			}
		}
	}

	private void getOtherPersonName() {
		// Created lazily and shared by the lookup and the submit; the handler closes it when
		// either reply arrives.
		if (dialogUtils == null) {
			dialogUtils = new DialogUtils(this);
		}
		dialogUtils.show();

		if (params == null) {
			params = new HashMap<String, Object>();
		}

		params.clear();
		params.put("dtnOrPhone", otherPersonNoEdit.getText().toString());
		params.put("clientID", 2);
		params.put("auth", "test");

		HttpClientV2ForSoap.funtion(handler, ServerApi.dmtUrl(), params,
				"QueryUserByDtnOrPhone", "QueryUserByDtnOrPhoneResult",
				"http://tempuri.org/", CardRechargeAndTransfer.MSG);

	}

	private void setNameToView(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);

			// On failure the server's Message is shown and any earlier recipient name stays on
			// screen.
			if (jsonObject.getBoolean("Success")) {
				otherPersonName.setText(jsonObject.getString("UserName"));
			} else {
				Toast.makeText(this, jsonObject.getString("Message"),
						Toast.LENGTH_LONG).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (!editFilter()) {
			showToast("请检查是否输入正确");
		} else {
			if (dialogUtils == null) {
				dialogUtils = new DialogUtils(this);
			}
			dialogUtils.show();
			request();
		}
	}

	private boolean editFilter() {
		// The password must be non-empty, and for transfers the recipient field must be filled as
		// well.
		return passwordEdit.getText().toString().length() > 0
				&& (currentType != 2 || otherPersonNoEdit.getText().toString()
						.length() > 0);
	}

	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	private void request() {
		if (params == null) {
			params = new HashMap<String, Object>();
		}

		params.clear();
		params.put("cardids", intent.getStringExtra("cardIds"));
		params.put("dtn", Constant.dtnInfo.getDtn());
		params.put(
				"paypwd",
				new String(Base64.encode(passwordEdit.getText().toString()
						.getBytes(), Base64.DEFAULT)));
		params.put("clientID", 2);
		params.put(
				"key",
				MD5Util.MD5String(Constant.dtnInfo.getDtn()
						+ getUniqueStr()));
		params.put("uniqueStr", getUniqueStr());

		if (currentType == 1) {
			HttpClientV2ForSoap.funtion(handler, ServerApi.dmtUrl(), params,
					"ChargeCard", "ChargeCardResult", "http://tempuri.org/",
					CardRechargeAndTransfer.MSG1);
		} else {
			// Only transfers add the recipient, as typed in the node-code or phone field.
			params.put("todtn", otherPersonNoEdit.getText().toString());
			HttpClientV2ForSoap.funtion(handler, ServerApi.dmtUrl(), params,
					"TransferCard", "TransferCardResult",
					"http://tempuri.org/", CardRechargeAndTransfer.MSG1);
		}
	}

	private void response(String data) throws Exception {
		JSONObject jsonObject = new JSONObject(data);
		if (jsonObject.getBoolean("Success")) {
			if (currentType == 1) {
				showToast("充值成功");
			} else {
				showToast("转让成功");
			}
			// Result code 1 tells the launching screen that the card operation succeeded.
			setResult(1);
			this.finish();
		} else {
			showToast(jsonObject.getString("Message"));
		}

	}
}
