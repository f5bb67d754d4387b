/*
 * Sends a QQ top-up request as a signed HTTP GET on a background thread. An MD5 digest is taken
 * over the parameters plus a secret suffix, then appended as AuthString to a query string of the
 * same values. The whole response body goes to the handler as obj, with what left at its default
 * 0. A malformed URL or an IO failure sends what 11117 with no obj.
 */
package p.cn.webservice;

import android.os.Handler;
import android.os.Message;

import cn.com.yg.utils.ServerApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import cn.com.yg.encryption.MD5Util;
import cn.com.yg.constant.Constant;

/**
 * 用户QQ充值接口
 */
public class QandMonney {
	
	/**
	 * 用户QQ充值接口
	 * @param handler
	 * @param NO QQ号码
	 * @param monney 充值金额
	 * @param pwd 密码
	 */
	public static void function(final Handler handler,final String NO,final int monney,final String pwd) {
		
		new Thread(new Runnable() {
			// One Message per call, held as a field of this Runnable and filled by whichever path
			// runs.
			Message message = new Message();
			@Override
			public void run() {

				// The digest uses the raw, unencoded values, in the same parameter order as the
				// URL below; a change to the order or text on one side and not the other produces
				// a different AuthString.
				String authString = MD5Util.MD5String("InterfaceUserCode=" + "YOUR_INTERFACE_USER_CODE"
						+ "&NO=" + NO
						+ "&NodeCode=" + Constant.dtnInfo.getDtn()
						+ "&Pwd="+ pwd
						+ "&RmbYuan=" + monney
						+ "YOUR_AUTH_SECRET");

				// Only the string values are URL-encoded; the amount is an int and goes in as
				// digits, e.g. monney 50 gives "&RmbYuan=50".
				String strurl = ServerApi.QQCharge_Url()+"?InterfaceUserCode=" + "YOUR_INTERFACE_USER_CODE"
						+ "&NO=" + encode(NO)
						+ "&NodeCode=" + encode(Constant.dtnInfo.getDtn())
						+"&Pwd="+ encode(pwd)
						+ "&RmbYuan=" + monney
						+ "&AuthString=" + authString;
				HttpURLConnection http = null;
				BufferedReader br = null;
				try {
					URL url = new URL(strurl);
					http = (HttpURLConnection) url.openConnection();
					InputStream is = http.getInputStream();
					br = new BufferedReader(new InputStreamReader(is));
					StringBuffer bs = new StringBuffer();
					String line = null;
					// readLine strips line breaks, so a multi-line body reaches the handler joined
					// into one string.
					while ((line = br.readLine())!= null) {
						bs.append(line);
					}
					message.obj=bs.toString();
					handler.sendMessage(message);
				} catch (MalformedURLException e) {
					e.printStackTrace();
					message.what=11117;
					handler.sendMessage(message);
				} catch (IOException e) {
					e.printStackTrace();
					message.what=11117;
					handler.sendMessage(message);
				} finally {
					if (br != null) {
						try {
							br.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (http != null) {
						http.disconnect();
					}
				}
			}
		}).start();

	}

	/**
	 * String.valueOf turns null into the text "null" before encoding. Java requires UTF-8 support
	 * on every platform, so the wrapping RuntimeException is not reached on a conforming runtime.
	 */
	private static String encode(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

}
