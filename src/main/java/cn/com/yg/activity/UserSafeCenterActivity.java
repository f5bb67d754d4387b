/*
 * Security center screen with three entries. Two of them open UpdatePasswordActivity with the int
 * extra "type" set to 1 for the login password or 2 for the payment password. The third opens
 * WebActivity on a password-recovery page for the current account.
 */
package cn.com.yg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.constant.Constant;
import cn.com.yg.utils.ActivityUtil;

public class UserSafeCenterActivity extends BaseActivity {

	/** 更改密码 */
	private static final int UPDATEPASSWORD = 0x00000001;
	/** 更改支付密码 */
	private static final int UPDATEPAYPASSWORD = 0x00000002;

	private MyClickListener clickListener;

	/** 修改密码 视图 */
	private TextView userPassword;

	private TextView userPayPassword;

	/** 忘记支付密码 */
	private TextView userLostPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_safe_center_activity);
		clickListener = new MyClickListener();
		initView();
	}

	private void initView() {
		userPassword = (TextView) findViewById(R.id.user_update_password);
		userPayPassword = (TextView) findViewById(R.id.user_update_pay_password);
		userLostPassword = (TextView) findViewById(R.id.user_lost_pay_password);

		userPayPassword.setOnClickListener(clickListener);
		userPassword.setOnClickListener(clickListener);
		userLostPassword.setOnClickListener(clickListener);
	}

	/**
	 * One listener serves all three views and tells them apart by view id.
	 */
	private class MyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.user_update_password:
				// 修改 登录密码

				Bundle b = new Bundle();
				b.putInt("type", UPDATEPASSWORD);
				ActivityUtil.toActivity(UserSafeCenterActivity.this,
						UpdatePasswordActivity.class, b, null);
				break;
			case R.id.user_update_pay_password:
				// 修改 支付密码
				Bundle b1 = new Bundle();
				b1.putInt("type", UPDATEPAYPASSWORD);
				ActivityUtil.toActivity(UserSafeCenterActivity.this,
						UpdatePasswordActivity.class, b1, null);
				break;

			case R.id.user_lost_pay_password:
				// 忘记 密码

				Intent intent = new Intent(UserSafeCenterActivity.this,
						WebActivity.class);
				// The recovery address is built from the configured domain plus the logged-in
				// account code as the usercode query parameter, and WebActivity reads it from the
				// "url" extra.
				intent.putExtra("url", "http://aq."
						+ Constant.getDomain()
						+ "/mobile/pwd/forget_pwd_bak.aspx?usercode="
						+ Constant.dtnInfo.getDtn());
				startActivity(intent);
				break;

			default:
				break;
			}
		}

	}

}
