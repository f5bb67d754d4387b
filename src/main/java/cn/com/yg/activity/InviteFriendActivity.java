/*
 * Shares an invitation link, made of a configured base URL plus the device's Dtn, to WeChat chat,
 * to the WeChat timeline, or through an SMS compose screen. The two WeChat buttons first check
 * that the app is installed, then set ShareType and call sendReq. sendReq registers the API on
 * every call and sends a webpage message with a 150x150 logo thumbnail. setMessage, reached
 * through handler with what 1, splits a "-" separated string and routes it by currentId.
 */
package cn.com.yg.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.constant.Constant;
import cn.com.yg.utils.PictureUtil;
import cn.com.yg.utils.ToastUtils;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class InviteFriendActivity extends BaseActivity {
	private static final String weixin = Constant.appInfos.wxappid;
	private View shareFriend, shareSmss, shareFriends;
	private ImageView invite_friend_finish;
	/**
	 * Chooses the branch in setMessage; -1 matches none of its cases.
	 */
	private int currentId = -1;
	private IWXAPI api;
	/**
	 * 1 sends to the timeline; any other value sends to a chat.
	 */
	private int ShareType;
	/**
	 * Built when the activity is constructed, so the Dtn is read once, before onCreate.
	 */
	private String shareUrl = Constant.appInfos.wxinviteurl + Constant.dtnInfo.getDtn();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_friend);
		shareFriend = findViewById(R.id.invite_friend);
		shareSmss = findViewById(R.id.invite_friend_sms);
		shareFriends = findViewById(R.id.invite_friends);
		invite_friend_finish = (ImageView) findViewById(R.id.invite_friend_finish);
		invite_friend_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		shareFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.i("7777", "share-->" + Constant.appInfos.wxinviteurl);
				 if (isInstallWx()) {
				// This button also sets currentId to invite_friends; ShareType 2 still routes
				// sendReq to a chat.
				currentId = R.id.invite_friends;
				ShareType = 2;
				sendReq(ShareType, Constant.appInfos.wxinvitedes);
				 } else {
				 ToastUtils.showToast(InviteFriendActivity.this, "未安装微信");
				 }
			}
		});
		shareFriends.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isInstallWx()) {
				currentId = R.id.invite_friends;
				ShareType = 1;
				sendReq(ShareType, Constant.appInfos.wxinvitedes);
				} else {
				ToastUtils.showToast(InviteFriendActivity.this, "未安装微信");
				}
			}
		});
		shareSmss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentId = R.id.invite_friend_sms;
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
				intent
						.putExtra("sms_body", Constant.appInfos.smsinvitedes + "," + Constant.appInfos.smsinviteurl + Constant.dtnInfo.getDtn());
				startActivity(intent);
			}
		});
	}

	/**
	 * Scales the launcher logo to 150x150 and recycles the original; any exception yields null.
	 */
	private Bitmap getBitmap() {
		Bitmap originBitmap = null, bitmap = null;
		try {
			originBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.applogoyj);
			bitmap = Bitmap.createScaledBitmap(originBitmap, 150, 150, true);
			originBitmap.recycle();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Builds and registers a new API instance with the configured app id; sendReq calls this each
	 * time.
	 */
	private void regToWX() {
		api = WXAPIFactory.createWXAPI(this, weixin, false);
		api.registerApp(weixin);
	}

	/**
	 * 用户选择分享的作用域
	 * 
	 * @param msg
	 */
	private void setMessage(String msg) {
		// The SMS case reads contents[1], so a message without "-" throws
		// ArrayIndexOutOfBoundsException there.
		String[]contents = msg.split("-");
		switch (currentId) {
		case R.id.invite_friend:// 微信好友
		
			sendReq(ShareType, contents[0]);
			break;
		case R.id.invite_friends:// 朋友圈
			sendReq(ShareType, contents[0]);
			break;
		case R.id.invite_friend_sms:// 短信
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body",contents[0]+","+contents[1]+ Constant.dtnInfo.getDtn());
			startActivity(intent);
			break;
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				setMessage((String) msg.obj);
				break;
			}
		};
	};

	/**
	 * For the timeline, s becomes the title; otherwise the configured title is used, s becomes the
	 * description, and scene keeps its default. The transaction id is the current millisecond as
	 * text.
	 */
	private void sendReq(int ShareType, String s) {
		regToWX();
		WXWebpageObject localWXWebpageObject = new WXWebpageObject();
		localWXWebpageObject.webpageUrl = shareUrl;
		WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
		localWXMediaMessage.thumbData = PictureUtil.bmpToByteArray(getBitmap(), true);
		SendMessageToWX.Req localReq = new SendMessageToWX.Req();
		//发送到朋友圈时，标题显示的内容
		if (ShareType == 1) {
			localWXMediaMessage.title = s;
			localReq.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else {//发送给朋友时，标题显示的内容
			 localWXMediaMessage.title=Constant.appInfos.wxinvitetitle;
			localWXMediaMessage.description = s;
		}
			
		localReq.transaction = System.currentTimeMillis() + "";
		localReq.message = localWXMediaMessage;
		api.sendReq(localReq);
	}
	
	

	/**
	 * 检测用户的手机上是否安装微信
	 */
	private boolean isInstallWx() {
		// Reports WeChat as installed only when a launch intent exists for its package.
		Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
		if (intent != null)
			return true;
		else
			return false;
	}

}
