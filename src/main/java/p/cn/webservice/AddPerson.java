/*
 * Submits UserName, Tel, PwkType and PwkNo from a Pas as query parameters of a GET to
 * SetContacts.aspx under ServerApi.trainsUrl, signed with an MD5 authstring, on a background
 * thread. The whole response body is posted to the Handler with what left at its default of 0. A
 * malformed URL or an I/O failure posts what 11117 with a fixed error text instead.
 */
package p.cn.webservice;

import android.os.Handler;
import android.os.Message;

import cn.com.dalmetra.entity.Pas;
import cn.com.yg.utils.ServerApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import cn.com.yg.encryption.MD5Util;
import cn.com.yg.constant.Constant;

public class AddPerson {
	
	public static void funtion(final Handler handler, final Pas pas) {
		new Thread(new Runnable() {
			// The Message is a field of the Runnable, so it is created on the calling thread and
			// sent at most once from the worker.
			Message message = new Message();

			public void run() {
				String url = ServerApi.trainsUrl() + "SetContacts.aspx";
				// authstring is the MD5 of the parameters followed by the shared salt
				String pwdStr = "sitecode=wsx_app&nodecode="
						+ Constant.dtnInfo.getDtn() + "&name=" + pas.UserName
						+ "&tel=" + pas.Tel + "&pwktype=" + pas.PwkType
						+ "&pwkno=" + pas.PwkNo + "YOUR_AUTH_SALT";

				// The hash is computed over the raw name, while the URL carries the encoded one;
				// the other fields are not encoded.
				String pwd = url + "?sitecode=wsx_app"
						+ "&nodecode=" + Constant.dtnInfo.getDtn() + "&name="
						+ URLEncoder.encode(pas.UserName) + "&tel=" + pas.Tel + "&pwktype="
						+ pas.PwkType + "&pwkno=" + pas.PwkNo + "&authstring="
						+ MD5Util.MD5String(pwdStr);
				try {
					URL httpUrl = new URL(pwd);
					HttpURLConnection conn = (HttpURLConnection) httpUrl
							.openConnection();
					try {
					InputStream in = conn.getInputStream();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(in));
					try {
					StringBuffer buffer = new StringBuffer();
					String line = "";
					// Lines are joined without separators, so a multi-line reply arrives as one
					// line.
					while ((line = reader.readLine()) != null) {
						buffer.append(line);
					}

					message.obj = buffer.toString();
					} finally {
						reader.close();
					}
					handler.sendMessage(message);
					} finally {
						// The connection is closed even when reading fails, before the catch posts
						// the error.
						conn.disconnect();
					}
				} catch (MalformedURLException e) {
					message.what = 11117;
					message.obj = "\u7f51\u7edc\u9519\u8bef";
					handler.sendMessage(message);
				} catch (IOException e) {
					message.what = 11117;
					message.obj = "\u7f51\u7edc\u9519\u8bef";
					handler.sendMessage(message);
				}
			}
		}).start();
	}
	
}
