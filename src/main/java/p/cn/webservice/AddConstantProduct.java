/*
 * Sends one product id for the given dtn to the AddConstantProduct SOAP operation on a background
 * thread and reports the reply through a Handler. The caller supplies the dtn, product id, key and
 * unique string. The worker posts what 61 with the result text on success, or what 11117 with a
 * fixed error text on each caught failure. Each failure path also logs a numbered tag from 1 to 5.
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

public class AddConstantProduct {
	public static void getJSONString(final Handler HANDLER, final String DTN,
			final int PRODUCT_ID, final String KEY, final String UNIQUESTR) {
		new Thread() {
			public void run() {
				Message message = new Message();

				String serviceUrl = ServerApi.dmtUrl();

				String methodName = "AddConstantProduct";
				SoapObject request = new SoapObject("http://tempuri.org/",
						methodName);

				// Unlike the calls that read Constant.dtnInfo, this one sends whatever dtn the
				// caller passes.
				request.addProperty("dtn", DTN);
				// A single int is sent under the plural name productIds, so each call names one
				// product.
				request.addProperty("productIds", PRODUCT_ID);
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

				// The SOAPAction is the tempuri.org namespace plus AddConstantProduct, matching
				// the request's namespace.
				try {
					se.call("http://tempuri.org/" + methodName, envelope);
				} catch (IOException e) {
					message.what = 11117;
					message.obj = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
					HANDLER.sendMessage(message);
					Log.e("e", "1");
					return;
				} catch (XmlPullParserException e) {
					message.what = 11117;
					message.obj = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
					HANDLER.sendMessage(message);
					Log.e("e", "2");
					return;
				}
				try {
					// getResponse raises a server fault as SoapFault, which is logged with tag 4;
					// a missing response is logged with tag 3.
					if (envelope != null && envelope.getResponse() != null) {
						Log.d("soap", "soap");
						SoapObject so = (SoapObject) envelope.bodyIn;
						System.out.println(so);
						System.out.println(so.getProperty(methodName
								+ "Result"));
						// The result text from AddConstantProductResult is logged and then posted
						// unparsed.
						String sendPhoneCodeResult = so.getProperty(
								methodName + "Result").toString();

						message.what = 61;
						message.obj = sendPhoneCodeResult;
						Log.e("e", sendPhoneCodeResult);
						HANDLER.sendMessage(message);
					} else {
						message.what = 11117;
						message.obj = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
						HANDLER.sendMessage(message);
						Log.e("e", "3");
					}
				} catch (SoapFault e) {
					message.what = 11117;
					message.obj = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
					HANDLER.sendMessage(message);
					Log.e("e", "4");
				} catch (Exception e) {
					message.what = 11117;
					message.obj = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
					HANDLER.sendMessage(message);
					Log.e("e", "5");
				}
			}
		}.start();
	}
}
