package cn.com.yg.needtomodified.httprequest;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 翼思扫码消费：打开扫到的地址（已加上 nodecode 和 authstring），返回第一行 {res}
 */
public class YisiBuyProduct {
	public static void pay(final Handler handler, final String url) {
		new Thread() {
			public void run() {
				HttpURLConnection conn = null;
				BufferedReader br = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream is = conn.getInputStream();
					br = new BufferedReader(new InputStreamReader(is, "utf-8"));
					String str = br.readLine();
					Log.e("pay", str);
					Message m = new Message();
					m.what = 28;
					m.obj = str;
					handler.sendMessage(m);
				} catch (Exception e) {
					Message m = new Message();
					m.what = 11117;
					m.obj = "网络错误";
					handler.sendMessage(m);
				} finally {
					if (br != null) {
						try {
							br.close();
						} catch (Exception ignored) {
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}.start();
	}
}
