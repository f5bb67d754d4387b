/*
 * Downloads the contact list for the current dtn with an HTTP GET on a background thread and posts
 * the body text to the Handler. The query is signed with an MD5 AuthString built from NodeCode and
 * SiteCode. Constant.dtnInfo must be set before the thread runs, since its dtn is read there.
 */
package p.cn.webservice;

import android.os.Handler;
import android.os.Message;

import cn.com.yg.utils.ServerApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import cn.com.yg.encryption.MD5Util;
import cn.com.yg.constant.Constant;

public class GetPersonList {
	public static void funtion(final Handler handler){		
		new Thread(new Runnable() {			
			@Override
			public void run() {
				Message msg = new Message();
				
				final String url = ServerApi.trainsUrl() + "GetContacts.aspx";
				final String SiteCode = "wsx_app";// 网站代码
				// AuthString is the MD5 of "NodeCode=<dtn>&SiteCode=wsx_app" followed by a fixed
				// suffix. For dtn A1 the hashed text starts "NodeCode=A1&SiteCode=wsx_app".
				final String key = MD5Util.MD5String("NodeCode=" + Constant.dtnInfo.getDtn()
						+ "&SiteCode=wsx_app" + "SITE_SECRET_PLACEHOLDER");
				// The query repeats the same NodeCode and SiteCode, so they must match the hashed
				// text exactly or the AuthString will not correspond.
				String Url = url + "?" + "NodeCode=" + Constant.dtnInfo.getDtn() + "&SiteCode=" + SiteCode
						+ "&AuthString=" + key;
				
				HttpURLConnection con = null;
				BufferedReader reader = null;
				try {
					URL realURL = new URL(Url);
					con = (HttpURLConnection) realURL.openConnection();
					InputStream is = con.getInputStream();// 输入流
					reader = new BufferedReader(new InputStreamReader(is));
					String line = null;
					StringBuffer sb = new StringBuffer();
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					// On success only obj is set, so what keeps the default 0 of a new Message.
					msg.obj = sb.toString();
					handler.sendMessage(msg);
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
					msg.what = 11117;
					handler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					msg.what = 11117;
					handler.sendMessage(msg);
				} finally {
					// Closes the reader, then disconnects, on both the success and failure paths.
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (con != null) {
						con.disconnect();
					}
				}
			}
		}).start();
	}
}
