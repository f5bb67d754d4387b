/*
 * Fetches product details by product id through the GetProductDetailsByProductIdV2 SOAP operation
 * on a background thread. It sends the user's dtn when logged in and an empty dtn otherwise, along
 * with the product id, a fixed client id and an auth value. The detail text reaches the Handler
 * with what 11112. All failures send what 11117 and a retry message, and the generic catch also
 * prints the stack trace.
 */
package cn.com.yg.needtomodified.httprequest;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.yg.constant.Constant;
import cn.com.yg.utils.ServerApi;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 根据商品ID查询商品详情
 *
 */
public class ProductById {
	/**
	 * 根据商品ID
	 * @param handler
	 * @param productId
	 */
	public static void getJSONString(final Handler handler, final int productId) {
		Thread request = new Thread() {
			public void run() {
				System.out.println("GetProductDetailsByProductIdV2~3");

				Message m = new Message();
				String serviceUrl = ServerApi.dmtUrl();
				String soapAction = "GetProductDetailsByProductIdV2"; // 指定webservice的命名空间
				// 和主调方法
				SoapObject request = new SoapObject("http://tempuri.org/",
						soapAction);
				// The dtn property is sent in both cases, as an empty string when no one is logged
				// in, so the request has the same fields either way.
				if (Constant.dtnInfo.isLogoned()) {
					request.addProperty("dtn", Constant.dtnInfo.getDtn());
				} else {
					request.addProperty("dtn", "");
				}
				request.addProperty("productID", productId);
				request.addProperty("clientID", 2);
				request.addProperty("auth", "test");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
				envelope.setOutputSoapObject(request);
				envelope.bodyOut = request;
				envelope.dotNet = true;// 指定是.NET的WebService
				HttpTransportSE transport = new HttpTransportSE(serviceUrl);// 生成调用WebService方法的HTTP请求实例
				try {
					// Network and parse errors are reported here and end the thread before the
					// response is read.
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
					// A null response is reported as a network error rather than as an empty
					// product.
					if (envelope.getResponse() != null) {
						Log.d("soap", "soap");
						SoapObject so = (SoapObject) envelope.bodyIn;// 获取返回的数据
						String result = so.getProperty(
								"GetProductDetailsByProductIdV2Result").toString();
						// 11112 is the success code for a product detail reply. The value in m.obj
						// is the raw result text.
						m.what = 11112;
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
				}catch (Exception e){
					e.printStackTrace();
					m.what = 11117;
					m.obj = "网络错误，请稍后重试";
					handler.sendMessage(m);
				}
			};
		};
		request.start();
	}
}
