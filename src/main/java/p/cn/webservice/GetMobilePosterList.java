/*
 * Loads the home-page poster list through the SOAP method GetMobilePosterList on a background
 * thread and passes the raw result text to the Handler. The request carries a fixed AppStoreid,
 * clientID and auth value, so each call asks for the same list. A completed call sends what 111131
 * with the GetMobilePosterListResult text. Any caught failure sends what 11117 with the
 * network-error text, and log tags 1 to 5 mark which branch failed.
 */
package p.cn.webservice;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.yg.utils.ServerApi;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 获取首页广告
 */
public class GetMobilePosterList {

	/**
	 * 获取首页广告
	 */
	public static void getJSONString(final Handler handler) {

		new Thread() {

			public void run() {

				Message msg = new Message();

				String serviceUrl = ServerApi.dmtUrl();
				String METHOD_NAME = "GetMobilePosterList";
				SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
				
				// AppStoreid is sent as a string, unlike clientID, which is an int.
				request.addProperty("AppStoreid",  "81123");
				request.addProperty("clientID", 2);
				request.addProperty("auth", "test");
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				Log.e("request", request.toString());
				envelope.setOutputSoapObject(request);
				
				envelope.bodyOut = request;
				envelope.dotNet = true;
				HttpTransportSE ht = new HttpTransportSE(serviceUrl);
				try {
					// IOException and XmlPullParserException are reported and end the thread
					// before any parsing, logged as 1 and 2 respectively.
					ht.call("http://tempuri.org/" + METHOD_NAME,envelope);
				}catch (IOException e) {
					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					handler.sendMessage(msg);
					Log.e("e", "1");
					return;
				} catch (XmlPullParserException e) {
					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					handler.sendMessage(msg);
					Log.e("e", "2");
					return;
				}
				try {
					// Success needs a non-null getResponse(). The result is the toString of the
					// GetMobilePosterListResult child of bodyIn.
					if (envelope != null && envelope.getResponse() != null) {
						SoapObject object = (SoapObject) envelope.bodyIn;
						String GetCartInfoListResult = object.getProperty(METHOD_NAME+ "Result").toString();

						// 111131 is the code the handler matches for the poster list.
						msg.what = 111131;
						msg.obj = GetCartInfoListResult;
						handler.sendMessage(msg);
					} else {
						msg.what = 11117;
						msg.obj = "网络错误，请稍后重试";
						handler.sendMessage(msg);
						Log.e("e", "3");
					}
				} catch (SoapFault e) {
					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					handler.sendMessage(msg);
					Log.e("e", "4");
				} catch (Exception e) {
					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					handler.sendMessage(msg);
					Log.e("e", "5");
				}
			}
		}.start();
	}
}
