/*
 * Shows the account security screen and routes each of its three entries elsewhere. The two
 * password-change entries both open UpdatePassword, with a Bundle whose "type" int tells the two
 * flows apart. The forgotten pay password entry opens AdUrlActivity on a web page built from the
 * domain and the current dtn.
 */
package cn.com.dalmetra.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.dalmetra.utils.ActivityUtil;
import cn.com.yg.R;
import cn.p.dtn.dmtstores.AdUrlActivity;

import p.cn.constant.Constant;

public class UserSafeCenter extends Activity {

	/**
	 * Sent under the "type" key so one UpdatePassword screen serves both entries: 1 comes from the
	 * update-password view and 2 from the update-pay-password view.
	 */
	private static final int UPDATEPASSWORD = 1;
	private static final int UPDATEPAYPASSWORD = 2;

	private TextView userPassword;
	private TextView userPayPassword;
	private TextView userLostPassword;
	private MyClickListener clickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_safe_center_activity);
		// The listener is built before initView because initView attaches it to all three views;
		// reversing the order would attach null.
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

	private class MyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {

			// Dispatch is by view id, so these ids must match the ones looked up in initView; any
			// other id does nothing.
			switch (arg0.getId()) {

			case R.id.user_update_password:
				Bundle bundle = new Bundle();
				bundle.putInt("type", UPDATEPASSWORD);
				ActivityUtil.toActivity(UserSafeCenter.this,
						UpdatePassword.class, bundle, null);

				break;
			case R.id.user_update_pay_password:

				Bundle bd = new Bundle();
				bd.putInt("type", UPDATEPAYPASSWORD);
				ActivityUtil.toActivity(UserSafeCenter.this,
						UpdatePassword.class, bd, null);

				break;
			case R.id.user_lost_pay_password:

				// The forgotten pay password flow is a web page whose address is assembled from
				// Constant.getDomain() with the current dtn as the usercode query value, and
				// handed over in the "AdUrl" extra.
				Intent intent = new Intent(UserSafeCenter.this,
						AdUrlActivity.class);
				intent.putExtra("AdUrl",
						"http://aq."
								+ Constant.getDomain()
								+ "/mobile/pwd/forget_pwd_bak.aspx?usercode="+Constant.dtnInfo.getDtn());
				startActivity(intent);
				break;
			}

		}

	}

}
