/*
 * Sends one shop id, with the caller's dtn, key and unique string, to the AddFavoriteShop SOAP
 * operation at ServerApi.dmtUrl on a background thread. The Handler receives what 11 with the
 * result text on success, or what 11117 with a fixed error text on each caught failure.
 * getJSONString itself returns before the request is made.
 */
package p.cn.webservice;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.dalmetra.utils.ServerApi;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class AddFavoriteShop {
	public static void getJSONString(final Handler HANDLER, final String DTN,
			final int SHOP_ID, final String KEY, final String UNIQUESTR) {
		new Thread() {
			public void run() {
				Message message = new Message();

				String serviceUrl = ServerApi.dmtUrl();

				String methodName = "AddFavoriteShop";
				SoapObject request = new SoapObject("http://tempuri.org/",
						methodName);

				request.addProperty("dtn", DTN);
				// SHOP_ID is one int sent under the name shopIds, so each call carries a single
				// shop.
				request.addProperty("shopIds", SHOP_ID);
				// This log records the dtn, not the shop id, under the tag regData.
				Log.e("regData", DTN);
				request.addProperty("clientID", "2");
				request.addProperty("key", KEY);
				request.addProperty("uniqueStr", UNIQUESTR);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				envelope.bodyOut = request;
				envelope.dotNet = true;

				HttpTransportSE se = new HttpTransportSE(serviceUrl);

				try {
					// Only IOException and XmlPullParserException from call are caught here. Each
					// posts 11117 and returns before the response is read.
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
					if (envelope != null && envelope.getResponse() != null) {
						Log.d("soap", "soap");
						// The reply body is cast to SoapObject, and its AddFavoriteShopResult
						// property is logged and posted as text. A fault or a bad cast falls to
						// the catches below and posts what 11117.
						SoapObject so = (SoapObject) envelope.bodyIn;
						System.out.println(so);
						System.out.println(so.getProperty(methodName
								+ "Result"));
						String sendPhoneCodeResult = so.getProperty(
								methodName + "Result").toString();
						message.what = 11;
						message.obj = sendPhoneCodeResult;
						Log.e("e", sendPhoneCodeResult);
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
