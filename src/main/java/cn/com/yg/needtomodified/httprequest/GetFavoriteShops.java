/*
 * Fetches one page of the user's favourite shops from the SOAP service at ServerApi.dmtUrl() on a
 * new background thread. It reports the outcome to the caller's Handler. The request carries dtn,
 * pageIndex, a fixed clientID, key and uniqueStr. A completed call sends what 41 with the text of
 * the GetFavoriteShopsResult property in obj. Every caught failure sends what 11117 with a fixed
 * network-error text.
 */
package cn.com.yg.needtomodified.httprequest;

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

public class GetFavoriteShops {

	/**
	 * 查询收藏的店铺
	 */
	public static void function(final Handler handler, final String dtn, final int pageIndex,final String key,final String uniqueStr) {

		// function returns at once; the Handler later receives the outcome on the thread that owns
		// its Looper.
		new Thread() {

			public void run() {

				// One Message carries whichever outcome happens. The transport-failure branches
				// return right after sending it, so the response is parsed only after a completed
				// call.
				Message msg = new Message();

				String serviceUrl = ServerApi.dmtUrl();
				String METHOD_NAME = "GetFavoriteShops";
				SoapObject request = new SoapObject("http://tempuri.org/",
						METHOD_NAME);
				request.addProperty("dtn", dtn);
				request.addProperty("pageIndex", pageIndex);
				Log.e("regData",dtn);
				// clientID goes out as the string "2" here, not as an int.
				request.addProperty("clientID", "2");
				request.addProperty("key", key);
				Log.e("uiqueStr",uniqueStr);
				request.addProperty("uniqueStr", uniqueStr);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				Log.e("request", request.toString());

				envelope.setOutputSoapObject(request);
				envelope.bodyOut = request;
				// dotNet makes ksoap2 serialize the request in the form .NET services expect. The
				// SOAP action below is the same namespace followed by the method name.
				envelope.dotNet = true;
				HttpTransportSE ht = new HttpTransportSE(serviceUrl);
				try {
					ht.call("http://tempuri.org/" + METHOD_NAME, envelope);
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
					if (envelope != null && envelope.getResponse() != null) {
						Log.d("soap", "soap");
						// The reply body is read as a SoapObject and the GetFavoriteShopsResult
						// child is turned into text with toString, so obj holds the raw result for
						// the handler to parse.
						SoapObject object = (SoapObject) envelope.bodyIn;
						System.out.println(object);
						System.out.println(object.getProperty(METHOD_NAME
								+ "Result"));
						String searchResult = object.getProperty(
								METHOD_NAME + "Result").toString();

						msg.what = 41;
						msg.obj = searchResult;
						Log.e("e", searchResult);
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
