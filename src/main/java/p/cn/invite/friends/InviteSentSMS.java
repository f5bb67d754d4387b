/*
 * Sends an SMS invitation request to a SOAP web service on a new thread and reports the result
 * through the Handler it is given. function builds an InviteSentSMS request with dtn, contacts,
 * message, a fixed clientID of "2", key and uniqueStr. It sends the request as a SOAP 1.1,
 * .NET-style envelope to the URL returned by ServerApi.dmtUrl. When the call completes, the
 * handler is sent either what 97 with the InviteSentSMSResult text or what 11117 with a
 * network-error text.
 */
package p.cn.invite.friends;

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

public class InviteSentSMS {
	/**
	 * Returns at once; the outcome arrives later on the Handler's thread, never as a return value.
	 */
	public static void function(final Handler HANDLER, final String DTN, final String CONTACTS, final String MESSAGE,final String KEY,final String UNIQUESTR) {
		new Thread() {

			@Override
			public void run() {
				// The same Message object carries either the success result or the error, and
				// every failure path sets what 11117 and the same text.
				Message message = new Message();

				// 获取WebService服务器地址
				String serviceUrl = ServerApi.dmtUrl();
				// 标识WebService里的函数/方法
				String methodName = "InviteSentSMS";
				// 指定WebService的命名空间
				SoapObject request = new SoapObject(
						"http://tempuri.org/", methodName);
				request.addProperty("dtn", DTN);
				request.addProperty("contacts", CONTACTS);
				request.addProperty("message", MESSAGE);
				Log.e("regData", DTN);
				request.addProperty("clientID", "2");
				request.addProperty("key", KEY);
				Log.e("uiqueStr", UNIQUESTR);
				request.addProperty("uniqueStr", UNIQUESTR);
				// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				Log.e("request", request.toString());
				envelope.setOutputSoapObject(request);

				envelope.bodyOut = request;
				// 设置是否调用的是.Net开发的WebService
				envelope.dotNet = true;

				HttpTransportSE se = new HttpTransportSE(
						serviceUrl);

				try {
					// 调用WebService
					se.call("http://tempuri.org/InviteSentSMS", envelope);
				} catch (IOException e) {
					message.what = 11117;
					message.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(message);
					Log.e("e", "1");
					return;
				} catch (XmlPullParserException e) {
					message.what = 11117;
					message.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(message);
					Log.e("e", "2");
					return;
				}

				try {
					// getResponse throws SoapFault when the body holds a fault, which is handled
					// below; a null response is reported the same way as a network failure.
					if (envelope != null && envelope.getResponse() != null){
						Log.d("soap", "soap");
						// The result property is read from bodyIn and turned into text; a wrong
						// body type or a missing property lands in the generic catch and is sent
						// as 11117.
						SoapObject so = (SoapObject) envelope.bodyIn;
						System.out.println(so);
						System.out.println(so.getProperty("InviteSentSMSResult"));
						String sendPhoneCodeResult = so.getProperty("InviteSentSMSResult")
								.toString();
						
						message.what=97;
						message.obj=sendPhoneCodeResult;
						Log.e("e",sendPhoneCodeResult );
						HANDLER.sendMessage(message);
					}else{
						message.what = 11117;
						message.obj = "网络错误，请稍后重试";
						HANDLER.sendMessage(message);
						Log.e("e", "3");
					}
				} catch (SoapFault e) {
					message.what = 11117;
					message.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(message);
					Log.e("e", "4");
				} catch (Exception e) {
					message.what = 11117;
					message.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(message);
					Log.e("e", "5");
				}

			}
		}.start();

	}
}
