/*
 * Queries the service's SearchProductTypes operation for product types matching a name, and
 * reports the outcome through a Handler. getJSONString starts a fresh thread and returns at once.
 * That thread builds the request, calls the endpoint from ServerApi.dmtUrl(), and sends one
 * Message: what 11110 with the SearchProductTypesResult text on success, or what 11117 with a
 * fixed error text on any failure.
 */
package cn.com.yg.needtomodified.httprequest;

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
 *  商品类别接口
 *
 */
public class GetProductsSelection {
	/**
	 * @param handler
	 * @param queryName  类别名称
	 * 
	 */
	public static void getJSONString(final Handler handler,final String queryName) {

		// Network I/O must stay off the Android main thread. A new unpooled thread is started per
		// call, and nothing here limits how many run at once.
		new Thread() {
			public void run() {

				// One Message serves every outcome. Each path sends it at most once, because the
				// first catch blocks return before the second try can run.
				Message msg = new Message();
				final String SERVICE_URL =ServerApi.dmtUrl();  
				final String NAMESPACE = "http://tempuri.org/";
				final String METHOD_NAME = "SearchProductTypes" ;

				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				// This is logged before any property is added, so it shows only the empty
				// operation element.
				Log.e("request", request.toString());
				System.out.println(request.toString()+"空字符串");
		
				request.addProperty("queryName", queryName);//类别名称
				request.addProperty("clientID", 2);
				request.addProperty("auth", "test");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);                                                          
				envelope.setOutputSoapObject(request);
				Log.e("request", request.toString());
				envelope.bodyOut=request;
				// dotNet makes ksoap2 encode properties the way ASP.NET services expect. The SOAP
				// action below is the namespace string with the method name appended directly,
				// with no separator.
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
					// getResponse throws SoapFault when the service answered with a fault, which
					// the catch below handles. A null response is reported with the same 11117
					// message.
					if (envelope.getResponse() != null) {
						Log.d("soap", "soap");
						SoapObject so = (SoapObject) envelope.bodyIn;//接收对像
						System.out.println(so);
						System.out.println(so.getProperty("SearchProductTypesResult"));
						// Only the property's toString is sent, so the receiver gets raw text to
						// parse itself.
						String sendPhoneCodeResult = so.getProperty("SearchProductTypesResult").toString();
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
					
						// This catches anything else, such as a ClassCastException if bodyIn is
						// not a SoapObject, so the handler still gets a message.
						msg.what = 11117;
						msg.obj = "网络错误，请稍后重试";
						handler.sendMessage(msg);
					

				}

			};
		}.start();
	}


}
