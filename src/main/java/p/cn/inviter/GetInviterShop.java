/*
 * Sends one GetInviterShop SOAP request on a new background thread and reports the outcome to the
 * caller's Handler. The method returns at once: the four arguments are captured, and the endpoint
 * is read from ServerApi inside the thread. If the reply carries a result, its text is posted as a
 * Message with what 87. Transport, parse, fault and other read failures post what 11117 with a
 * network-error text instead.
 */
package p.cn.inviter;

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

public class GetInviterShop {
	public static void function(Handler handler,String dtn,
			String key,String uniqueStr) {
		// The arguments are copied into finals so that the anonymous Thread can capture them.
		final Handler HANDLER = handler;
		final String DTN=dtn;
		final String KEY = key;
		final String UNIQUESTR = uniqueStr;

		new Thread() {
			public void run() {
				Message message = new Message();

				final String SERVERURL = ServerApi.dmtUrl();

				final String funname = "GetInviterShop";
				SoapObject request = new SoapObject("http://tempuri.org/", funname);

				request.addProperty("dtn", DTN);
				// clientID is sent as the integer 2 on every call, unlike the fields the caller
				// supplies.
				request.addProperty("clientID", 2);
				request.addProperty("key", KEY);
				request.addProperty("uniqueStr", UNIQUESTR);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				Log.e("request", request.toString());
				envelope.bodyOut = request;
				/** 设置与.net提供的webservice保持较好的兼容 **/
				envelope.dotNet = true;
				HttpTransportSE ht = new HttpTransportSE(SERVERURL);

				try {

					// The SOAPAction is the namespace followed by the method name. If the call
					// throws IOException or XmlPullParserException, the thread posts the error and
					// returns without reading the envelope.
					ht.call("http://tempuri.org/" + funname, envelope);

				} catch (IOException e1) {
					message.what = 11117;
					message.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(message);
					return;
				} catch (XmlPullParserException e1) {
					message.what = 11117;
					message.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(message);
					return;

				}
				try {

					// getResponse throws SoapFault when the server answers with a fault, so that
					// case ends in the SoapFault catch below rather than in the else branch.
					if (envelope != null && envelope.getResponse() != null) {
						Log.d("soap", "soap");
						SoapObject o = (SoapObject) envelope.bodyIn;
						System.out.println(o);
						System.out.println(o.getProperty(funname + "Result"));

						// The value is looked up by the method name plus "Result", which here is
						// GetInviterShopResult, and is turned into a string with toString.
						String result = o.getProperty(funname + "Result")
								.toString();
						message.what = 87;
						message.obj = result;

						HANDLER.sendMessage(message);
						Log.e("orders", "orders");
					} else {
						message.what = 11117;
						message.obj = "网络错误，请稍后重试";
						HANDLER.sendMessage(message);
						Log.e("e", "1");
					}

				} catch (SoapFault e) {
					message.what = 11117;
					message.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(message);
					Log.e("e", "2");
				} catch (Exception e) {
					message.what = 11117;
					message.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(message);
				}

			}
		}.start();
	}
}
