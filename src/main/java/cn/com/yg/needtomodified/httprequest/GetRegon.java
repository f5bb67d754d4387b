/*
 * Fetches the regions under one city from the service's GetCity operation on a new thread, passing
 * the caller's cityId with citySign "r", and reports through a Handler. Success sends what 11114
 * with the GetCityResult string. Failures send a fixed error text with what 12 when the HTTP call
 * throws IOException, and with 11117 for every other failure.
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

/**获取地区查询
 *
 */
public class GetRegon {
	/**
	 * 地区查询接口
	 * @param handler
	 * @param cityId 城市ID
	 */
	public static void getJSONString(final Handler handler,final String cityId) {

		new Thread() {
			public void run() {

				Message msg = new Message();
				final String SERVICE_URL = ServerApi.dmtUrl();
				final String NAMESPACE = "http://tempuri.org/";
				final String METHOD_NAME = "GetCity" ;
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				Log.e("request", request.toString());
				// Printed before properties are added, so the output lacks cityId and citySign.
				System.out.println(request.toString()+"空字符串");
		
				// cityId is passed on unchanged as a string. Null or empty values are not checked
				// here.
				request.addProperty("cityId",cityId);//城市ID
				request.addProperty("citySign", "r");//城市标识
				request.addProperty("clientID", 2);
				request.addProperty("auth", "test");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);                                                          
				envelope.setOutputSoapObject(request);
				Log.e("request", request.toString());
				envelope.bodyOut=request;
				// With dotNet set, ksoap2 qualifies the properties the way an ASP.NET endpoint
				// expects.
				envelope.dotNet = true;

				HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
				try {
					ht.call(NAMESPACE + METHOD_NAME, envelope);

				} catch (IOException e) {
					

					// An IOException reports what 12, while every later failure uses 11117. A
					// receiver therefore has to handle both codes to see every error from this
					// call.
					msg.what = 12;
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
						// 11114 separates region results from the province list, which GetProvince
						// reports as 10.
						msg.what = 11114;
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
					
						// Any other exception, such as a failed cast of bodyIn to SoapObject,
						// still produces the 11117 message.
						msg.what = 11117;
						msg.obj = "网络错误，请稍后重试";
						handler.sendMessage(msg);
					

				}

			};
		}.start();
	}


}
