/*
 * Sends a shop number to the GetShopIdByShopNo SOAP operation at ServerApi.dmtUrl on a background
 * thread. getJSONString returns immediately. The worker posts what 98 with the result text to the
 * Handler on success, or what 11117 with a fixed error text on each caught failure.
 */
package p.cn.shop;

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

public class GetShopIdByShopNo {
	public static void getJSONString(final Handler HANDLER,
			final String SHOP_NO) {
		new Thread() {
			public void run() {
				Message message = new Message();

				String serviceUrl = ServerApi.dmtUrl();

				String methodName = "GetShopIdByShopNo";
				// This operation uses the tempuri.org namespace, and the SOAPAction below must use
				// the same prefix.
				SoapObject request = new SoapObject("http://tempuri.org/",
						methodName);

				request.addProperty("shopNo", SHOP_NO);
				Log.e("shopNo", SHOP_NO);
				request.addProperty("clientID", 2);
				// Besides the shop number, the request sends client id 2 and a constant auth
				// value. No key or unique string is sent.
				request.addProperty("auth", "test");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				envelope.bodyOut = request;
				envelope.dotNet = true;

				HttpTransportSE se = new HttpTransportSE(serviceUrl);

				try {
					se.call("http://tempuri.org/" + methodName, envelope);
				} catch (IOException e) {
					message.what = 11117;
					message.obj = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
					HANDLER.sendMessage(message);
					return;
				} catch (XmlPullParserException e) {
					message.what = 11117;
					message.obj = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
					HANDLER.sendMessage(message);
					return;
				}
				try {
					// A null response is treated like a network failure and posts 11117 rather
					// than an empty result.
					if (envelope.getResponse() != null) {
						Log.d("soap", "soap");
						SoapObject so = (SoapObject) envelope.bodyIn;
						System.out.println(so);
						System.out.println(so.getProperty(methodName + "Result"));
						// The result, read from GetShopIdByShopNoResult, is sent as text; turning
						// it into anything else is left to the Handler.
						String searchResult = so.getProperty(methodName + "Result")
								.toString();

						message.what = 98;
						message.obj = searchResult;
						HANDLER.sendMessage(message);
					} else {
						message.what = 11117;
						message.obj = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
						HANDLER.sendMessage(message);
					}
				} catch (SoapFault e) {
					message.what = 11117;
					message.obj = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
					HANDLER.sendMessage(message);

				} catch (Exception e) {
					message.what = 11117;
					message.obj = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
					HANDLER.sendMessage(message);
				}
			}
		}.start();
	}
}
