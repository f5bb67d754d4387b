/*
 * Sends a member's dtn, invite code, email, name and ID number to the UptoSilverMember SOAP method
 * on a new thread, and reports the reply to the given Handler. The request goes to the URL from
 * ServerApi.dmtUrl() with the tempuri namespace plus the method name as SOAPAction. Success posts
 * what=11 with the UptoSilverMemberResult text. Every failure posts 11117 with the fixed
 * network-error text, logging 1 for transport, 2 for parse, 3 for an empty reply, 4 for a fault
 * and 5 for anything else.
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

public class RegisterMore {
	public static void function(final Handler handler, final String dtn,
			final String mac, final String email, final String name,
			final String id, final String key, final String uniqueStr) {
		new Thread() {
			public void run() {
				Message msg = new Message();

				String nameSpace = ServerApi.dmtUrl();
				final String methodName = "UptoSilverMember";

				String endPoint = "http://tempuri.org/" + methodName;
				// 1.创建SoapObject对象
				SoapObject soapObject = new SoapObject(
						"http://tempuri.org/", methodName);

				// 2.设置调用方法参数
				soapObject.addProperty("dtn", dtn);
				// The mac argument is what goes out as inviteCode, and id is sent as idNumber.
				soapObject.addProperty("inviteCode", mac);
				soapObject.addProperty("email", email);
				soapObject.addProperty("name", name);
				soapObject.addProperty("idNumber", id);
				Log.e("regData",dtn);
				// clientID is added here as the String "2", whereas the other requests add the int
				// 2.
				soapObject.addProperty("clientID", "2");
				soapObject.addProperty("key", key);
				Log.e("uiqueStr",uniqueStr);
				soapObject.addProperty("uniqueStr", uniqueStr);

				// 3.设置调用方法的版本号（创建Soap 的实例，进行版本配置、设置调用方法实例）
				SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// The request is logged only after every property has been added, so the log shows
				// the full outgoing body.
				Log.e("request", soapObject.toString());
				// 设置调用方法的实例
				envelope2.setOutputSoapObject(soapObject);

				envelope2.bodyOut = soapObject;
				envelope2.dotNet = true;

				HttpTransportSE httpTransportSE = new HttpTransportSE(nameSpace);

				// 开始调用该方法
				try {
					// A failed exchange returns right after posting, so no reply parsing is tried.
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
				try {
					// 得到响应内容
					if (envelope2 != null && envelope2.getResponse() != null) {
						Log.d("soap", "soap");

						SoapObject bodyIn = (SoapObject) envelope2.bodyIn;
						System.out.println(bodyIn);
						// The result property is read twice, once for the console and once for the
						// message, so a missing property throws on the first read and falls to the
						// generic catch.
						System.out.println(bodyIn
								.getProperty(methodName + "Result"));

						String sendPhoneCodeResult = bodyIn.getProperty(
								methodName + "Result").toString();
						// This is the same success code Register uses.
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
			}
		}.start();

	}
}
