/*
 * Fetches information about one shop from the service's GetShopInfo operation on a new thread and
 * delivers the result to a Handler. Success sends what 11110 with the GetShopInfoResult string as
 * raw text. That code is also used by GetShopCategory and GetProductsSelection. Network errors,
 * parse errors, fault replies, null responses and any other exception all send 11117 with a fixed
 * error text.
 */
package p.cn.webservice;

import android.os.Handler;
import android.os.Message;

import cn.com.yg.utils.ServerApi;

import android.util.Log;

import java.io.IOException;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 *  商户信息
 *
 */
public class GetShopInfo {
	/**
	 * @param handler
	 * @param shopId  商户ID
	 * 
	 */
	public static void getJSONString(final Handler handler,final int shopId) {

		// Each call starts a separate thread. Two calls in a row may deliver their messages in
		// either order.
		new Thread() {
			public void run() {

				// The message is filled in by whichever branch finishes, and sent at most once,
				// since the early returns stop the thread after the first failure.
				Message msg = new Message();
				final String SERVICE_URL =ServerApi.dmtUrl();
				final String NAMESPACE = "http://tempuri.org/";
				final String METHOD_NAME = "GetShopInfo" ;
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				Log.e("request", request.toString());
				System.out.println(request.toString()+"空字符串");
		
				// shopId is an int and is passed through without validation.
				request.addProperty("shopId", shopId);//商户ID
				request.addProperty("clientID", 2);
				request.addProperty("auth", "test");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);                                                          
				envelope.setOutputSoapObject(request);
				Log.e("request", request.toString());
				envelope.bodyOut=request;
				// dotNet is set for an ASP.NET-style endpoint. The SOAP action below joins the
				// namespace and GetShopInfo directly.
				envelope.dotNet = true;

				HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
				try {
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
					// A fault reply makes getResponse throw SoapFault, handled below. Only a
					// non-null response is read.
					if (envelope.getResponse() != null) {
						Log.d("soap", "soap");
						SoapObject so = (SoapObject) envelope.bodyIn;//接收对像
						System.out.println(so);
						System.out.println(so.getProperty("GetShopInfoResult"));
						String sendPhoneCodeResult = so.getProperty("GetShopInfoResult").toString();
						// This is the same 11110 code as GetShopCategory, so a shared handler
						// cannot distinguish the two results by what.
						msg.what = 11110;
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
					
						// This catch-all keeps exceptions such as a ClassCastException on bodyIn
						// from ending the thread without a message.
						msg.what = 11117;
						msg.obj = "网络错误，请稍后重试";
						handler.sendMessage(msg);
					

				}

			};
		}.start();
	}


}
