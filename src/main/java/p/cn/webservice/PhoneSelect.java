/*
 * Fetches phone recharge history for the current dtn from a given start month. select builds the
 * signed URL on the calling thread: it hashes the parameter string with MD5Util.MD5String and puts
 * the result in AuthString. A worker thread then reads the first line of the response as UTF-8 and
 * sends it with what 1133, and any exception sends what 11117 instead.
 */
package p.cn.webservice;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.com.yg.encryption.MD5Util;
import cn.com.yg.constant.Constant;

//充值记录select
public class PhoneSelect {
	public static void select(final Handler handler,final String month){
		// The signed text is the parameters in this order with the interface secret appended
		// without a separator, so any change to order or separators changes the hash.
		String printString="NodeCode="+Constant.dtnInfo.getDtn()+"&"+"StartTime="+month+"&InterfaceUserCode=YOUR_INTERFACE_USER_CODE"+"YOUR_INTERFACE_SECRET";
		String auth=MD5Util.MD5String(printString);
		Log.e("auth",auth);
		// month goes unencoded into both the signed text and the URL.
		final String URL="http://"+Constant.getDomain()+"/Service/PhoneChargeHis.aspx?NodeCode="+Constant.dtnInfo.getDtn()+"&StartTime="+month
				+"&InterfaceUserCode=YOUR_INTERFACE_USER_CODE&AuthString="+auth;
		Log.e("url",URL);
		new Thread(){


			@Override
			public void run() {

				try {

					URL imageUrl = new URL(URL);
					HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
					String str;
					try {
						InputStream is = conn.getInputStream();
						BufferedReader br = new BufferedReader(new InputStreamReader(is,"utf-8"));
						// Only the first line of the body is read, and any further lines are
						// ignored.
						str = br.readLine();
						br.close();
					} finally {
						conn.disconnect();
					}
					Log.e("select", str);
					Message message=new Message();
					message.what=1133;
					message.obj=str;
					handler.sendMessage(message);
				} catch (Exception e) {
					Message message=new Message();
					message.what=11117;
					message.obj="网络错误";
					handler.sendMessage(message);
					Log.e("e", "e");
				}

			}
		}.start();
		
	}

}
