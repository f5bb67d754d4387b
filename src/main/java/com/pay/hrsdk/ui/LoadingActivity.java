/*
 * Starts one network query from onCreate, chosen by the pay mode and support flag in SdkConfig,
 * and turns the reply into a message code for LoadingHandler. Each query takes this activity as
 * its ResponseListener, so the reply comes back through onResponse.
 */
package com.pay.hrsdk.ui;

import android.os.Bundle;
import android.os.Handler;

import com.pay.hrsdk.config.SdkConfig;
import com.pay.hrsdk.net.ApiResponse;
import com.pay.hrsdk.net.CardBinQuery;
import com.pay.hrsdk.net.ResponseListener;
import com.pay.hrsdk.net.UserInfoQuery;
import com.pay.hrsdk.utils.ResourceUtils;

public class LoadingActivity extends BaseActivity2 implements ResponseListener {

	private Handler handler = new LoadingHandler(this);
	
	ApiResponse response;
	UserInfoQuery userInfoQuery;
	CardBinQuery cardBinQuery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceUtils.getResourceId(getApplicationContext(),"layout", "hrpay_activity_loading"));
		
		// card BIN is queried only when pay mode is not "0" and the support flag is "1"
		if ("0".equals(SdkConfig.getPayMode()) || !"1".equals(SdkConfig.getSupportFlag())) {
			queryUserInfo();
	    }else{
	    	queryCardBin();
	    }
	}

	final void queryUserInfo() {
		userInfoQuery = new UserInfoQuery(this);
		userInfoQuery.merchantId = SdkConfig.getMerchantID();
		userInfoQuery.userId = SdkConfig.getUserID();
		userInfoQuery.send();
	}
	
	private void queryCardBin(){
		cardBinQuery = new CardBinQuery(this);
		// Sends the first six characters of the stored card number, so SdkConfig must hold a card
		// number of at least six characters or substring throws.
		cardBinQuery.cardBin = SdkConfig.getCardNo().substring(0, 6);
		cardBinQuery.merchantId = SdkConfig.getMerchantID();
		cardBinQuery.userId = SdkConfig.getUserID();
		cardBinQuery.send();
	}

	@Override
	public boolean onResponse(ApiResponse response) {

		this.response = response;

		String resultCode = response.getResultCode();
		// Only "00000000" counts as success. A success posts 10000 for the user info request or
		// 10012 for the card BIN request, matched by request name, and posts nothing for any other
		// name. Any other result code posts 10001, whichever request it was.
		if ("00000000".equals(resultCode)) {
			// success
			if ("QueryUserInfo.mob?".equals(response.getRequestName())) {
				handler.sendEmptyMessage(10000);
			}
			if ("QueryCardBin.mob?".equals(response.getRequestName())) {
				handler.sendEmptyMessage(10012);
			}
		} else {
			handler.sendEmptyMessage(10001);
		}
		return false;
	}

}
