/*
 * Sends the dtn, product id, properties, count, key and unique string of an OrderInfo, plus the
 * static DMInfo.isFromDM flag, to the AddProductToCart SOAP operation at ServerApi.dmtUrl on a
 * background thread. The Handler gets what 47 with the result text on success, or what 11117 with
 * a fixed error text on each caught failure.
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

import cn.com.yg.bean.DMInfo;
import p.cn.entity.OrderInfo;

public class AddProductToShoppingCar {
	public static void getJSONString(final Handler HANDLER,
			final OrderInfo ORDER_INFO) {
		// This logs isFromDM on the calling thread. The request reads it again later on the
		// worker, so a change in between is sent but not logged.
		Log.d(AddProductToShoppingCar.class.getName(), DMInfo.isFromDM + "");
		new Thread() {
			public void run() {
				Message message = new Message();

				String serviceUrl = ServerApi.dmtUrl();

				// The operation name differs from the class name. The SOAPAction and the
				// AddProductToCartResult property are both built from this value.
				String methodName = "AddProductToCart";
				SoapObject request = new SoapObject("http://tempuri.org/",
						methodName);
				Log.e("request", request.toString());
				// This is printed before any property is added, so it shows the request without
				// its parameters.
				System.out.println(request.toString()
						+ "\u7a7a\u5b57\u7b26\u4e32");

				// The OrderInfo getters are called when the thread runs, so changes made to
				// ORDER_INFO after getJSONString returns can still reach the request.
				request.addProperty("dtn", ORDER_INFO.getDtn());
				request.addProperty("productId", ORDER_INFO.getProductId());
				request.addProperty("property", ORDER_INFO.getProperties());
				request.addProperty("count", ORDER_INFO.getCount());
				request.addProperty("clientID", 2);
				request.addProperty("isFromDM", DMInfo.isFromDM);
				request.addProperty("key", ORDER_INFO.getKey());
				request.addProperty("uniqueStr", ORDER_INFO.getUniqueStr());

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				envelope.bodyOut = request;
				envelope.dotNet = true;

				HttpTransportSE se = new HttpTransportSE(serviceUrl);

				try {
					se.call("http://tempuri.org/" + methodName, envelope);
				} catch (IOException e) {
					message.what = 11117;
					message.obj = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
					HANDLER.sendMessage(message);
					return;
				} catch (XmlPullParserException e) {
					message.what = 11117;
					message.obj = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
					HANDLER.sendMessage(message);
					return;
				}
				try {
					if (envelope != null && envelope.getResponse() != null) {
						Log.d("soap", "soap");
						SoapObject so = (SoapObject) envelope.bodyIn;
						System.out.println(so);
						System.out.println(so.getProperty(methodName
								+ "Result"));
						// A fault, a missing response or a body that is not a SoapObject all end
						// in the same 11117 message, so the Handler cannot tell them apart.
						String searchResult = so.getProperty(
								methodName + "Result").toString();
						message.what = 47;
						message.obj = searchResult;
						HANDLER.sendMessage(message);
					} else {
						message.what = 11117;
						message.obj = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
						HANDLER.sendMessage(message);
					}
				} catch (SoapFault e) {
					message.what = 11117;
					message.obj = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
					HANDLER.sendMessage(message);
				} catch (Exception e) {
					message.what = 11117;
					message.obj = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
					HANDLER.sendMessage(message);
				}
			}
		}.start();
	}
}
