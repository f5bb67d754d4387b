/*
 * Shows the about screen, asks for version information when it is created, and keeps the update
 * file URL from a JSON reply whose Success is true. The reply reaches actionAppVersion through
 * myhandler as a message with what 93. Clicks lead to the mode-change screen, to a background
 * download of the stored URL, or to a "latest version" toast. A result with request and result
 * code 93 is parsed from the "UpdateVersion" extra. It can show an up-to-date dialog or a
 * new-version dialog. Accepting the new version shows an ongoing progress notification at 0% and
 * posts a RefreshUpdate event.
 */
package cn.p.dtn.dmtstores;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.com.dalmetra.entity.RefreshUpdate;
import cn.com.yg.activity.ChangeModeActivity;
import cn.com.yg.activity.MainTabActivity;
import cn.com.yg.R;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import p.cn.app.upgrade.LoadApp1;
import p.cn.app.upgrade.UpdateVersion;

public class AboutDMTActivity extends Activity implements View.OnClickListener{
	/**
	 * Update file URL written only by actionAppVersion; it stays null until a reply with Success
	 * true has been handled, so an earlier download click passes null.
	 */
	private String update;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_dmt);
		
		View home_more_update = findViewById(R.id.home_more_update);
		home_more_update.setOnClickListener(this);
		getAppVersion();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.txt_About_App_Title:
			// 切换到普通模式
			cn.com.yg.utils.ActivityUtil.toActivity(AboutDMTActivity.this, ChangeModeActivity.class, null, null);
			break;
			/**
			 * 在后台下载升级文件
			 */
		case R.id.new_apk_text:
			Toast.makeText(getApplicationContext(), "升级正在后台进行", Toast.LENGTH_SHORT).show();
			// The stored URL is handed to LoadApp1 as its single argument.
			LoadApp1 loadApp = new LoadApp1(AboutDMTActivity.this);
			loadApp.execute(new String[]{update});
			break;
		case R.id.home_more_update:
			Toast.makeText(this, "已是最新版本", Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	/**
	 * 从服务器获取app版本信息
	 */
	private void getAppVersion(){
		// Passes myhandler so the version reply can come back as a message; the string resource is
		// handed on unchanged.
		UpdateVersion.function(this,myhandler,getResources().getString(R.string.version_delevop));
	}
	
	/**
	 * Built on the thread that creates the activity, so handleMessage runs there; messages whose
	 * what is not 93 are ignored.
	 */
	Handler myhandler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what==93){
				actionAppVersion(msg);
			}
		}
	};
	
	/**
	 * 处理服务器返回的版本信息，保存升级文件地址
	 * @param json
	 */
	private void actionAppVersion(Message json){
		if(json.what!=93){
			return;
		}
		// json.obj must be a String; malformed JSON or a missing UpdateUrl throws JSONException,
		// which is printed and leaves update as it was.
		String jsonString = (String) json.obj;
		JSONObject obj;
					try {
						obj = new JSONObject(jsonString);
						obj.getBoolean("Success");
						if(obj.getBoolean("Success")){
							update = obj.getString("UpdateUrl");
						//升级文件URL地址
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes must be 93 before data is read.
		if(requestCode==93&&resultCode==93){
			String jsonString = data.getStringExtra("UpdateVersion");
			
			JSONObject obj ;
			try {
				obj = new JSONObject(jsonString);
				if(obj.getBoolean("Success")){
					// Result must be a numeric string, for example "0" for the up-to-date dialog
					// or "2" for the new-version dialog; "1" shows nothing.
					switch(Integer.parseInt(obj.getString("Result"))){
					case	0:new AlertDialog.Builder(AboutDMTActivity.this)
										       							.setTitle("温馨提示")		
										       							.setMessage("已经是最新版本了")		
										       							.setNegativeButton("确定",  new DialogInterface.OnClickListener(){
										       								@Override
										       								public void onClick(DialogInterface dialog, int which) {
										       									// do nothing
										       								}
										       							}).show();
									       	 									 
											break;
					case	1:break;
					// Title joins the Version value to the fixed text, and Remark becomes the
					// message.
					case	2:new AlertDialog.Builder(AboutDMTActivity.this)
											.setTitle("发现新版本"+obj.getString("Version"))		
											.setMessage(obj.getString("Remark"))		
											.setNegativeButton("以后升级",  new DialogInterface.OnClickListener(){
												@Override
												public void onClick(DialogInterface dialog, int which) {
													// do nothing
												}
											}).setPositiveButton("立即升级", new DialogInterface.OnClickListener(){
												@Override  
												public void onClick(DialogInterface dialog, int whichButton) {
													Toast.makeText(getApplicationContext(), "升级正在后台进行", Toast.LENGTH_SHORT).show();
													// Shows the notification at 0%; later percentages
													// need more loadNotification calls with the new
													// index.
													loadNotification(0);
													EventBus.getDefault().post(new RefreshUpdate());
													
														}
											}).show();
					}
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			
		}
	}
	
	
	/**
	 * Assigned only in loadNotification, so cancelNotification needs loadNotification to have run
	 * first.
	 */
	private NotificationManager notificationManager;
	
	public void cancelNotification(){
		// Id 0 matches the id that loadNotification posts with, so this removes that notification.
		notificationManager.cancel(0);
	}
	
	/**
	 * index is a percentage on a 0–100 scale, shown both as text and on a bar with max 100; for
	 * example, 45 gives "正在下载更新 45%". Each call reposts id 0 and replaces the previous
	 * notification.
	 */
	public void loadNotification(int index){
		String	unit="%";
		
		RemoteViews 	rv= new RemoteViews(getPackageName(), R.layout.update_version_pop);
		rv.setTextViewText(R.id.update_txt, "正在下载更新 "+index+unit);
		rv.setProgressBar(R.id.update_version_pop_progressBar, 100, index, false);
		
		Intent notificationIntent = new Intent(getApplicationContext(), MainTabActivity.class); 												
		notificationIntent.setComponent(new ComponentName(this, MainTabActivity.class));								
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);	
		
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.contentView = rv; 
		notification.flags |= Notification.FLAG_ONGOING_EVENT; //将此通知放到通知栏的"Ongoing"即"正在运行"组中
		notification.icon = R.drawable.update_download;// icon资源，必须要有才能显示状态Bar
		notification.when = System.currentTimeMillis();// 设置通知时间
		// Tapping the notification opens MainTabActivity and clears the activities above it.
		notification.contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		notificationManager.notify(0, notification);
	}
	
}
