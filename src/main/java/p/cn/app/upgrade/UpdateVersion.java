/*
 * Starts a worker thread that asks the update service whether the given version needs an update.
 * When the reply's Result is "1" or "2", it opens UpdateVersionActivity with the returned
 * UpdateUrl and that result code. Non-200 replies, other result codes and any failure end the
 * thread without further action.
 */
package p.cn.app.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.yg.constant.Constant;

public class UpdateVersion {

	public static void function(final Context context, final Handler handler, final String version){
		final Context con = context;
		new Thread(){
			public void run() {
				// The domain comes from Constant, and the caller's version is appended as the last
				// query parameter.
				String url="http://client." + Constant.getDomain() + "/terminalapp/TerminalAppService.asmx/UpdateVersion?clientID="+2+"&appStoreid="+81123+"&version="+version;
				HttpClient client=new DefaultHttpClient();
				try {
					HttpGet httpGet=new HttpGet(url.toString());
					HttpResponse response=client.execute(httpGet);
					if(response.getStatusLine().getStatusCode()==200){
						HttpEntity entity=response.getEntity();
						String res=EntityUtils.toString(entity);
						Log.i("cy", "res:"+res);
						// Keeps only the text from the first "{" to the last "}", so a wrapper
						// like <string>{"Result":"1"}</string> parses as {"Result":"1"}; without
						// such a pair, the whole body is parsed.
						int start=res.indexOf("{");
						int end=res.lastIndexOf("}");
						String json=(start>=0&&end>start)?res.substring(start, end+1):res;
						JSONObject jsonObject = new JSONObject(json);
						String result = jsonObject.getString("Result");
						// "2" makes the activity show the forced-update dialog, and "1" the
						// optional one.
						if(result.equals("1")||result.equals("2")){
							Intent intent=new Intent();
							intent.setClass(con, UpdateVersionActivity.class);
							intent.putExtra("url", jsonObject.getString("UpdateUrl"));
							intent.putExtra("result", result);
							con.startActivity(intent);
						}
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// The client's connections are released whether the request succeeded or
					// threw.
					client.getConnectionManager().shutdown();
				}
			};
		}.start();
	}
}
