/*
 * Wraps the WeChat SDK to share web pages and to request login authorization. The constructor only
 * stores the context. Every send method first calls register(), which creates a new IWXAPI for the
 * app id and registers it. Each share then builds a WXWebpageObject inside a WXMediaMessage inside
 * a SendMessageToWX.Req. sendReq sets the timeline scene while sendReq2 leaves the SDK default,
 * and thumbnails are scaled to 150x150 before conversion by PictureUtil.
 */
package cn.com.yg.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import cn.com.yg.constant.Constant;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXAuthUtil {
	/**
	 * Read once when the class loads, so Constant.appInfos must already be set by then; later
	 * changes to it are not seen.
	 */
	private static final String weixin = Constant.appInfos.wxappid;
	/**
	 * Static and shared by all instances; each register() call replaces it.
	 */
	private static IWXAPI api;
	private Context context;
	public static void authToWX() {
	}

	public WXAuthUtil(Context context) {
		regToWX(context);
	}

	private void regToWX(Context context) {
		this.context = context;
	}

	/**
	 * The third argument, true, turns on the SDK's signature check. Every public send method calls
	 * this first, so api is never used before it exists.
	 */
	private void register() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(context, weixin, true);
		// 将应用的appId注册到微信
		api.registerApp(weixin);
	}

	public void sendReq(String description, String url, Bitmap bmp) {
		register();
		WXWebpageObject localWXWebpageObject = new WXWebpageObject();
		localWXWebpageObject.webpageUrl = url;
		WXMediaMessage localWXMediaMessage = new WXMediaMessage(
				localWXWebpageObject);
		localWXMediaMessage.title = description;
		// The bitmap goes through getBitmap first, so bmp must be non-null.
		localWXMediaMessage.thumbData = PictureUtil.bmpToByteArray(
				getBitmap(bmp), true);

		SendMessageToWX.Req localReq = new SendMessageToWX.Req();
		localReq.scene = SendMessageToWX.Req.WXSceneTimeline;
		// A millisecond timestamp labels the request, so the SDK's response can be matched to it.
		localReq.transaction = String.valueOf(System.currentTimeMillis());
		localReq.message = localWXMediaMessage;
		api.sendReq(localReq);
			Log.e("cy", "sendReq执行完毕weixinID："+weixin);

	}

	/**
	 * Same timeline share without a thumbnail.
	 */
	public void sendReq(String description, String url) {
		register();
		WXWebpageObject localWXWebpageObject = new WXWebpageObject();
		localWXWebpageObject.webpageUrl = url;
		WXMediaMessage localWXMediaMessage = new WXMediaMessage(
				localWXWebpageObject);
		localWXMediaMessage.title = description;
		SendMessageToWX.Req localReq = new SendMessageToWX.Req();
		localReq.scene = SendMessageToWX.Req.WXSceneTimeline;
		localReq.transaction = String.valueOf(System.currentTimeMillis());
		localReq.message = localWXMediaMessage;
		api.sendReq(localReq);
	}

	/**
	 * No scene is set, so the SDK's default scene applies; the text is used as both title and
	 * description.
	 */
	public void sendReq2(String description, String url) {
		register();
		WXWebpageObject localWXWebpageObject = new WXWebpageObject();
		localWXWebpageObject.webpageUrl = url;
		WXMediaMessage localWXMediaMessage = new WXMediaMessage(
				localWXWebpageObject);
		localWXMediaMessage.title = description;
		localWXMediaMessage.description = description;
		SendMessageToWX.Req localReq = new SendMessageToWX.Req();
		localReq.transaction = String.valueOf(System.currentTimeMillis());
		localReq.message = localWXMediaMessage;
		api.sendReq(localReq);
	}

	public void sendReq2(String description, String url, Bitmap bmp) {
		register();
		WXWebpageObject localWXWebpageObject = new WXWebpageObject();
		localWXWebpageObject.webpageUrl = url;
		WXMediaMessage localWXMediaMessage = new WXMediaMessage(
				localWXWebpageObject);
		// Fixed title "分享商品", with the caller's text as the description.
		localWXMediaMessage.title = "分享商品";
		localWXMediaMessage.description = description;
		localWXMediaMessage.thumbData = PictureUtil.bmpToByteArray(
				getBitmap(bmp), true);
		SendMessageToWX.Req localReq = new SendMessageToWX.Req();
		localReq.transaction = String.valueOf(System.currentTimeMillis());
		localReq.message = localWXMediaMessage;
		api.sendReq(localReq);
		Log.e("cy", "sendReq--2执行完毕");
		Log.e("cy", "sendReq执行完毕weixinID："+weixin);
	}

	public void getToken() {
		register();
		// send oauth request
		final SendAuth.Req req = new SendAuth.Req();
		// Requests the snsapi_userinfo scope. The state string comes back unchanged in the
		// authorization response.
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		api.sendReq(req);

	}

	/**
	 * 缩放为150x150的缩略图
	 * 
	 * @param bmp
	 * @return
	 */
	private Bitmap getBitmap(Bitmap bmp) {
		// Always scales to exactly 150x150 with filtering, so a non-square image is stretched
		// rather than cropped.
		return Bitmap.createScaledBitmap(bmp, 150, 150, true);
	}

	/**
	 * Treats WeChat as installed when the package manager has a launch intent for com.tencent.mm.
	 * It uses the context stored by the constructor.
	 */
	public boolean isIntanll() {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(
				"com.tencent.mm");
		if (intent == null) {
			return false;
		}
		return true;
	}
}
