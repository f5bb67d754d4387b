/*
 * Lets the user switch the app between the test and production servers by logging in to the target
 * environment first. initView reads the current mode from ServerApi, labels the current and target
 * modes, fills the fields with the saved credentials of the target environment and picks the
 * target login URL. onClick saves whatever was typed under that environment's keys, then
 * handleLogin sends the login request. Only a successful response flips the mode, clears the app
 * config, writes the login preferences and restarts at the main screen. mLoginUrl is set by
 * initView, which runs in onCreate before any click can arrive.
 */
package cn.com.yg.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.applicatiion.ActivityManager;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.modle.HttpRequsetManager;
import cn.com.yg.utils.AppInfosUtil;
import cn.com.yg.utils.ServerApi;
import cn.com.yg.utils.SpToolsUtils;

/**
 * 
 * <p>
 * Title: ChangeModeActivity
 * </p>
 * <p>
 * Description:测试环境和正式环境的切换界面
 * </p>
 */
public class ChangeModeActivity extends BaseActivity implements View.OnClickListener {

	private TextView txt_Test_Current_Model, txt_Test_Change_Model;
	private TextView txt_Test_User, txt_Test_Pwd;

	private Button btn_Test_Confirm;

	/**
	 * Trimmed input captured on each click; the login callback reads these fields when the
	 * response arrives, so they hold the values of the most recent click.
	 */
	private String name, password;
	/**
	 * MD5 digest of the user name, the Base64 form of the password and a fixed key, computed on
	 * every click and stored only after a successful login.
	 */
	private String forKey;
	private TelephonyManager telephonyManager;
	/**
	 * Login URL of the environment being switched to, chosen once in initView from the mode read
	 * at that time.
	 */
	private String mLoginUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_model_activity);
		initView();
	}

	private void initView() {

		txt_Test_Current_Model = (TextView) findViewById(R.id.txt_Test_Current_Model);
		txt_Test_Change_Model = (TextView) findViewById(R.id.txt_Test_Change_Model);

		txt_Test_Pwd = (TextView) findViewById(R.id.txt_Test_Pwd);
		txt_Test_User = (TextView) findViewById(R.id.txt_Test_User);

		btn_Test_Confirm = (Button) findViewById(R.id.btn_Test_Confirm);
		btn_Test_Confirm.setOnClickListener(this);

		// A true result is labelled as test mode, so the target is production and the production
		// credential keys are read; a field shows an empty string when nothing was saved under its
		// key.
		if (ServerApi.getModel(this)) {
			// 当前是测试模式，切换到正式模式，使用正式环境的账号
			txt_Test_Current_Model.setText("测试模式");
			txt_Test_Change_Model.setText("正式模式");

			String usersname = SpToolsUtils.getString(this, "username", "");
			String passwords = SpToolsUtils.getString(this, "userpassword", "");

			txt_Test_User.setText(usersname);
			txt_Test_Pwd.setText(passwords);
			mLoginUrl = ServerApi.getFormalModeLoginUrl();

		} else {
			// 当前是正式模式，切换到测试模式，使用测试环境的账号
			txt_Test_Current_Model.setText("正式模式");
			txt_Test_Change_Model.setText("测试模式");

			String testpassword = SpToolsUtils.getString(this, "testpassword", "");
			String testname = SpToolsUtils.getString(this, "testusername", "");
			txt_Test_User.setText(testname);
			txt_Test_Pwd.setText(testpassword);
			mLoginUrl = ServerApi.getTestModeLoginUrl();

		}

	}

	@Override
	public void onClick(View v) {
		// 获取获取IMEI号
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		name = txt_Test_User.getText().toString().trim();
		password = txt_Test_Pwd.getText().toString().trim();
		String auth = "YOUR_AUTH_KEY";
		// Base64.DEFAULT appends a trailing newline to the encoded password, and that newline is
		// part of the hashed string.
		forKey = MD5Util.MD5String(name + Base64.encodeToString(password.getBytes(), Base64.DEFAULT) + auth);
		// 提示信息
		String tipText = null;

		// The credentials are saved before the empty check, so even blank input overwrites the
		// stored values for the target environment.
		if (ServerApi.getModel(this)) {
			// 切换到正式环境
			tipText = "请输入正式环境用户名或密码";
			// 记录正式环境下的用户名和密码
			SpToolsUtils.putString(this, "username", name);
			SpToolsUtils.putString(this, "userpassword", password);
		} else {
			tipText = "请输入测试环境用户名或密码";
			// 记录测试环境下的用户名和密码
			SpToolsUtils.putString(this, "testusername", name);
			SpToolsUtils.putString(this, "testpassword", password);
		}

		// 账号和密码不为空
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)) {

			handleLogin();
		} else {
			Toast.makeText(this, tipText, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * //进行登录
	 */

	private void handleLogin() {
		// Without a network no request is sent and the mode stays unchanged.
		if (Constant.isNetworkAvailable(this)) {// 网络可用
			HttpRequsetManager.HttpRequestCallBack callBack = new HttpRequsetManager.HttpRequestCallBack() {

				@Override
				public void onSuccess(Object object) {
					Toast.makeText(ChangeModeActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
					// 代表切换成功
					ServerApi.setModel(ChangeModeActivity.this, !ServerApi.getModel(ChangeModeActivity.this));

					// 切换成功后清除应用配置
					AppInfosUtil.cleatAppConfig(ChangeModeActivity.this);

					// The stored password uses the same Base64 DEFAULT form as the request, while
					// User_Password_Key is an MD5 of a fixed prefix joined to the plain password.
					SharedPreferences sp = getSharedPreferences("userLoginInfo", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("password", new String(Base64.encode(password.getBytes(), Base64.DEFAULT)));
					String temp="2014platformMark" + password;
					String temp2=MD5Util.MD5String(temp);
					editor.putString("User_Password_Key", temp2);
					editor.putBoolean("autoLogin", true);
					editor.putString("name", name);
					editor.putString("forKey", forKey);
					editor.putString("deviceId", telephonyManager.getDeviceId());
					editor.commit();// 提交修改

					// The shared static is set before YGMainActivity is started, so the value is
					// already in place when that screen is created.
					Constant.tabNumber = 1;

					// Every activity tracked by the shared ActivityManager is finished before the
					// main screen starts, so no screen opened under the previous mode stays behind
					// it.
					ActivityManager.getInstance().finishAllActivity();
					startActivity(new Intent(ChangeModeActivity.this, YGMainActivity.class));
				}

				// A failed login leaves the mode and the stored login info untouched; only the
				// server's message is shown.
				@Override
				public void onFailure(String errorMsg) {
					// //登录失败
					Toast.makeText(ChangeModeActivity.this, errorMsg, Toast.LENGTH_SHORT).show();

				}
			};
			// The request carries the Base64 form of the password together with the
			// ServerApi.getID value, and its result arrives through onSuccess or onFailure of the
			// callback above.
			HttpRequsetManager.sendLoginRequest(this, true, mLoginUrl, name,
					Base64.encodeToString(password.getBytes(), Base64.DEFAULT), ServerApi.getID(ChangeModeActivity.this),
					callBack);

		} else {
			Toast.makeText(this, "网络错误，稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

}
