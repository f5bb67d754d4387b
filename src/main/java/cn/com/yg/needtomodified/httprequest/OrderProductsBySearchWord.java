/*
 * Runs a keyword product search through the SearchWordByCondition SOAP operation on a background
 * thread. It sends the query text, type id, order item and page index, plus a fixed client id and
 * auth value. The SearchWordByConditionResult text goes to the Handler with what 11110. Network
 * errors, unreadable replies, a null response, a SOAP fault or any other exception all send what
 * 11117 with the same retry message, so the receiver cannot tell these failures apart.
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
 * 商品模糊搜索
 * 
 *
 */
public class OrderProductsBySearchWord {
	public static void getJSONString(final Handler handler,
                                     final String queryName, final int typeId, final String orderItem,
                                     final int pageIndex) {

		Thread request = new Thread() {
			public void run() {
				Message m = new Message();
				String serviceUrl = ServerApi.dmtUrl();
				String soapAction = "SearchWordByCondition"; // 指定webservice的命名空间
																// 和主调方法
				SoapObject request = new SoapObject("http://tempuri.org/",
						soapAction);
				Log.e("request", request.toString());
				System.out.println(request.toString() + "空字符串");
				request.addProperty("queryName", queryName);
				request.addProperty("typeId", typeId);
				request.addProperty("orderItem", orderItem);
				// pageIndex is passed through unchanged. No range check happens on this side.
				request.addProperty("pageIndex", pageIndex);
				// clientID 2 is the same fixed value sent by the other product calls in this
				// package.
				request.addProperty("clientID", 2);
				request.addProperty("auth", "test");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				Log.e("request", request.toString());
				envelope.bodyOut = request;
				// dotNet makes ksoap2 write parameters in the namespace-qualified form that
				// ASP.NET services read.
				envelope.dotNet = true;
				HttpTransportSE transport = new HttpTransportSE(serviceUrl);
				try {
					// A failure here sends 11117 and returns. The second try block therefore only
					// runs once a reply has been parsed.
					transport.call("http://tempuri.org/" + soapAction, envelope);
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
					// getResponse throws SoapFault for a fault reply, which lands in the SoapFault
					// catch. A null result is reported like a network error.
					if (envelope.getResponse() != null) {
						Log.d("soap", "soap");
						SoapObject so = (SoapObject) envelope.bodyIn;// 获取返回的数据
						System.out.println(so);
						System.out.println(so.getProperty("SearchWordByConditionResult"));
						String result = so.getProperty(
								"SearchWordByConditionResult").toString();
						// 11110 marks search results, as opposed to the other product calls'
						// codes, such as 11111 for a category listing and 11112 for details.
						m.what = 11110;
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
