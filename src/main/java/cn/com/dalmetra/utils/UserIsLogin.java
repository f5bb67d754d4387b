/*
 * Opens the login screen when the shared login state in Constant.dtnInfo reports no login, using
 * the context given at construction.
 */
package cn.com.dalmetra.utils;

import android.content.Context;
import android.content.Intent;

import cn.com.yg.activity.LoginNewActivity;

import cn.com.yg.constant.Constant;

public class UserIsLogin {
	private Context context;
	public UserIsLogin(Context context) {
		this.context = context;
	}
	
	/**
	 * 判断用户是否登陆,如果没有登陆,直接跳入到登陆页面
	 */
	public void isLogin(){
		if(!Constant.dtnInfo.isLogoned()){	//如果没有登陆
			Intent intent =new Intent(context,LoginNewActivity.class);
			// NEW_TASK lets the stored context start the activity even when it is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
