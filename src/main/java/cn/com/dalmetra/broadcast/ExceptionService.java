/*
 * Sends an error report to the server as a started service: onStartCommand appends the device
 * product, OS release and the app's versionName to the incoming message, posts it with fixed form
 * fields through HttpClientApiV1, and stops the service from either HTTP callback.
 */
package cn.com.dalmetra.broadcast;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import cn.com.dalmetra.http.HttpClientApiV1;
import cn.com.yg.utils.ServerApi;
import cn.com.yg.R;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;

public class ExceptionService extends Service{
	
	

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null makes the service start-only.
		return null;
	}
	
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		
		// The intent must carry a "message" string extra, since passing null to the StringBuffer
		// constructor throws NullPointerException.
		StringBuffer sb=new StringBuffer(intent.getStringExtra("message"));
		sb.append("\n").append(Build.PRODUCT).append("\n")
				.append(Build.VERSION.RELEASE).append("\n").append(getResources().getString(R.string.versionName));
		
		
		RequestParams params = new RequestParams();
		params.put("clientID",
				"2");
		params.put("version",
				getResources().getString(R.string.version_delevop));
		params.put("auth", "test");
		// The report goes as a stream part named "1", encoded by getBytes() with the platform
		// default charset.
		params.put("1",new ByteArrayInputStream(sb.toString().getBytes()));
		
		 HttpClientApiV1.getHttoClientApiV1Instance().post(ServerApi.ErrorUpload_Url(), params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] headers, String arg1) {
						
						ExceptionService.this.stopService(intent);
					}

					@Override
					public void onFailure(int code, Header[] headers, String arg1, Throwable arg0) {
						
						ExceptionService.this.stopService(intent);
					}
				});
		// If the process dies before a callback runs, the system restarts the service and
		// redelivers this intent, so the report is sent again.
		return START_REDELIVER_INTENT;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	
	}


}
