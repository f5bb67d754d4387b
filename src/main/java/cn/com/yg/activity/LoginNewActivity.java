/*
 * Runs a login screen: it checks the typed user name and password, sends them through
 * HttpRequsetManager, and on success posts LoginLogoutEventBean(1) on EventBus, sets the user name
 * as the JPush alias, saves login values to the "userLoginInfo" preferences and finishes. onCreate
 * must call init() before memberLoginAction() and the MessageUtil listener, because those use the
 * views that init() looks up. The "userLoginInfo" preferences are state shared by all three paths:
 * init() fills the form from them, the checkbox listener clears the saved password, and the
 * success callback writes them.
 */
package cn.com.yg.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.bean.DTNInfo;
import cn.com.yg.bean.LoginLogoutEventBean;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.modle.HttpRequsetManager;
import cn.com.yg.modle.HttpRequsetManager.HttpRequestCallBack;
import cn.com.yg.utils.MessageUtil;
import cn.com.yg.utils.ServerApi;
import cn.com.yg.utils.SpToolsUtils;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import de.greenrobot.event.EventBus;

import java.util.Set;

public class LoginNewActivity extends BaseActivity {

	private EditText userName, userPassword;
	
	private Button memberLogin, register;
	SharedPreferences sharedPreferences;

	private String name;

	private String password;

	private String forKey;

	private TextView psText;

	/**
	 * Appended after the user name and the Base64 password before hashing to build forKey, which
	 * is saved only when auto login is checked.
	 */
	private String auth = "YOUR_AUTH_KEY";
	InputMethodManager manager;
	private TextView getPasswordView;
	private boolean autoLogin;
	private CheckBox autoLoginCheckBox;
	private String callbackUrl;
	private TelephonyManager telephonyManager;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only runs for a touch that no child view consumed; on a press it hides the soft keyboard
		// of the focused view, and the null checks matter because hideSoftInputFromWindow needs a
		// window token.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS); // 收起软键盘
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both services are fetched first because onTouchEvent uses manager and the login success
		// callback reads the device id from telephonyManager.
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		manager=(InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_new);
		Constant.inviterShop = null;
		init();
		memberLoginAction();
		
		// An empty message hides the hint text, any other message is shown in it, and a failure
		// hides it.
		MessageUtil.setMessageListener(new MessageUtil.MessageListener() {
			
			public void success(String message) {
				if ("".equals(message)) {
					psText.setVisibility(View.GONE);
				}else {
					psText.setVisibility(View.VISIBLE);
					psText.setText(message);
				}
			}
			
			public void failure() {
				psText.setVisibility(View.GONE);
			}
		});
		MessageUtil.getMessage(3);
		// When callbackUrl is null, a successful login only closes this screen; otherwise that URL
		// is opened in WebActivity first.
		callbackUrl = getIntent().getStringExtra("callbackUrl");
	}


	private void init() {
		 sharedPreferences = getSharedPreferences("userLoginInfo", Context.MODE_PRIVATE);
		userName = (EditText) findViewById(R.id.login_new_name);
		userPassword = (EditText) findViewById(R.id.login_new_password);
		memberLogin = (Button) findViewById(R.id.login_new_login);
		register = (Button) findViewById(R.id.login_new_register);
		psText = (TextView) findViewById(R.id.login_ps_text);
		getPasswordView = (TextView) findViewById(R.id.get_password_view);
		getPasswordView.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				Intent intent = new Intent(LoginNewActivity.this, WebActivity.class);
				intent.putExtra("url", ServerApi.Forget_Pwd_Url());
				startActivity(intent);
			}
		});
		register.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(LoginNewActivity.this, RegisterNewActivity.class);
				startActivity(intent);
			}
		});
		// This local name shadows the field; it only fills the form with the last saved user name,
		// or leaves it blank.
		String name = sharedPreferences.getString("name", "");
		userName.setText(name);
		

		autoLoginCheckBox = (CheckBox) findViewById(R.id.login_new_auto_login);
		// Defaults to true, so the box starts checked when no choice has been saved.
		autoLoginCheckBox.setChecked(sharedPreferences.getBoolean(
				"autoLogin", true));
		autoLoginCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Only unchecking writes anything: autoLogin false and an empty password; checking
				// the box again stores nothing until the next successful login.
				if (!isChecked) {
					Editor editor = sharedPreferences.edit();
					editor.putBoolean("autoLogin", false);
					editor.putString("password", "");
					Log.i("cy", "我是清楚密码-4");
					editor.commit();
				}
			}
		});
		if (!"".equals(userName.getText().toString())) {
			userName.setSelection(userName.getText().toString().length());
		}
	}

	private void memberLoginAction() {
		memberLogin.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				name = userName.getText().toString().trim();
				password = userPassword.getText().toString().trim();
				// The name is committed to preferences before the password is checked, so it stays
				// saved even when the password is empty or the request fails.
				if (name.trim().equals("") || name == null) {
					Toast.makeText(LoginNewActivity.this, "请输入用户名",
							Toast.LENGTH_SHORT).show();
					return;
				}
				sharedPreferences = getSharedPreferences("userLoginInfo", Context.MODE_PRIVATE);
				Editor editor = sharedPreferences.edit(); 
				editor.putString("name", name);
				editor.commit();
				if (password.trim().equals("") || password == null) {
					Toast.makeText(LoginNewActivity.this, "请输入密码",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Base64.DEFAULT adds a trailing newline, so forKey is the MD5 of name, the
				// newline-ended Base64 password, and auth.
				if (Constant.isNetworkAvailable(LoginNewActivity.this)) {
					// 使用MD5加密
					forKey = MD5Util.MD5String(name
							+ Base64.encodeToString(password.getBytes(),
									Base64.DEFAULT) + auth);

					// Created on demand so that later code finds a non-null Constant.dtnInfo.
					if (Constant.dtnInfo == null) {
						Constant.dtnInfo = new DTNInfo();
					}
				
					Log.e("cy", "正式登录1:" + ServerApi.Login_AppLoginService_Url());
				
				
					// The user name sent is the raw field text, while the password sent is the
					// trimmed value in Base64.
					HttpRequsetManager.sendLoginRequest(LoginNewActivity.this, true, ServerApi
							.Login_AppLoginService_Url(), userName.getText().toString(), Base64
							.encodeToString(password.getBytes(), Base64.DEFAULT),ServerApi.getID(LoginNewActivity.this) ,
							new HttpRequestCallBack() {

								@Override
								public void onSuccess(Object object) {
									EventBus.getDefault().post(new LoginLogoutEventBean(1));
									Toast.makeText(LoginNewActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
									// The alias is the field text; the callback ignores the
									// result.
									JPushInterface.setAlias(getApplicationContext(), "" + userName.getText().toString(), new TagAliasCallback() {
										
										public void gotResult(int arg0, String arg1, Set<String> arg2) {
										}
									});
									Editor editor = sharedPreferences.edit();
									// 判断是否自动登录
									if (autoLoginCheckBox.isChecked()) {
										// When ServerApi.getModel returns false, the plain
										// password and name are also kept through SpToolsUtils.
										if(!ServerApi.getModel(LoginNewActivity.this)){
											SpToolsUtils.putString(LoginNewActivity.this, "userpassword", password);
											SpToolsUtils.putString(LoginNewActivity.this, "username", name);
										}
										editor.putString("password", new String(Base64.encode(password.getBytes(), Base64.DEFAULT)));
										// User_Password_Key is the MD5 of "2014platformMark"
										// followed by the password; both branches write it.
										String temp = "2014platformMark" + password;
										String temp2 = MD5Util.MD5String(temp);
										editor.putString("User_Password_Key", temp2);
										editor.putBoolean("autoLogin", true);
										editor.putString("name", userName
												.getText().toString());
										editor.putString("forKey", forKey);
										editor.putString("deviceId", telephonyManager.getDeviceId());
									} else {
										String temp = "2014platformMark" + password;
										String temp2 = MD5Util.MD5String(temp);
										editor.putString("User_Password_Key", temp2);
										editor.putBoolean("autoLogin", false);
									}
									Log.i("cy", "callbackUrl:" + callbackUrl);
									// The WebActivity is started before commit and finish, so the
									// preferences are still saved and this screen still closes
									// after opening it.
									if (callbackUrl != null) {
										Intent intent = new Intent(LoginNewActivity.this, WebActivity.class);
										intent.putExtra("url", callbackUrl);
										startActivity(intent);
									}
									editor.commit();
									finish();
								}

								@Override
								public void onFailure(String errorMsg) {
									// On failure only a toast appears; the name committed earlier
									// stays saved.
									Toast.makeText(LoginNewActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
								}
							});
				} else {
					Toast.makeText(LoginNewActivity.this, "网络错误，稍后重试",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
