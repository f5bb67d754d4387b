/*
 * Checks a merchant's PayMessage field by field, copies the accepted values into the static
 * SdkConfig, and then opens LoadingActivity, which reads them back from SdkConfig. Callers reach
 * it through one shared instance that is created on first use. Each failed check posts message
 * 8003 with a Chinese error text to the caller's Handler and returns at once, so SdkConfig is not
 * touched and no screen opens. The checks run in a fixed order, so only the first problem found is
 * reported.
 */
package com.pay.hrsdk.open;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.pay.hrsdk.config.SdkConfig;
import com.pay.hrsdk.ui.LoadingActivity;
import com.pay.hrsdk.utils.IdCardValidator;
import com.pay.hrsdk.utils.Toolkit;

import java.util.regex.Pattern;

public class HRPayService {
	
	private static HRPayService instance=null;
	
	Toolkit toolkit = new Toolkit();
	
	public static HRPayService getInstance(){
		if (instance==null) instance = new HRPayService();
		return instance;
	}
	
	/**
	 * payMessage is read at once, so it must be non-null. handler hears only about failed checks;
	 * on success the method just starts LoadingActivity and returns.
	 */
	public void startPay(Activity activity, PayMessage payMessage, Handler handler) {
		
		//支付
		String merchantID = payMessage.getMerchantID();  	//商户号
		String userID = payMessage.getUserID();  			//用户编号
		String orderNumber = payMessage.getOrderNumber();  	//订单号
		String productname = payMessage.getProductname();	//商品名称
		String merchantName = payMessage.getMerchantName();  	//商户名称
		String transamt = payMessage.getTransamt();  			//金额
		String orderdate = payMessage.getOrderdate();  		//订单日期（格式为：yyyyMMddHHmmss）
		String url = payMessage.getNotifyUrl();  		//返回url
		String key = payMessage.getMD5key();    				//商户KEY
		String parameters = payMessage.getParameters();    	//透传数据
		String cardType = payMessage.getCardType();  		//银行卡类型
		String cardName = payMessage.getCardName();  		//姓名
		String cardID = payMessage.getCardID();   			//证件号
		String userFlag = payMessage.getIsUse();  			//是否使用
		String bankCode = payMessage.getBankCode();  		//银行卡号
        String idTypeCode = payMessage.getIdTypeCode();     //证件类型

		// A name that is null, empty or a single character is rejected.
		if (TextUtils.isEmpty(cardName) || cardName.length() < 2) {
			handler.sendMessage(handler
					.obtainMessage(8003, "请输入真实姓名"));
			return;
		}
		if (TextUtils.isEmpty(cardID)) {
			handler.sendMessage(handler.obtainMessage(8003,
					"请输入证件号"));
			return;
		} else {
            // The ID number goes through IdCardValidator only when the ID type code is "0"; for
            // any other type, any non-empty value passes.
            if("0".equals(idTypeCode) && !IdCardValidator.isValid(cardID)) {
                handler.sendMessage(handler
                        .obtainMessage(8003, "请输入正确的身份证号!"));
                return;
            }
        }
		//判断是否使用
		if ("1".equals(userFlag)) {
			// A card number is required only when the use flag is "1", and then it must be at
			// least 14 characters; its characters are not checked.
			if (TextUtils.isEmpty(bankCode) || bankCode.length() < 14) {
				handler.sendMessage(handler.obtainMessage(
						8003, "请输入正常的银行卡"));
				return;
			}
		}

		// The literal comes first in equals, so a null value does not throw here and is still
		// caught by the null test.
		if ("".equals(merchantID) || merchantID == null) {
			handler.sendMessage(handler.obtainMessage(8003,
					"缺少商户号"));
			return;
		}
		if (merchantID.length() > 20) {
			handler.sendMessage(handler.obtainMessage(8003,
					"商户编号不能超过20位!"));
			return;
		}

		if ("".equals(userID) || userID == null) {
			handler.sendMessage(handler.obtainMessage(8003,
					"缺少用户ID"));
			return;
		}

		if (userID.length() > 14) {
			handler.sendMessage(handler.obtainMessage(8003,
					"用户编号不能超过14位!"));
			return;
		}
		// Longer IDs were already rejected at 14, so this pattern in effect allows 1 to 14 ASCII
		// letters or digits; "user_01" fails on the underscore.
		Pattern pattern = Pattern.compile("[0-9a-zA-Z]{1,20}");
		if (!pattern.matcher(userID).matches()) {
			handler.sendMessage(handler.obtainMessage(8003,
					"用户编号只能为字母或数字!"));
			return;
		}

		if ("".equals(productname) || productname == null) {
			handler.sendMessage(handler.obtainMessage(8003,
					"缺少商品名称"));
			return;
		}
		if (productname.length() > 15) {
			handler.sendMessage(handler.obtainMessage(8003,
					"商品名称不能超过15位"));
			return;
		}
		if ("".equals(merchantName) || merchantName == null) {
			handler.sendMessage(handler.obtainMessage(8003,
					"缺少商户名称"));
			return;
		}
		if (merchantName.length() > 20) {
			handler.sendMessage(handler.obtainMessage(8003,
					"商户名称不能超过20位"));
			return;
		}
		if ("".equals(transamt) || transamt == null) {
			handler.sendMessage(handler.obtainMessage(8003,
					"缺少订单金额"));
			return;
		}

		// Accepts a positive amount with at most two decimals and no leading zero: "12.5" and
		// "0.05" pass, while "0", "0.00", "012" and "1.234" fail.
		Pattern p = Pattern
				.compile("[1-9]\\d{0,9}(\\.\\d{1,2})?|0\\.[1-9]\\d?|0\\.0[1-9]");
		if (!p.matcher(transamt).matches()) {
			handler.sendMessage(handler.obtainMessage(8003,
					"订单金额不正确!"));
			return;
		}
		// The pattern allows up to ten integer digits, so this length limit also rejects a value
		// such as "123456789.5", which has 11 characters.
		if (transamt.length() > 10) {
			handler.sendMessage(handler.obtainMessage(8003,
					"订单金额不能超过10位"));
			return;
		}

		if ("".equals(orderdate) || orderdate == null) {
			handler.sendMessage(handler.obtainMessage(8003,
					"缺少订单时间"));
			return;
		}
		// Only the length is checked; the 14 characters are not parsed as a date.
		if (orderdate.length() != 14) {
			handler.sendMessage(handler.obtainMessage(8003,
					"订单时间必须为14位"));
			return;
		}

		if ("".equals(orderNumber) || orderNumber == null) {
			handler.sendMessage(handler.obtainMessage(8003,
					"缺少订单号"));
			return;
		}
		if (orderNumber.length() > 25) {
			handler.sendMessage(handler.obtainMessage(8003,
					"订单号不能超过30位"));
			return;
		}

		// The notify URL, pass-through parameters and card type are never checked and are stored
		// as given, even when null.
		if ("".equals(key) || key == null) {
			handler.sendMessage(handler.obtainMessage(8003,
					"缺少KEY"));
			return;
		}

		// LoadingActivity gets these values only through SdkConfig, because the Intent below
		// carries no extras.
		SdkConfig.setHandler(handler);
		SdkConfig.setMerchantID(merchantID); //商户号
		SdkConfig.setUserID(userID);	   //用户id，消费者的标识
		// Product and merchant names are trimmed only here, after their length checks have already
		// run on the untrimmed text.
		SdkConfig.setProductName(productname.trim());
		SdkConfig.setMerchantName(merchantName.trim());
		SdkConfig.setTransAmount(transamt);
		SdkConfig.setOrderDate(orderdate);//格式yyyyMMddHHmmss
		SdkConfig.setOrderNumber(orderNumber); //订单号
		SdkConfig.setNotifyUrl(url);   //支付结果通知地址
		SdkConfig.setMd5Key(key);      //商户密钥
		SdkConfig.setParameters(parameters);      //透传数据

		SdkConfig.setCardType(cardType);
		SdkConfig.setRequestCode(8002);
		SdkConfig.setCancelText("取消支付");
		SdkConfig.setCardName(cardName);
		SdkConfig.setIsUse(userFlag);
		SdkConfig.setBankCode(bankCode);
		SdkConfig.setCardId(cardID);
        SdkConfig.setIdTypeCode(idTypeCode);

		Intent intent = new Intent(activity, LoadingActivity.class);
		activity.startActivity(intent);

	}


}
