/*
 * Asks the service to validate a mobile number for registration through ValidateRegMobile on a new
 * thread, and reports to a Handler. Unlike the other requests in this document, it uses
 * ServerApi.dmt_Url() and the namespace "Wsx", puts a slash in the SOAP action, and sends no
 * clientID or auth. Success sends what 11 with the ValidateRegMobileResult string; failures send
 * 11117 and log a tag naming the failed branch.
 */
package p.cn.webservice;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.yg.utils.ServerApi;

import java.io.IOException;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 *  注册手机号验证接口
 *
 */
public class GetRefy {
	public static void function(final Handler handler, final String mobile,
			final String sign, final String invitatiocode) {
		new Thread() {
			public void run() {
				Message msg = new Message();
				String SERVICE_URL = ServerApi.dmt_Url();

				String METHOD_NAME = "ValidateRegMobile";
				SoapObject request = new SoapObject("Wsx", METHOD_NAME);
				// The invitation code becomes an XML attribute on the request element, not a child
				// property like Mobile and Sign, so the service finds it in a different place.
				request.addAttribute("Introducer", invitatiocode);
				request.addProperty("Mobile", mobile);
				request.addProperty("Sign", sign);
				String METHOD_NAMESPACE = "Wsx";
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapSerializationEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				envelope.bodyOut = request;
				envelope.dotNet = true;

				HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
				try {
					// The action becomes Wsx/ValidateRegMobile with an explicit slash, whereas the
					// tempuri requests concatenate without one.
					ht.call(METHOD_NAMESPACE + "/" + METHOD_NAME, envelope);

				} catch (IOException e) {

					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					handler.sendMessage(msg);
					// The log tags identify the failure branch: 1 I/O, 2 XML parsing, 3 null
					// response, 4 SOAP fault, 5 any other exception.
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
					if (envelope != null && envelope.getResponse() != null) {
						Log.d("soap", "soap");
						SoapObject so = (SoapObject) envelope.bodyIn;// 接收对像
						String sendPhoneCodeResult = so.getProperty("ValidateRegMobileResult")
								.toString();

						// what 11 only means that a reply arrived; the ValidateRegMobileResult
						// text carries the service's answer, unexamined here.
						msg.what = 11;
						msg.obj = sendPhoneCodeResult;
						Log.e("e", sendPhoneCodeResult);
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

			};
		}.start();
	}
}
