/*
 * Asks the server to send an invitation SMS by calling the SendSmsForInviteOne SOAP method on a
 * new thread, and reports the reply to the given Handler. The user name, phone, key and uniqueStr
 * come from the caller, dtn is read from Constant.dtnInfo, and clientID is fixed at 2. Success
 * posts what=111130 with the SendSmsForInviteOneResult text. Every failure posts 11117 with the
 * fixed network-error text and logs 1 to 5 for transport, parse, empty reply, fault and other
 * errors.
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

import cn.com.yg.constant.Constant;

public class SendSmsForInviteOne {
	public static void function(final Handler handler, final String username,
			final String phone, final String keyString,final String uniqueStr) {
		new Thread() {
			public void run() {
				Message msg = new Message();

				String nameSpace = ServerApi.dmtUrl();
				final String methodName = "SendSmsForInviteOne";

				String endPoint = "http://tempuri.org/" + methodName;
				// 1.创建SoapObject对象
				SoapObject soapObject = new SoapObject(
						"http://tempuri.org/", methodName);

				// 2.设置调用方法参数
				soapObject.addProperty("dtn", Constant.dtnInfo.getDtn());
				soapObject.addProperty("userName", username);
				soapObject.addProperty("phone", phone);
				soapObject.addProperty("clientID", 2);
				// keyString is sent under the name key, beside the caller's uniqueStr.
				soapObject.addProperty("key", keyString);
				Log.e("uiqueStr",uniqueStr);
				soapObject.addProperty("uniqueStr", uniqueStr);

				// 3.设置调用方法的版本号（创建Soap 的实例，进行版本配置、设置调用方法实例）
				SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// The request is logged after all six properties are set, so the log matches what
				// is sent.
				Log.e("request", soapObject.toString());
				// 设置调用方法的实例
				envelope2.setOutputSoapObject(soapObject);

				envelope2.bodyOut = soapObject;
				envelope2.dotNet = true;

				HttpTransportSE httpTransportSE = new HttpTransportSE(nameSpace);

				// 开始调用该方法
				try {
					// Transport or parse failure posts 11117 and returns, so only a finished
					// exchange reaches the parsing below.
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
					// getResponse throws SoapFault on a fault reply, which is caught below and
					// posted as 11117 with log 4.
					if (envelope2 != null && envelope2.getResponse() != null) {
						Log.d("soap", "soap");
						SoapObject bodyIn = (SoapObject) envelope2.bodyIn;
						System.out.println(bodyIn);
						System.out.println(bodyIn.getProperty(methodName
								+ "Result"));
						String sendPhoneCodeResult = bodyIn.getProperty(
								methodName + "Result").toString();
						// 111130 is unique among these requests, so the invite result cannot be
						// mistaken for a registration or search reply.
						msg.what = 111130;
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
