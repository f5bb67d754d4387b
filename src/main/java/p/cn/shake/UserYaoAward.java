/*
 * Runs the UserYaoAward SOAP call on a new background thread and reports back through the caller's
 * Handler. function returns at once. The thread sends the shared dtn, client id 2, the caller's
 * key and the unique string to ShakeConstant.webserviceUrl. It then posts a Message with what 96
 * and the result text, or with what 11117 and a fixed error text when a caught failure occurs.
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

public class UserYaoAward {
	public static void function(final Handler HANDLER, final String KEY,
			final String UNIQUESTR) {
		new Thread() {
			public void run() {
				Message message = new Message();

				String serviceUrl = ShakeConstant.webserviceUrl;

				String methodName = "UserYaoAward";
				// The SOAPAction passed to call is this namespace plus the method name, so the two
				// must change together.
				SoapObject request = new SoapObject("http://dmt.p.cn/",
						methodName);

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

				// A transport or parse failure posts the error and returns, so the response code
				// below only runs after a completed call.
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
						SoapObject so = (SoapObject) envelope.bodyIn;
						System.out.println(so);
						System.out.println(so.getProperty(methodName
								+ "Result"));
						// The value comes from the property named UserYaoAwardResult and is handed
						// on as text without parsing. A server fault raised by getResponse lands
						// in the SoapFault catch.
						String userLoginResult = so.getProperty(
								methodName + "Result").toString();

						message.obj = userLoginResult;
						message.what = 96;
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
