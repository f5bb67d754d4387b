/*
 * Sends a mobile phone top-up request. It builds an MD5 signature over the request fields and puts
 * the fields and the signature into a GET query string, which it fetches on a new background
 * thread. The first line of the reply goes to the caller's Handler with what 82. Any exception
 * sends what 11117 with a network error text instead. pay returns at once, so the Handler is the
 * only way a result comes back.
 */
package cn.com.yg.needtomodified.httprequest;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.utils.ServerApi;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 手机话费充值
 *
 */
public class MobileAddMoney {

	public static void pay(final Handler handler, final String PhoneNO, final double RmbYuan,
                           final String Pwd) {
		// The signed text and the query below use the same fields in the same order, so add or
		// change a field in both places. The text is hashed from raw values with a fixed suffix
		// appended.
		String AuthString = MD5Util.MD5String("NodeCode="
				+ Constant.dtnInfo.getDtn() + "&Remark="
				+ "手机端(Andorid)话费充值" + "&PhoneNO=" + PhoneNO + "&RmbYuan="
				+ RmbYuan + "&OrderSource=3&InterfaceUserCode=wsx_app"
				+ "&Pwd=" + Pwd + "YOUR_AUTH_SALT");
		System.out.println(AuthString);

		// Only the query is URL-encoded: the remark, phone number and password are encoded here,
		// while the hash above used them raw. RmbYuan is appended with Java's double formatting,
		// so 50 becomes "50.0" in both strings.
		final String url = ServerApi.PhoneCharge_Url()
				+ "?NodeCode=" + Constant.dtnInfo.getDtn() + "&Remark="
				+ URLEncoder.encode("手机端" + "(Andorid)" + "话费充值") + "&PhoneNO=" + URLEncoder.encode(PhoneNO)
				+ "&RmbYuan=" + RmbYuan + "&OrderSource=3&InterfaceUserCode=wsx_app"
				+ "&Pwd=" + URLEncoder.encode(Pwd) + "&AuthString=" + AuthString;
		Thread requwest = new Thread() {

			public void run() {
				HttpURLConnection conn = null;
				BufferedReader br = null;
				try {
					URL requestUrl = new URL(url);

					conn = (HttpURLConnection) requestUrl
							.openConnection();
					// getInputStream sends the request. A connection failure or an HTTP error
					// status throws here and ends in the 11117 branch.
					InputStream is = conn.getInputStream();
					br = new BufferedReader(
							new InputStreamReader(is, "utf-8"));
					// Only the first line of the body is read and forwarded, so the reply is
					// expected on one line.
					String str = br.readLine();
					Log.e("pay", str);
					Message m = new Message();
					m.what = 82;
					m.obj = str;
					handler.sendMessage(m);
				} catch (Exception e) {
					Message m = new Message();
					m.what = 11117;
					m.obj = "网络错误";
					handler.sendMessage(m);
					Log.e("e", "e");
				} finally {
					// The finally block runs on both paths. br or conn stays null when the failure
					// came before it was created.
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
		};
		requwest.start();
	}
}
