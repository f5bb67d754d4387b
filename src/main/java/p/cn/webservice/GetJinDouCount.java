/*
 * Queries the user's jin dou count for a dtn through the SOAP method GetJinDouCount on a
 * background thread. The request is signed with an MD5 value derived from dtn, and the result text
 * goes to the Handler as what 106. Failures go as what 11117. Transport failures use the plain
 * network-error text. Response-stage failures append 1, 2 or 3 so the branch can be told apart.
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

import cn.com.yg.encryption.MD5Util;

public class GetJinDouCount {

	/**
	 * 查询金豆数量
	 */
	public static void function(final Handler handler, final String dtn) {

		new Thread() {

			public void run() {
				Message msg = new Message();
				
				String serviceUrl = ServerApi.dmtUrl();
				String METHOD_NAME = "GetJinDouCount";
				SoapObject request = new SoapObject("http://tempuri.org/",
						METHOD_NAME);
				request.addProperty("dtn", dtn);
				// The sign is MD5Util.MD5String of dtn followed by "test". For dtn "A1" the hashed
				// input is "A1test". A null dtn concatenates to "nulltest" rather than failing
				// here.
				String str = dtn + "test";
				String sign = MD5Util.MD5String(str);
				request.addProperty("sign", sign);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.setOutputSoapObject(request);

				Log.e("request", request.toString());

				envelope.bodyOut = request;
				envelope.dotNet = true;
				HttpTransportSE ht = new HttpTransportSE(serviceUrl);
				try {
					ht.call("http://tempuri.org/" + METHOD_NAME, envelope);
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
					// A non-null response is read from bodyIn; the text of its
					// GetJinDouCountResult child is what the handler receives.
					if (envelope != null && envelope.getResponse() != null) {

						SoapObject object = (SoapObject) envelope.bodyIn;

						String GetCartInfoListResult = object.getProperty(
								METHOD_NAME + "Result").toString();

						msg.what = 106;
						msg.obj = GetCartInfoListResult;
						handler.sendMessage(msg);
					} else {
						// The suffix 1 marks an empty response.
						msg.what = 11117;
						msg.obj = "网络错误，请稍后重试1";
						handler.sendMessage(msg);
						Log.e("e", "1");
					}
				} catch (SoapFault e) {
					// The suffix 2 marks a SOAP fault from getResponse.
					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试2";
					handler.sendMessage(msg);
					Log.e("e", "2");
				} catch (Exception e) {
					// The suffix 3 marks any other exception, such as a failed cast of bodyIn.
					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试3";
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

}
