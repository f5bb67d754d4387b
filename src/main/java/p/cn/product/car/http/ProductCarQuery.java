/*
 * Requests a caller-supplied URL on a background thread and delivers the reply's first line to the
 * Handler.
 */
package p.cn.product.car.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ProductCarQuery {
	/**
	 * Same flow as ProductCarInsert but posts with what 89. Only the first line is delivered, and
	 * any failure sends what 11117.
	 */
	public static void pay(final Handler handler,final String url) {
		new Thread() {
			
			public void run() {
				// Kept outside the try so the finally can always disconnect it; a malformed URL
				// leaves it null, which the check guards.
				HttpURLConnection conn = null;
				try {
					URL url1 = new URL(url);
					conn = (HttpURLConnection) url1.openConnection();
					InputStream is = conn.getInputStream();
					BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
					// A null line from an empty body makes Log.e throw, so the caller sees 11117
					// instead of 89.
					String str = br.readLine();
					br.close();
					Log.e("pay", str);

					Message msg = new Message();
					msg.what = 89;
					msg.obj = str;
					handler.sendMessage(msg);
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = 11117;
					msg.obj = "网络错误";
					handler.sendMessage(msg);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}.start();
	}
}
