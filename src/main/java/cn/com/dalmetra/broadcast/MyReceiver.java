/*
 * Receives JPush broadcasts and acts only when the user opens a notification; every other action
 * is only logged. On open, customMessage reads the notification's extra JSON and picks a PushType
 * by its "key". It stores that type in the pushType field, and toActivity then starts the matching
 * screen with "value". When there is no extra data, the main tab screen opens instead.
 */
package cn.com.dalmetra.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.p.dtn.dmtstores.AdUrlActivity;
import cn.com.yg.activity.MainTabActivity;
import cn.com.yg.activity.ProductDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";
	
	/**
	 * Each constant's value is the string expected in the "key" field of the notification's extra
	 * JSON.
	 */
	public static enum PushType {
		PRODUCT("productid"), URL("url");

		public String value;

		private PushType(String value) {
			this.value = value;
		}
	}

	/**
	 * customMessage sets this just before each toActivity call, and toActivity switches on it, so
	 * it must be assigned first.
	 */
	private PushType pushType;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("TAG", "接受到通知了");
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
		
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "接收Registration Id : " + regId);
			
		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "接收UnRegistration Id : " + regId);
			
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "接收到推送下来的通知的ID: " + notifactionId);
				
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "用户点击打开了通知");
			
			customMessage(context, bundle);
			
		} else if(JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			
		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification ID is stored as an int, so it is read with getInt; other keys go
			// through the generic get.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}
	
	// 根据通知附加数据打开对应页面，无附加数据时打开首页
		private void customMessage(Context context, Bundle bundle) {
			
			String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

			// An absent extra and an empty JSON object both mean there is no target, so the main
			// tab screen opens.
			if (extras == null || extras.equals("{}")) {
				Intent mainIntent = new Intent();
				mainIntent.setClass(context, MainTabActivity.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mainIntent);
				return;
			}
			
			try {
				JSONObject jobj = new JSONObject(extras);
				// getString throws JSONException when "key" or "value" is missing; the catch below
				// prints it and no screen opens.
				String key = jobj.getString("key");
				String value = jobj.getString("value");
				
				// For example {"key":"productid","value":"42"} selects PRODUCT and opens product
				// detail with productId "42". A key that matches neither constant opens nothing.
				if (key.equals(PushType.PRODUCT.value)) {
					pushType = PushType.PRODUCT;
					toActivity(context, value);
				} else if (key.equals(PushType.URL.value)) {
					pushType = PushType.URL;
					toActivity(context, value);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			

		}

		private void toActivity(Context context, String value) {
			
			Intent intent = new Intent();
			
			switch (pushType) {
			case PRODUCT:
				intent.setClass(context, ProductDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("productId", value);
				
				intent.putExtras(bundle);

				break;

			case URL:
				intent.setClass(context, AdUrlActivity.class);
				intent.putExtra("AdUrl", value);
				
				break;
			}
			// A receiver's Context is not an Activity, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

		}
	
}
