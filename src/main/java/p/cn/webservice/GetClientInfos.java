/*
 * Fetches a user's information for a dtn value from the SOAP GetUserInfo method on a background
 * thread and hands the outcome to the given Handler. The GetUserInfoResult string is sent with
 * what 25. A transport error, empty response, SOAP fault or other exception sends what 11117 with
 * a fixed error text; the empty-response case also logs e/1, and the fault case logs e/2.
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

public class GetClientInfos {
	public static void function(final Handler HANDLER, final String DTN){
		new Thread() {
			@Override
			public void run() {

				// One Message is used per run and sent exactly once, since the transport catches
				// return after sending.
				Message msg = new Message();

				String uriAPI = ServerApi.dmtUrl();
				final String METHOD_NAME = "GetUserInfo";
				final String NAME_SPACE = "http://tempuri.org/";
				SoapObject request = new SoapObject(NAME_SPACE, METHOD_NAME);

				request.addProperty("dtn", DTN);
				request.addProperty("clientID", 2);
				request.addProperty("auth", "test");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// 构造SOAP数据
				envelope.setOutputSoapObject(request);
				Log.e("request", request.toString());
				envelope.bodyOut = request;
				envelope.dotNet = true;
				HttpTransportSE httpTransport = new HttpTransportSE(uriAPI);
				try {
					// 调用方法
					httpTransport.call(NAME_SPACE + METHOD_NAME, envelope);
				} catch (IOException e) {

					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(msg);

					return;
				} catch (XmlPullParserException e) {

					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(msg);

					return;
				}
				try {
					if (envelope != null && envelope.getResponse()!=null) {
						Log.d("soap", "soap");
						SoapObject object = (SoapObject) envelope.bodyIn;
						System.out.println(object);
						System.out.println(object.getProperty("GetUserInfoResult"));
						
						// A missing GetUserInfoResult property already throws at the print above,
						// so the generic Exception catch handles it before any Message is sent.
						String mResult = object.getProperty("GetUserInfoResult").toString();
						msg.what = 25;
						msg.obj = mResult;
						HANDLER.sendMessage(msg);
						Log.e("orders", "orders");

					} else {
						msg.what = 11117;
						msg.obj = "网络错误，请稍后重试";
						HANDLER.sendMessage(msg);
						Log.e("e", "1");
					}
				} catch (SoapFault e) {

					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(msg);
					Log.e("e", "2");
				} catch (Exception e) {

					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(msg);

				}
			}// 子线程结束
		}.start();
		
	}
}
