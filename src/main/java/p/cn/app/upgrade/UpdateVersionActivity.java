package p.cn.app.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.yg.R;

public class UpdateVersionActivity extends Activity{ 
	
	private Button button;
/**
 * The warning text shown by the forced-update dialog.
 */
private static String FORCE_UPDATE_MESSAGE="重要升级，需要升级版本才能正常使用";
	private String url;
	TextView textView;
	private String result;
	/**
	 * The action of the broadcast sent on the forced-update path and by the on-screen button.
	 */
	private final String broadcastAction = "cn.com.lslg";
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.update_version);
	button=(Button)findViewById(R.id.butt_sj);
	textView=(TextView)findViewById(R.id.bhh);
	textView.setText("你当前的版本号：" + this.getVersion());
	url=getIntent().getStringExtra("url");
	result=getIntent().getStringExtra("result");
	button.setOnClickListener(new View.OnClickListener() {
    	public void onClick(View v) {
			String uu = "http://" + url;
			Intent i=new Intent(Intent.ACTION_VIEW, Uri.parse(uu)); 
    		startActivity(i);
    		Intent intent = new Intent();
	    	intent.setAction(broadcastAction);	    	
	    	UpdateVersionActivity.this.sendBroadcast(intent);
    		finish();
    	}
    });
	
	// Only "2" selects the forced dialog; "1" falls through to the optional one.
	if(result.equals("2")){
		dialog();
	}else{
		showNormalDia();
	}
		
	}

	/**
	 * Returns the installed versionName, and falls back to the versionXXX string resource if the
	 * lookup throws.
	 */
	public String getVersion() {  
	    String version;  
	    try {  
	        PackageManager pm = getPackageManager();  
	        PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);  	        
	        version = pi.versionName;
	    } catch (Exception e) {  
	        e.printStackTrace();  
	        version = getString(R.string.versionXXX);
	    }  
	     return version;  
	  
	}  
	
	
	private void dialog() {
		final AlertDialog dialog = new AlertDialog.Builder(UpdateVersionActivity.this).setTitle("警告").setMessage(FORCE_UPDATE_MESSAGE+"")
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {
	
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens the update link, notifies listeners of the broadcast action, then
						// closes this screen.
						String uu = "http://" + url;
						Intent i=new Intent(Intent.ACTION_VIEW, Uri.parse(uu)); 
			    		startActivity(i);
			    		Intent intent = new Intent();
				    	intent.setAction(broadcastAction);	    	
				    	UpdateVersionActivity.this.sendBroadcast(intent);
			    		finish();
					}
				})
				.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
	}
	
	private void showNormalDia(){
		AlertDialog.Builder normalDia = new AlertDialog.Builder(this);  
		normalDia.setIcon(R.drawable.icon2);  
		normalDia.setTitle("提示");
		normalDia.setMessage("检测到新版本，是否更新版本？");
		// The dialog can only be closed through one of its two buttons.
		normalDia.setCancelable(false);
		normalDia.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
			@Override  
			public void onClick(DialogInterface dialog, int which) {
				// The optional confirm opens the link and finishes without sending the broadcast.
				String uu = "http://" + url;
				Intent i=new Intent(Intent.ACTION_VIEW, Uri.parse(uu)); 
	    		startActivity(i);
	    		finish();
			}  
			});  
		normalDia.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override  
			public void onClick(DialogInterface dialog, int which) {  
				// Cancel just closes the screen.
				finish();
			}  
			});  
		normalDia.create().show();  
	}  
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		boolean flag = true;  
		// Returning true without calling super swallows Back, while every other key keeps its
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {  
			Log.i("cy", "检测到返回键");
		}else {  
			flag = super.onKeyDown(keyCode, event);  
		}  
		return flag;  
	
	}  
}
