/*
 * Loads the details of one product by ID from the service's GetProductInfoForDM operation on a
 * background thread and hands the outcome to a Handler. Besides productId, it sends a dtn value
 * read from Constant.dtnInfo when the thread runs, not when getJSONString is called. Success posts
 * what 111122 with the raw result string; every failure posts 11117 with a fixed error text.
 */
package p.cn.webservice;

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

import cn.com.yg.constant.Constant;

/**
 *  浏览商品接口
 *
 */
public class GetProductInfoForDM {
	/**
	 * @param handler
	 * @param productId  商品ID
	 * 
	 */
	public static void getJSONString(final Handler handler,final int productId) {

		new Thread() {
			public void run() {

				Message msg = new Message();
				final String SERVICE_URL =ServerApi.dmtUrl();  
				final String NAMESPACE = "http://tempuri.org/";
				final String METHOD_NAME = "GetProductInfoForDM" ;

				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				Log.e("request", request.toString());
				System.out.println(request.toString()+"空字符串");
		
				// Constant.dtnInfo is read outside any try block. It must be non-null by the time
				// the thread runs, or the thread ends with an uncaught exception and the handler
				// receives no message.
				request.addProperty("dtn", Constant.dtnInfo.getDtn());
				// productId goes out as an int property, unlike the string cityId used by
				// GetRegon.
				request.addProperty("productId", productId);//商品ID
				request.addProperty("clientID", 2);
				request.addProperty("auth", "test");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);                                                          
				envelope.setOutputSoapObject(request);
				Log.e("request", request.toString());
				envelope.bodyOut=request;
				envelope.dotNet = true;

				HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
				try {
					// The SOAP action is the namespace with GetProductInfoForDM appended directly.
					// Transport and parse errors are caught right below and end the thread after
					// reporting 11117.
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
					// getResponse throws SoapFault for a fault reply, which is caught below. Only
					// a non-null response reaches the success branch.
					if (envelope!=null&&envelope.getResponse() != null) {
						Log.d("soap", "soap");
						SoapObject so = (SoapObject) envelope.bodyIn;//接收对像
						System.out.println(so);
						System.out.println(so.getProperty("GetProductInfoForDMResult"));
						String sendPhoneCodeResult = so.getProperty("GetProductInfoForDMResult").toString();
						// The receiver must match 111122 exactly to pick up the product details.
						msg.what = 111122;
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
					
						// This catch-all covers errors such as a ClassCastException from bodyIn,
						// so the handler is still notified.
						msg.what = 11117;
						msg.obj = "网络错误，请稍后重试";
						handler.sendMessage(msg);
					

				}

			};
		}.start();
	}


}
