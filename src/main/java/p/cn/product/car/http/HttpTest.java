/*
 * Fetches a single line of text from a fixed HTTP address on a background thread and hands it to
 * the caller's Handler.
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

public class HttpTest {
	/**
	 * Fetches the first line from a fixed URL on a background thread and posts it with what 88.
	 * Any failure posts what 11117 with "网络错误".
	 */
	public static void pay(final Handler handler) {
		new Thread() {
			public void run() {
				try {
					URL url1 = new URL("http://updates.example/index.php?m=admin&c=index&a=getAndroidVersion");
					HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
					BufferedReader br = null;
					// The inner finally disconnects and closes the reader whether reading succeeds
					// or fails, before the outer catch posts the error.
					try {
					InputStream is = conn.getInputStream();
					br = new BufferedReader(new InputStreamReader(is, "utf-8"));
					// On an empty body readLine returns null and Log.e throws on it, so the
					// Handler gets 11117 rather than a null payload.
					String str = br.readLine();
					Log.e("pay", str);

					Message msg = new Message();
					msg.what = 88;
					msg.obj = str;
					handler.sendMessage(msg);
					} finally {
						conn.disconnect();
						if (br != null) {
							br.close();
						}
					}
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = 11117;
					msg.obj = "网络错误";
					handler.sendMessage(msg);
				}
			}
		}.start();
	}
}
