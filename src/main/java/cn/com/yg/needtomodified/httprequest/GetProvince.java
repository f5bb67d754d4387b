/*
 * Fetches the province list from the service's GetCity operation on a background thread and posts
 * one Message to the given Handler. It sends cityId "0" with citySign "p"; GetRegon calls the same
 * operation with "r" and a caller-supplied ID, so only these arguments separate the two queries.
 * Success carries what 10 and the GetCityResult string. Transport errors, fault replies, null
 * responses and any other exception all carry what 11117 with a fixed error text.
 */
package cn.com.yg.needtomodified.httprequest;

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

/*
 * 省份查询接口
 * */
public class GetProvince {
	public static void getJSONString(final Handler handler) {

		new Thread() {
			public void run() {

				Message msg = new Message();
				final String SERVICE_URL =ServerApi.dmtUrl();
				final String NAMESPACE = "http://tempuri.org/";
				final String METHOD_NAME = "GetCity" ;
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				Log.e("request", request.toString());
				System.out.println(request.toString()+"空字符串");
		
				// cityId is sent as the string "0", not a number, matching the String cityId that
				// GetRegon sends.
				request.addProperty("cityId", "0");
				request.addProperty("citySign", "p");
				// clientID 2 and auth "test" are constants repeated in every tempuri-namespace
				// request in this document.
				request.addProperty("clientID", 2);
				request.addProperty("auth", "test");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);                                                          
				envelope.setOutputSoapObject(request);
				Log.e("request", request.toString());
				envelope.bodyOut=request;
				envelope.dotNet = true;

				HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
				try {
					// This blocks the worker thread until the reply is parsed into the envelope.
					// An IOException or XmlPullParserException here reports 11117 and ends the
					// thread.
					ht.call(NAMESPACE + METHOD_NAME, envelope);

				} catch (IOException e) {
					

					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					handler.sendMessage(msg);
					return;
				} catch (XmlPullParserException e) {
					

					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					handler.sendMessage(msg);
					return;
				}
				try {
					if (envelope!=null&&envelope.getResponse() != null) {
						Log.d("soap", "soap");
						SoapObject so = (SoapObject) envelope.bodyIn;//接收对像
						System.out.println(so);
						System.out.println(so.getProperty("GetCityResult"));
						String sendPhoneCodeResult = so.getProperty("GetCityResult").toString();
						// what 10 is how the receiver tells the province list apart; GetRegon
						// reports its GetCityResult with 11114 instead.
						msg.what = 10;
						msg.obj = sendPhoneCodeResult;

						handler.sendMessage(msg);
					} else {
						msg.what = 11117;
						msg.obj = "网络错误，请稍后重试";
						handler.sendMessage(msg);

					}
				} catch (SoapFault e) {
						msg.what = 11117;
						msg.obj = "网络错误，请稍后重试";
						handler.sendMessage(msg);
					

				} catch (Exception e) {
					
						// This catch-all covers failures such as a bad cast of bodyIn, so every
						// run still ends with exactly one message.
						msg.what = 11117;
						msg.obj = "网络错误，请稍后重试";
						handler.sendMessage(msg);
					

				}

			};
		}.start();
	}


}
