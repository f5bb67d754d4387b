/*
 * Fetches one page of hot recommended shops through the SOAP method GetHotRecommendShops on a
 * background thread. The request sends pageIndex with a fixed clientID and auth value. The shared
 * Message goes to the Handler as what 51 with the text of GetHotRecommendShopsResult on success.
 * It goes as what 11117 with a fixed network-error text on any caught failure. The caller must
 * therefore handle both codes on its Handler's thread.
 */
package p.cn.webservice;

import android.os.Handler;
import android.os.Message;

import cn.com.yg.utils.ServerApi;

import android.util.Log;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class GetHotRecommendShops {
	/**
	 * 查询热门推荐店铺
	 */
	public static void getJSONString(final Handler handler, final int pageIndex) {

		new Thread() {

			public void run() {

				Message msg = new Message();

				String serviceUrl = ServerApi.dmtUrl();
				String METHOD_NAME = "GetHotRecommendShops";
				SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
				Log.e("request", request.toString());
				System.out.println(request.toString()+"空字符串");
				// pageIndex is sent as an int exactly as given; no range check is made, so the
				// service decides what an out-of-range page returns.
				request.addProperty("pageIndex", pageIndex);
				request.addProperty("clientID", 2);
				request.addProperty("auth", "test");
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				
				Log.e("request", request.toString());
				
				envelope.bodyOut = request;
				envelope.dotNet = true;
				
				HttpTransportSE ht = new HttpTransportSE(serviceUrl);
				try {
					// A transport or parse failure is reported immediately and the thread returns,
					// keeping the single Message from being sent a second time.
					ht.call("http://tempuri.org/" + METHOD_NAME,envelope);
				}catch (IOException e) {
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
					// Only a non-null getResponse() counts as success; the result text is read
					// from the GetHotRecommendShopsResult child of bodyIn.
					if (envelope != null && envelope.getResponse() != null) {
						Log.d("soap", "soap");
						SoapObject object = (SoapObject) envelope.bodyIn;
						System.out.println(object);
						System.out.println(object.getProperty(METHOD_NAME + "Result"));
						String searchResult = object.getProperty(METHOD_NAME+ "Result").toString();

						msg.what = 51;
						msg.obj = searchResult;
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
					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					handler.sendMessage(msg);
				}
			}
		}.start();
	}
}
