/*
 * Calls the ModifyBindShopFromOne SOAP operation on a background thread. It sends the user's dtn,
 * a shop number, a product id, a fixed client id, and a key computed by MD5Util.MD5Key from the
 * stored key and the unique string. The unique string itself is also sent as uniqueStr. The
 * reply's ModifyBindShopFromOneResult goes to the caller's Handler as text with what 111124.
 * Transport errors, a null response, a SOAP fault or any other exception send what 11117 with a
 * retry message instead. A single Message object is created per call and filled by whichever
 * branch runs.
 */
package cn.com.yg.needtomodified.httprequest;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.utils.ServerApi;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class ModifyBindShopFromOne {
	public static void getJSONString(final Handler handler, final String shopno,
                                     final int productId, final String unique) {
		Log.d("cartID", productId + "");
		Thread request = new Thread() {
			public void run() {
				Message m = new Message();
				String serviceUrl = ServerApi.dmtUrl();
				// The same name is used as the SOAP method name and, prefixed by the namespace, as
				// the SOAPAction passed to transport.call.
				String soapAction = "ModifyBindShopFromOne"; 
				SoapObject request = new SoapObject("http://tempuri.org/",
						soapAction);// 指定webservice的命名空间和主调方法
				Log.e("request", request.toString());
				System.out.println(request.toString() + "空字符串");
				request.addProperty("dtn", Constant.dtnInfo.getDtn());
				request.addProperty("shopNo", shopno);
				request.addProperty("productId", productId);
				request.addProperty("clientID", 2);
				// The key is computed from the stored key and the unique string, so both must come
				// from the same call.
				request.addProperty("key", MD5Util.MD5Key(Constant.dtnInfo.getKey(), unique));
				request.addProperty("uniqueStr", unique);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
				envelope.setOutputSoapObject(request);
				Log.e("request", request.toString());
				envelope.bodyOut = request;
				envelope.dotNet = true;// 指定是.NET的WebService
				HttpTransportSE transport = new HttpTransportSE(serviceUrl);// 生成调用WebService方法的HTTP请求实例
				try {
					// Network failures and unreadable replies are reported here and return at
					// once. Because of this, the parsing block below runs only after a completed
					// call.
					transport.call("http://tempuri.org/" + soapAction, envelope);// 调用WebService方法
				} catch (IOException e) {
					m.what = 11117;
					m.obj = "网络错误，请稍后重试";
					handler.sendMessage(m);
					return;
				} catch (XmlPullParserException e) {
					m.what = 11117;
					m.obj = "网络错误，请稍后重试";
					handler.sendMessage(m);
					return;
				}
				try {
					// getResponse throws SoapFault when the reply is a fault, which is caught
					// below. A null response is reported as the same network error.
					if (envelope != null && envelope.getResponse() != null) {
						Log.d("soap", "soap");
						// bodyIn holds the whole response object. The result is read from it by
						// property name and sent as text.
						SoapObject so = (SoapObject) envelope.bodyIn;// 获取返回的数据
						System.out.println(so);
						System.out.println(so
								.getProperty("ModifyBindShopFromOneResult"));
						String result = so.getProperty(
								"ModifyBindShopFromOneResult").toString();
						// 111124 marks success for this call. The receiving Handler tells the
						// different requests apart by what.
						m.what = 111124;
						m.obj = result;
						handler.sendMessage(m);

					} else {
						m.what = 11117;
						m.obj = "网络错误，请稍后重试";
						handler.sendMessage(m);
					}

				} catch (SoapFault e) {
					m.what = 11117;
					m.obj = "网络错误，请稍后重试";
					handler.sendMessage(m);
				} catch (Exception e) {
					m.what = 11117;
					m.obj = "网络错误，请稍后重试";
					handler.sendMessage(m);
				}
			};
		};
		request.start();
	}
}
