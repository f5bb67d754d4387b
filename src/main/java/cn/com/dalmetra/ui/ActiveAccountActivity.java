/*
 * Activates an account for an activation code passed in the "code" intent extra. As the user types
 * a phone number or email, each text change that matches an email pattern, or an 11-digit mobile
 * number starting 13, 14, 15 or 18, sends a QueryUserByDtnOrPhone SOAP lookup with reply code MSG.
 * A successful reply shows the returned UserName. Pressing the button needs both the number and a
 * looked-up name; it then sends ActivaUser with the number, the code and an MD5 sign, with reply
 * code MSG1. Success sets result 1 and finishes. Both requests share one params map and one
 * progress dialog, and 11117 replies only close the dialog.
 */
package cn.com.dalmetra.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.needtomodified.http.HttpClientV2ForSoap;
import cn.com.yg.utils.DialogUtils;
import cn.com.yg.utils.ServerApi;
import cn.com.yg.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.yg.encryption.MD5Util;

/**
 * 自动检测联系人名字 开启子线程，返回联系人字符串
 * 
 */
public class ActiveAccountActivity extends Activity implements View.OnClickListener,
		TextWatcher {
	private EditText personNo;
	private TextView personName;
	private Button activeBtn;
	/**
	 * Reply codes that route responses in the handler: MSG for the name lookup and MSG1 for
	 * activation.
	 */
	private static final int MSG = 1;
	private static final int MSG1 = 2;
	private DialogUtils dialogUtils;
	private String currentCode = null;
	/**
	 * Reused by both requests and cleared before each, so no keys from the previous call are sent.
	 */
	private HashMap<String, Object> params;
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A network failure only closes the dialog; no message is shown to the user.
			if (msg.what==11117) {
				dialogUtils.close();
			}else{
				if (msg.what == MSG) {
					dialogUtils.close();
					setNameToView((String) msg.obj);
				}
				if (msg.what == MSG1) {
					dialogUtils.close();
					try {
						setDataToView((String) msg.obj);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_account_activity);
		findviewById();
		currentCode = getIntent().getStringExtra("code");
	}

	private void findviewById() {
		personNo = (EditText) findViewById(R.id.active_person_num);
		personName = (TextView) findViewById(R.id.active_person_name);
		activeBtn = (Button) findViewById(R.id.code_active);
		personNo.addTextChangedListener(this);
		activeBtn.setOnClickListener(this);
	}

	private void setNameToView(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			if (jsonObject.getBoolean("Success")) {
				personName.setText(jsonObject.getString("UserName"));
			} else {
				personName.setText("");
				// A failed lookup clears the name, which later blocks activation in onClick.
				Toast.makeText(this, jsonObject.getString("Message"),
						Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		// 判断输入的是手机号还是邮箱
		Pattern pattern = Pattern.compile("\\w+@(\\w+.)+[a-z]{2,3}");
		Matcher matcher = pattern.matcher(s.toString());
		if (matcher.matches()) {
			getOtherPersonName();
		} else {
			// Thirteen, fourteen, fifteen or eighteen plus nine digits makes eleven, e.g.
			// 13812345678. Each keystroke that completes a match sends a new lookup.
			Pattern phonePattern = Pattern.compile("(13|15|18|14)\\d{9}");
			if (s.length() == 11
					&& phonePattern.matcher(s.toString()).matches()) {
				getOtherPersonName();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onClick(View v) {
		// 如果name为空，提示用户输入正确的激活码
		if ("".equals(personNo.getText().toString())) {
			// 提示用户激活卡不能为空
			Toast.makeText(this, "激活号码不能为空", Toast.LENGTH_SHORT).show();
		} else if ("".equals(personName.getText().toString())) {
			// 提示用户输入正确的激活码
			Toast.makeText(this, "请输入正确激活码", Toast.LENGTH_SHORT).show();
		} else {
			// 请求网络，激活
			requestData();
		}

	}

	/**
	 * 联系人查找
	 */
	private void getOtherPersonName() {
		initDialog();
		dialogUtils.show();
		if (params == null) {
			params = new HashMap<String, Object>();
		}
		params.clear();
		params.put("dtnOrPhone",personNo.getText().toString());
		// Fixed client id and auth values are sent with every lookup.
		params.put("clientID", 2);
		params.put("auth", "test");
	     HttpClientV2ForSoap.funtion(handler, ServerApi.dmtUrl(), params, "QueryUserByDtnOrPhone", 
				"QueryUserByDtnOrPhoneResult", "http://tempuri.org/", MSG);
	}

	/**
	 * 请求激活账号
	 */
	private void requestData() {
		initDialog();
		dialogUtils.show();
		if (params == null) {
			params = new HashMap<String, Object>();
		}
		params.clear();
		params.put("dtn", personNo.getText().toString());
		params.put("activaCode", currentCode);
		// The sign is MD5 of the number, then the code, then "test", joined with no separators.
		params.put("sign", MD5Util.MD5String(personNo.getText().toString()+currentCode+"test"));
		
		HttpClientV2ForSoap.funtion(handler, ServerApi.dmtUrl(), params, "ActivaUser", 
				"ActivaUserResult", "http://tempuri.org/", MSG1);
	}

	// dtn 激活成功验证 个人信息
	private void setDataToView(String datas) throws JSONException {
		JSONObject jsonObject = new JSONObject(datas);
		if(jsonObject.getBoolean("Success")){
			// Duration 0 equals Toast.LENGTH_SHORT.
			Toast.makeText(this, "激活成功", 0).show();
			// Result code 1 tells the calling screen that activation succeeded.
			setResult(1);
			finish();
		}else{
			Toast.makeText(this, jsonObject.getString("Message"), 0).show();
		}
		

	}

	private void initDialog() {
		// Built once and reused, so repeated requests show and close the same dialog.
		if (dialogUtils == null) {
			dialogUtils = new DialogUtils(this);
		}
	}

	
}
