/*
 * Performs the UserYaoAwardInfo SOAP request off the main thread and delivers the outcome as a
 * Message to the given Handler. The request carries the dtn from Constant.dtnInfo, client id 2,
 * KEY and UNIQUESTR, and goes to ShakeConstant.webserviceUrl. Success yields what 99 with the
 * server's result text. Each caught failure yields what 11117 with the same fixed error text.
 */
package p.cn.shake;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import cn.com.yg.constant.Constant;

public class UserYaoAwardInfo {
	public static void function(final Handler HANDLER, final String KEY,
			final String UNIQUESTR) {
		new Thread() {
			public void run() {
				Message message = new Message();

				String serviceUrl = ShakeConstant.webserviceUrl;

				String methodName = "UserYaoAwardInfo";
				SoapObject request = new SoapObject("http://dmt.p.cn/",
						methodName);

				// dtn is read from shared state when the thread runs. If it changes after function
				// returns but before this line, the new value is the one sent.
				request.addProperty("dtn", Constant.dtnInfo.getDtn());
				request.addProperty("clientID", 2);
				request.addProperty("key", KEY);
				request.addProperty("uniqueStr", UNIQUESTR);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				envelope.bodyOut = request;
				envelope.dotNet = true;

				HttpTransportSE se = new HttpTransportSE(serviceUrl);

				try {
					se.call("http://dmt.p.cn/" + methodName, envelope);
				} catch (IOException e) {
					message.what = 11117;
					message.obj = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
					Log.e("1", "1");
					HANDLER.sendMessage(message);
					return;
				} catch (XmlPullParserException e) {
					message.what = 11117;
					message.obj = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
					Log.e("2", "2");
					HANDLER.sendMessage(message);
					return;
				}
				try {
					if (envelope != null && envelope.getResponse() != null) {
						Log.d("soap", "soap");
						// bodyIn is cast to SoapObject. If the reply is not one, the
						// ClassCastException is caught by the generic handler and reported as
						// 11117.
						SoapObject so = (SoapObject) envelope.bodyIn;
						System.out.println(so);
						System.out.println(so.getProperty(methodName
								+ "Result"));
						String userLoginResult = so.getProperty(
								methodName + "Result").toString();

						// The text of UserYaoAwardInfoResult is passed on unparsed. The receiving
						// Handler tells it apart from the UserYaoAward reply only by what 99
						// versus 96.
						message.obj = userLoginResult;
						message.what = 99;
						HANDLER.sendMessage(message);
					} else {
						message.what = 11117;
						message.obj = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
						Log.e("5", "5");
						HANDLER.sendMessage(message);
					}
				} catch (SoapFault e) {
					message.what = 11117;
					message.obj = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
					Log.e("6", "6");
					HANDLER.sendMessage(message);
				} catch (Exception e) {
					message.what = 11117;
					message.obj = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
					Log.e("7", "7");
					HANDLER.sendMessage(message);
				}
			}
		}.start();
	}
}
