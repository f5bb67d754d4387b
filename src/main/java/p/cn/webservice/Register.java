/*
 * Creates a user account from a mobile number and an auth code by calling the CreateUser SOAP
 * method on a new thread, then reports to the given Handler. Unlike the other requests, it takes
 * its transport URL from ServerApi.dmt_Url() and uses the plain string "Wsx" as the namespace, so
 * the SOAPAction is Wsx/CreateUser. Success posts what=11 with the CreateUserResult text.
 * Transport, parse, empty-reply, fault and other errors each post 11117 with the fixed
 * network-error text, and log tag values 1 to 5 in that order.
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

public class Register {
	public static void function(final Handler handler, final String mobile,
			final String authCode, final String key) {
		new Thread() {
			public void run() {
				Message msg = new Message();
				String nameSpace = ServerApi.dmt_Url();
				final String methodName = "CreateUser";

				String endPoint = "Wsx/" + methodName;
				// 1.创建SoapObject对象
				SoapObject soapObject = new SoapObject("Wsx", methodName);

				// 2.设置调用方法参数
				soapObject.addProperty("Mobile", mobile);
				soapObject.addProperty("Authcode", authCode);
				// key goes out under the name Sign, and these property names are capitalised,
				// unlike the lower-case names in the other requests.
				soapObject.addProperty("Sign", key);

				// 3.设置调用方法的版本号（创建Soap 的实例，进行版本配置、设置调用方法实例）
				SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// 设置调用方法的实例
				envelope2.setOutputSoapObject(soapObject);

				// dotNet makes ksoap2 write the body in the form .NET services expect.
				envelope2.dotNet = true;
				envelope2.bodyOut = soapObject;

				HttpTransportSE httpTransportSE = new HttpTransportSE(nameSpace);

				// 开始调用该方法
				try {
					httpTransportSE.call(endPoint, envelope2);
				} catch (IOException e) {
					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					handler.sendMessage(msg);
					Log.e("e", "1");
					return;
				} catch (XmlPullParserException e) {
					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					handler.sendMessage(msg);
					Log.e("e", "2");
					return;
				}
				// A SOAP fault reply makes getResponse throw SoapFault, which is logged as 4 and
				// still posted as 11117.
				try {
					// 得到响应内容
					if (envelope2 != null && envelope2.getResponse() != null) {
						SoapObject bodyIn = (SoapObject) envelope2.bodyIn;
						String sendPhoneCodeResult = bodyIn.getProperty(
								methodName + "Result").toString();
						// RegisterMore also posts 11 on success, so a Handler serving both cannot
						// tell them apart by what alone.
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
					e.printStackTrace();
				} catch (Exception e) {
					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					handler.sendMessage(msg);
					Log.e("e", "5");
				}
			}
		}.start();

	}
}
