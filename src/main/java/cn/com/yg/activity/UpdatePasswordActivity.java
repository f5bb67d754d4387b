/*
 * Lets the user change either the login password or the payment password, chosen by the int extra
 * "type" (1 or 2), which sets the title and hints. All three fields share one TextWatcher that
 * enables the confirm button only while every field holds text, and a checkbox switches all three
 * between masked and plain text. On click the two new entries must match. Then the old and new
 * passwords are Base64-encoded and sent with the account code through HttpRequsetManager, and the
 * JSON reply is shown as a toast and closes the screen on success.
 */
package cn.com.yg.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.constant.Constant;
import cn.com.yg.modle.HttpRequsetManager;
import cn.com.yg.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordActivity extends BaseActivity implements
		TextWatcher, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	/**
	 * type 1 : 修改登录密码 type 2 : 修改 支付密码
	 */
	private int currentType;

	private EditText oldPassword;

	private EditText newPassword;

	private EditText newPasswordAgain;

	/** 是否显示 密码 的 checkBox */
	private CheckBox isHidePassWordCheck;

	/**
	 * Enabled only while all three fields hold text; see onTextChanged.
	 */
	private Button sureBtn;

	/** 更改密码 */
	private static final int UPDATEPASSWORD = 0x00000001;
	/** 更改支付密码 */
	private static final int UPDATEPAYPASSWORD = 0x00000002;

	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_password_activity);
		// initView must run first, because initData and setHint write to the title and EditTexts
		// it looks up.
		initView();

		initData();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.update_password_title);
		oldPassword = (EditText) findViewById(R.id.old_password);
		newPassword = (EditText) findViewById(R.id.new_password);
		newPasswordAgain = (EditText) findViewById(R.id.new_password_agin);

		isHidePassWordCheck = (CheckBox) findViewById(R.id.hide_password_check);

		sureBtn = (Button) findViewById(R.id.update_password_sure);

		// The activity itself watches all three fields, so an edit to any one rechecks all of
		// them.
		oldPassword.addTextChangedListener(this);
		newPassword.addTextChangedListener(this);
		newPasswordAgain.addTextChangedListener(this);
		isHidePassWordCheck.setOnCheckedChangeListener(this);
		sureBtn.setOnClickListener(this);
	}

	private void setHint() {

		switch (currentType) {
		case UPDATEPASSWORD:
			oldPassword.setHint("请输入当前登录密码");
			newPassword.setHint("请输入新的登录密码");
			newPasswordAgain.setHint("请再次输入新的登录密码");

			break;

		case UPDATEPAYPASSWORD:
			oldPassword.setHint("请输入当前支付密码");
			newPassword.setHint("请输入新的支付密码");
			newPasswordAgain.setHint("请再次输入新的支付密码");
			break;

		default:
			break;
		}
	}

	private void initData() {
		// 判断是 支付密码 还是 登录密码
		int type = getIntent().getExtras().getInt("type");

		// Any type other than 1 or 2 leaves currentType at its default 0, so neither the title nor
		// the hints are changed.
		switch (type) {
		case UPDATEPASSWORD:
			currentType = UPDATEPASSWORD;
			title.setText("修改登录密码");
			break;
		case UPDATEPAYPASSWORD:
			currentType = UPDATEPAYPASSWORD;
			title.setText("修改支付密码");
			break;

		default:
			break;
		}
		setHint();
	}

	/**
	 * 请求更新密码
	 * 
	 * @param type
	 */
	private void requestUpdatePassword(int type) {

		// Each password is turned into bytes with the platform default charset and then
		// Base64-encoded. Base64.DEFAULT also appends a line break. Only the first new-password
		// field is sent; the repeat serves just the check in onClick.
		String oldPasswords = Base64.encodeToString(oldPassword.getText()
				.toString().getBytes(), Base64.DEFAULT);
		String newPasswords = Base64.encodeToString(newPassword.getText()
				.toString().getBytes(), Base64.DEFAULT);
		String nodecode = Constant.dtnInfo.getDtn();


		HttpRequsetManager.sendUpdatePwdOrPayPwdRequest(this,
				type, oldPasswords, newPasswords, nodecode,
				new HttpRequsetManager.HttpRequestCallBack() {

					@Override
					public void onSuccess(Object object) {
						try {
							// The reply is read as a JSON string with Message and Success keys.
							// The message is shown whatever the outcome, and the screen closes
							// only when Success is true. A missing key throws JSONException, which
							// is only printed, so no toast appears.
							JSONObject jsonObject = new JSONObject(
									(String) object);
							ToastUtils.showToast(UpdatePasswordActivity.this,
									jsonObject.getString("Message"));

							if (jsonObject.getBoolean("Success")) {
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String errorMsg) {
						ToastUtils.showToast(UpdatePasswordActivity.this,
								errorMsg);
					}
				});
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
		// The button is enabled only when none of the three is empty; for example, old "a", new
		// "b" and repeat "" keep it disabled.
		if (TextUtils.isEmpty(oldPassword.getText())
				|| TextUtils.isEmpty(newPassword.getText())
				|| TextUtils.isEmpty(newPasswordAgain.getText())) {
			sureBtn.setEnabled(false);
		} else {
			sureBtn.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		// 判断两次输入密码 是否 一致
		String newPasswordText = newPassword.getText().toString().trim();
		String newPasswordAginText = newPasswordAgain.getText().toString()
				.trim();
		// Both the trimmed and the raw texts must be equal. "abc " against "abc" passes the
		// trimmed test but fails the raw one, so it is rejected.
		if (!newPasswordAginText.equals(newPasswordText)
				|| !newPasswordAgain.getText().toString()
						.equals(newPassword.getText().toString())) {
			ToastUtils.showToast(this, "新密码两次输入不一致");
			return;
		}

		// 请求更改 登录密码 或 支付密码
		requestUpdatePassword(currentType);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked) {
			// 显示密码
			passwordVisible();
		} else {
			// 隐藏密码
			passwordHide();
		}
	}

	// 隐藏密码
	private void passwordHide() {
		oldPassword.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		newPassword.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		newPasswordAgain.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		setEditSelection();
	}

	private void setEditSelection() {
		// Moves the cursor to the end of the focused field after the masking switch, so further
		// typing follows the existing text. It does nothing when no EditText has focus or the
		// field is empty.
		if (getCurrentFocus() instanceof EditText) {
			EditText editText = (EditText) getCurrentFocus();
			if (!"".equals(editText.getText().toString())) {
				editText.setSelection(editText.getText().toString().length());
			}
		}
	}

	// 显示密码
	private void passwordVisible() {
		// Shows the characters as typed, replacing the PasswordTransformationMethod set by
		// passwordHide.
		oldPassword.setTransformationMethod(HideReturnsTransformationMethod
				.getInstance());
		newPassword.setTransformationMethod(HideReturnsTransformationMethod
				.getInstance());

		newPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod
				.getInstance());
		setEditSelection();

	}

}
