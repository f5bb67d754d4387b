/*
 * Loads the child product types under a parent id from the SOAP GetProductType method on a
 * background thread and reports to the given Handler. A GetProductTypeResult string arrives with
 * what 501. Transport failures, an empty response, a SOAP fault or a runtime exception print the
 * stack trace and then send what 11117 with a null obj.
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

public class GetClassChildProduct {

	public static void function(final Handler myHandler, final int ParentId) {

		new Thread(new Runnable() {
			public void run() {

				Log.e("cy", "GetProductType222");
				Message msg = new Message();

				String url = ServerApi.dmtUrl();
				String method = "GetProductType";

				final String NAMESPACE = "http://tempuri.org/";
				SoapObject request = new SoapObject(NAMESPACE, method);

				// These parameter names are lowercase parentid and clientid; SOAP matches element
				// names exactly, so changing their case changes what the service receives.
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
				// A fault or an unexpected reply body sends 11117 like the other failures.
				try {

					if (envelope != null && envelope.getResponse() != null) {
						SoapObject object = (SoapObject) envelope.bodyIn;
						String result = object.getProperty("GetProductTypeResult").toString();
						System.out.println(result);

						msg.what = 501;
						msg.obj = result;
						myHandler.sendMessage(msg);
					} else {
						msg.what = 11117;
						myHandler.sendMessage(msg);
					}
				} catch (SoapFault e) {
					e.printStackTrace();
					msg.what = 11117;
					myHandler.sendMessage(msg);
				} catch (RuntimeException e) {
					e.printStackTrace();
					msg.what = 11117;
					msg.obj = null;
					myHandler.sendMessage(msg);
				}
			}
		}).start();

	}
}
