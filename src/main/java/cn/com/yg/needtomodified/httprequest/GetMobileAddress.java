/*
 * Looks up the carrier region of a mobile number with a plain HTTP GET on a background thread and
 * posts the response body to the Handler. The result arrives as what 82, and any failure as what
 * 11117.
 */
package cn.com.yg.needtomodified.httprequest;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.yg.utils.ServerApi;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/*
 * 获取手机号归属信息
 */
public class GetMobileAddress {

	/**
	 * 查询手机号归属地
	 */
	public static void pay(final Handler handler, String mobile) {
		String urlStr = ServerApi.GetMobileOwnership_Url();
		// The URL is built on the caller's thread, and mobile is appended without URL encoding.
		String url = urlStr + "?mobile=" + mobile;
		final String requestUrl = url;

		new Thread() {
			@Override
			public void run() {
				HttpURLConnection con = null;
				try {
					URL realUrl = new URL(requestUrl);
					// 得到http连接
					con = (HttpURLConnection) realUrl
							.openConnection();
					// 输入流
					InputStream is = con.getInputStream();
					// 获取json数据
					BufferedReader br = new BufferedReader(
							new InputStreamReader(is));
					StringBuffer resultBuffer = new StringBuffer();
					String tempLine = null;

					// readLine strips line breaks, so a two-line body "{" and "}" reaches the
					// handler as "{}".
					while ((tempLine = br.readLine()) != null) {
						resultBuffer.append(tempLine);
					}
					br.close();

					// 发送消息
					Message msg = new Message();
					msg.what = 82;
					msg.obj = resultBuffer.toString();
					handler.sendMessage(msg);

				} catch (Exception e) {
					Message msg = new Message();
					msg.what = 11117;
					msg.obj = "网络错误";
					handler.sendMessage(msg);
					Log.e("e", "e");
				} finally {
					// Runs on both paths, so the connection is released whether reading succeeded
					// or not.
					if (con != null) {
						con.disconnect();
					}
				}
			}
		}.start();

	}

}
