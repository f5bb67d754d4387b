/*
 * Shares web links to WeChat, either to the timeline or, with the scene left unset, to a friend,
 * and asks WeChat for login authorization. The constructor only stores the context; each send
 * method first calls register, which creates the API object in the static api field with the app
 * id from Constant.appInfos and registers it. Each then wraps the link in a WXWebpageObject
 * message and sends it with a time-based transaction id. The bitmap variants shrink the image to
 * 150 by 150 pixels for the thumbnail.
 */
package cn.com.dalmetra.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import p.cn.constant.Constant;

public class WXAuthUtil {

	/**
	 * Static and replaced by each register call, so all instances share the API object made most
	 * recently.
	 */
	private static IWXAPI api;
	private static final String weixin = Constant.appInfos.wxappid;

	private Context context;

	public static void authToWX() {
	}

	public WXAuthUtil(Context context) {
		regToWX(context);
	}

	// 保存context,注册在发送时进行
	private void regToWX(Context context) {
		this.context = context;

	}

	// 注册到微信
	private void register() {
		// api stays null until the first send or getToken, and a new object is created and
		// registered on every request.
		api = WXAPIFactory.createWXAPI(context, weixin, true);
		api.registerApp(weixin);

	}

	/**
	 * 发送到朋友圈接口
	 * 
	 * @param title
	 * @param bitmap
	 * @param linkUrl
	 */
	public void sendReq(String title, String linkUrl, Bitmap bitmap) {
		register();

		// 获取bitmap变成iamge;
		WXWebpageObject webpageObject = null;
		WXMediaMessage msg = null;
		webpageObject = new WXWebpageObject();
		webpageObject.webpageUrl = linkUrl;
		msg = new WXMediaMessage(webpageObject);
		msg.title = title;
		// getBitmap scales the image before bmpToByteArray turns it into thumbnail bytes; a null
		// bitmap throws in createScaledBitmap.
		byte[] thumb = PictureUtil.bmpToByteArray(getBitmap(bitmap), true);
		msg.thumbData = thumb;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.scene = SendMessageToWX.Req.WXSceneTimeline;// 微信分享到朋友圈
		// Current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		api.sendReq(req);
		Log.e("cy", "sendReq执行完毕weixinID：" + weixin);
	}

	public void sendReq(String title, String linkUrl) {
		register();

		WXWebpageObject webpageObject = null;
		WXMediaMessage msg = null;
		webpageObject = new WXWebpageObject();
		webpageObject.webpageUrl = linkUrl;
		msg = new WXMediaMessage(webpageObject);
		msg.title = title;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.scene = SendMessageToWX.Req.WXSceneTimeline;// 微信分享到朋友圈
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		api.sendReq(req);
	}
	
	public void sendReq2(String title, String linkUrl) {	//分享给朋友
		register();

		WXWebpageObject webpageObject = null;
		WXMediaMessage msg = null;
		webpageObject = new WXWebpageObject();
		webpageObject.webpageUrl = linkUrl;
		msg = new WXMediaMessage(webpageObject);
		msg.title = title;
		msg.description = title;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		api.sendReq(req);
	}
	public void sendReq2(String title, String linkUrl, Bitmap bitmap) {
		register();

		// 获取bitmap变成iamge;
		WXWebpageObject webpageObject = null;
		WXMediaMessage msg = null;
		webpageObject = new WXWebpageObject();
		webpageObject.webpageUrl = linkUrl;
		msg = new WXMediaMessage(webpageObject);
		// Unlike the two-argument sendReq2, the title holds a fixed string and the caller's title
		// goes into description.
		msg.title = "分享商品";
		msg.description = title;
		byte[] thumb = PictureUtil.bmpToByteArray(getBitmap(bitmap), true);
		msg.thumbData = thumb;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// 微信分享给好友
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		api.sendReq(req);
		Log.e("cy", "sendReq--2执行完毕");
		Log.e("cy", "sendReq执行完毕weixinID：" + weixin);
	}
	public void getToken() {
		register();
		SendAuth.Req req = new SendAuth.Req();
		// snsapi_userinfo asks for access to the user's profile; the result comes through WeChat's
		// callback, not as a return value.
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		api.sendReq(req);
	}

	// 压缩bitmap大小
	private Bitmap getBitmap(Bitmap bitmap) {
		// Scales to exactly 150 by 150 with filtering and ignores aspect ratio, so a 300 by 150
		// image is squashed horizontally.
		Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
		
		return bmp;
	}

	/**
	 * context is set by the constructor, so this check does not depend on register.
	 */
	public boolean isIntanll() {
		 // Returns true when WeChat has a launch intent, that is, when it is installed.
		 Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
		 if(intent == null){//intent 为null，说明没有安装该应用
			 return false;
		 } else {
			 return true;
		 }
	}
}
