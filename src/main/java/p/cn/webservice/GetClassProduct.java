/*
 * Requests product types under a parent id through the SOAP GetProductType method on a background
 * thread and posts the result to the given Handler. On success the Message carries the
 * GetProductTypeResult string in obj, and what stays 0 because it is never set. Transport errors,
 * an empty response, a SOAP fault or a runtime exception print the stack trace and then send what
 * 11117.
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

public class GetClassProduct {

	public static void function(final Handler myHandler, final int ParentId) {

		new Thread(new Runnable() {
			public void run() {

				Log.e("cy", "GetProductType333");
				Message msg = new Message();

				String url = ServerApi.dmtUrl();
				String method = "GetProductType";

				final String NAMESPACE = "http://tempuri.org/";
				SoapObject request = new SoapObject(NAMESPACE, method);

				request.addProperty("parentid", ParentId);
				request.addProperty("clientid", 2);
				request.addProperty("auth", "test");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.bodyOut = request;
				envelope.setOutputSoapObject(request);

				HttpTransportSE httpTransport = new HttpTransportSE(url);
				try {
					httpTransport.call(NAMESPACE + method, envelope);
				} catch (IOException e) {
					e.printStackTrace();
					msg.what = 11117;
					myHandler.sendMessage(msg);
					return;
				} catch (XmlPullParserException e) {
					e.printStackTrace();
					msg.what = 11117;
					myHandler.sendMessage(msg);
					return;
				}
				try {

					// getResponse returns null for an empty body and throws SoapFault for a fault
					// body; both cases end in 11117.
					if (envelope != null && envelope.getResponse() != null) {
						SoapObject object = (SoapObject) envelope.bodyIn;
						String result = object.getProperty("GetProductTypeResult").toString();

						// Handlers recognise success by what 0 and a String obj, since failures
						// set what 11117 and leave obj null.
						msg.obj = result;
						myHandler.sendMessage(msg);
					} else {
						msg.what = 11117;
						myHandler.sendMessage(msg);
					}
				} catch (SoapFault e) {
					// A SoapFault or a runtime exception, such as a missing result
					// property, sends 11117.
					e.printStackTrace();
					msg.what = 11117;
					myHandler.sendMessage(msg);
				} catch (RuntimeException e) {
					e.printStackTrace();
					msg.what = 11117;
					myHandler.sendMessage(msg);
				}
			}
		}).start();

	}
}
