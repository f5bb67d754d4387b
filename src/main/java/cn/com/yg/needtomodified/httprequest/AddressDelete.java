/*
 * Calls the RemoveConsignessAddress SOAP operation at ServerApi.dmtUrl on a background thread to
 * delete one consignee address by id. It sends that id with the dtn, key, unique string and a
 * fixed clientID. On success, the RemoveConsignessAddressResult string reaches the Handler with
 * what = 42. Each caught failure sends 11117 with a fixed error text, and a numbered log line
 * shows which path failed.
 */
package cn.com.yg.needtomodified.httprequest;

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

public class AddressDelete {

	/**
	 * The method returns immediately, and the outcome arrives later as a Handler message.
	 */
	public static void function(final Handler handler, final String DTN, final int CONSIGNEE_ID, final String KEY, final String UNIQUESTR) {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				String nameSpace = "http://tempuri.org/";
				// The operation name must match the server's spelling exactly, because it forms
				// both the SOAP element and the SOAPAction.
				String methodName = "RemoveConsignessAddress";
				String url = ServerApi.dmtUrl();
				SoapObject request = new SoapObject(nameSpace, methodName);
				request.addProperty("dtn", DTN);
				// The id is added as an int property under consigneeId.
				request.addProperty("consigneeId", CONSIGNEE_ID);
				Log.e("regData", DTN);
				request.addProperty("clientID", "2");
				request.addProperty("key", KEY);
				Log.e("uiqueStr", UNIQUESTR);
				request.addProperty("uniqueStr", UNIQUESTR);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				envelope.bodyOut = request;
				envelope.dotNet = true;
				HttpTransportSE httpTransportSE = new HttpTransportSE(url);
				try {
					// The SOAPAction is the namespace directly followed by the method name.
					httpTransportSE.call(nameSpace + methodName, envelope);
				} catch (IOException e) {
					msg.what = (11117);
					msg.obj = "网络错误，请稍后重试";
					handler.sendMessage(msg);
					Log.e("e", "1");
					return;
				} catch (XmlPullParserException e) {
					msg.what = (11117);
					msg.obj = "网络错误，请稍后重试";
					handler.sendMessage(msg);
					Log.e("e", "2");
					return;
				}

				try {
					// getResponse throws SoapFault on a fault reply, and that is caught below. A
					// null response takes the else branch. Both report 11117.
					if (envelope != null && envelope.getResponse() != null) {
						Log.d("soap", "soap");
						SoapObject so = (SoapObject) envelope.bodyIn;
						System.out.println(so);
						System.out.println(so.getProperty("RemoveConsignessAddressResult"));
						String sendPhoneCodeResult = so.getProperty("RemoveConsignessAddressResult").toString();
						// 42 is this operation's success code. The result text itself comes from
						// the server and is not checked here.
						msg.what = 42;
						msg.obj = sendPhoneCodeResult;
						Log.e("e", sendPhoneCodeResult);
						handler.sendMessage(msg);
					} else {
						msg.what = (11117);
						msg.obj = "网络错误，请稍后重试";
						handler.sendMessage(msg);
						Log.e("e", "3");
					}
				} catch (SoapFault e) {
					msg.what = (11117);
					msg.obj = "网络错误，请稍后重试";
					handler.sendMessage(msg);
					Log.e("e", "4");
				} catch (Exception e) {
					msg.what = (11117);
					msg.obj = "网络错误，请稍后重试";
					handler.sendMessage(msg);
					Log.e("e", "5");
				}
				return;
			}
		}.start();
	}
}
