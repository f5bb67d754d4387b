/*
 * Saves a delivery address through the AddNewAddressMultiType SOAP operation on a background
 * thread. The bean supplies its new-address JSON for the request. On success, the bean receives
 * the reply string through setJson and is itself sent to the Handler with what 11114, so the
 * caller gets the same object back. Transport errors, or any failure while reading the reply, send
 * what 11117 with a retry message.
 */
package cn.com.yg.needtomodified.httprequest;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.yg.bean.DeliveryAddressResultBean;
import cn.com.yg.constant.Constant;
import cn.com.yg.utils.ServerApi;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class NewAddress {
	public static void getJSONString(final Handler handler, final DeliveryAddressResultBean.DeliveryAddressBean deliveryAddressBean,
                                     final int addressType, final int status) {
		// This runs on the calling thread. The worker calls getNewAddressJson again later, so the
		// bean should not change until the request is sent.
		Log.e("TAG", deliveryAddressBean.getNewAddressJson());
		Thread request = new Thread() {
			public void run() {
				Message m = new Message();
				String serviceUrl = ServerApi.dmtUrl();
				String soapAction = "AddNewAddressMultiType"; 
				SoapObject request = new SoapObject("http://tempuri.org/",
						soapAction);// 指定webservice的命名空间和主调方法
				request.addProperty("nodecode", Constant.dtnInfo.getDtn());
				request.addProperty("newAddressInfo", deliveryAddressBean.getNewAddressJson());
				request.addProperty("addressType", addressType);
				request.addProperty("status", status);
				request.addProperty("auth", "test");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
				envelope.setOutputSoapObject(request);
				Log.e("request", request.toString());
				envelope.bodyOut = request;
				envelope.dotNet = true;// 指定是.NET的WebService
				HttpTransportSE transport = new HttpTransportSE(serviceUrl);// 生成调用WebService方法的HTTP请求实例
				try {
					// IOException and XmlPullParserException log different tags ("1" and "2") but
					// report the same 11117 message, then return.
					transport.call("http://tempuri.org/" + soapAction, envelope);// 调用WebService方法
				} catch (IOException e) {
					Log.e("1", "1");
					m.what = 11117;
					m.obj = "网络错误，请稍后重试";
					handler.sendMessage(m);
					return;
				} catch (XmlPullParserException e) {
					Log.e("2", "2");
					m.what = 11117;
					m.obj = "网络错误，请稍后重试";
					handler.sendMessage(m);
					return;
				}
				// There is no null check on the response here. A missing body or result property
				// throws, and the catch below reports it as 11117.
				try {
						SoapObject so = (SoapObject) envelope.bodyIn;// 获取返回的数据
						String result = so.getProperty(
								"AddNewAddressMultiTypeResult").toString();
						m.what = 11114;
						// The reply is stored on the caller's bean from this worker thread before
						// the message is sent. The receiver then finds it on the object in m.obj.
						deliveryAddressBean.setJson(result);
						m.obj = deliveryAddressBean;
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
