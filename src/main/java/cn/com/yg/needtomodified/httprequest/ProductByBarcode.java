/*
 * Looks up a product by barcode through the DetailsBarcode SOAP operation on a background thread
 * and reports to the caller's Handler. The DetailsBarcodeResult text is sent with what 11113, and
 * every failure sends what 11117 with a retry message. Each failure branch logs its own value
 * under the "error" tag: 1 for a network error, 2 for an unreadable reply, 3 for a null response,
 * 4 for a SOAP fault and 5 for anything else. The log therefore shows which step failed.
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

/**
 * 根据条码查询商品信息
 * 
 *
 */
public class ProductByBarcode {
	/**
	 * 根据条码查询
	 * @param handler
	 * @param barcode
	 */
	public static void getJSONString(final Handler handler, final String barcode) {

		Thread request = new Thread() {
			public void run() {
				Message m = new Message();
				String serviceUrl = ServerApi.dmtUrl();
				String soapAction = "DetailsBarcode"; // 指定webservice的命名空间
														// 和主调方法
				SoapObject request = new SoapObject("http://tempuri.org/",
						soapAction);
				// Only the barcode identifies the product. No dtn or other user value is sent with
				// this request.
				request.addProperty("barcode", barcode);
				request.addProperty("clientID", 2);
				request.addProperty("auth", "test");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				envelope.bodyOut = request;
				envelope.dotNet = true;
				HttpTransportSE transport = new HttpTransportSE(serviceUrl);
				try {
					// After either catch below the thread returns, so the parsing block runs only
					// after a completed call.
					transport.call("http://tempuri.org/" + soapAction, envelope);
				} catch (IOException e) {
					m.what = 11117;
					m.obj = "网络错误，请稍后重试";
					handler.sendMessage(m);
					Log.e("error", "1");
					return;
				} catch (XmlPullParserException e) {
					m.what = 11117;
					m.obj = "网络错误，请稍后重试";
					handler.sendMessage(m);
					Log.e("error", "2");
					return;
				}
				try {
					// A null response takes the else branch and logs "3". A fault reply makes
					// getResponse throw and logs "4".
					if (envelope != null && envelope.getResponse() != null) {
						Log.d("soap", "soap");
						SoapObject so = (SoapObject) envelope.bodyIn;// 获取返回的数据
						System.out.println(so);
						System.out.println(so.getProperty("DetailsBarcodeResult"));
						String result = so.getProperty(
								"DetailsBarcodeResult").toString();
						// 11113 is the success code for barcode lookups. The Log.e call after it
						// only echoes that number.
						m.what = 11113;
						Log.e("result", m.what+"");
						m.obj = result;
						handler.sendMessage(m);
					} else {
						m.what = 11117;
						m.obj = "网络错误，请稍后重试";
						handler.sendMessage(m);
						Log.e("error", "3");
					}
				} catch (SoapFault e) {
					m.what = 11117;
					m.obj = "网络错误，请稍后重试";
					handler.sendMessage(m);
					Log.e("error", "4");
				} catch (Exception e) {
					m.what = 11117;
					m.obj = "网络错误，请稍后重试";
					handler.sendMessage(m);
					Log.e("error", "5");
				}
			};
		};
		request.start();
	}
}
