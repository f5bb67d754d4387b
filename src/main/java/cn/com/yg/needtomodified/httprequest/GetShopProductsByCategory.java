/*
 * Fetches one page of a shop's products within one category, asynchronously, from a SOAP web
 * service. getJSONString starts a thread that builds a GetShopProductsByCategory request and calls
 * ServerApi.dmtUrl() through ksoap2. The outcome is posted to the caller's Handler as a single
 * Message: what 37 with the result string, or 0x2b6d with a fixed network-error string on any
 * failure.
 */
package cn.com.yg.needtomodified.httprequest;

import android.os.Handler;
import android.os.Message;

import cn.com.yg.utils.ServerApi;

import android.util.Log;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class GetShopProductsByCategory {
	
	/**
	 * Non-blocking: the caller learns the outcome only through HANDLER. The parameter order here
	 * (shop, category, page, order) differs from the order of the properties added below, which
	 * follows the service's parameter names.
	 */
	public static void getJSONString(final Handler HANDLER,final int SHOP_ID, final int CATEGORY_ID,final int PAGE_INDEX ,final String ORDER_ITEM){
		new Thread(){
			@Override
			public void run() {
				Message message = new Message();
				int CLIENT_ID = 2;
				String AUTH = "test";
				String url = ServerApi.dmtUrl();
				String methodName = "GetShopProductsByCategory";
				// The SOAPAction and the result property name below are both built from
				// methodName, so renaming it changes all three together.
				SoapObject request = new SoapObject("http://tempuri.org/",methodName);
				Log.e("request", request.toString());
				System.out.println(request.toString()+"空字符串");
				request.addProperty("shopId", SHOP_ID);
				request.addProperty("categoryId", CATEGORY_ID);
				request.addProperty("pageIndex", PAGE_INDEX);
				request.addProperty("orderItem", ORDER_ITEM);
				request.addProperty("clientID", CLIENT_ID);
				request.addProperty("auth", AUTH);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);//设置SOAP协议版本
				envelope.setOutputSoapObject(request);
				Log.e("request",request.toString());
				envelope.bodyOut = request; 
				// Requests .NET-style serialization of the request from ksoap2.
				envelope.dotNet = true;
				HttpTransportSE se = new HttpTransportSE(url);
				try {
					// On IOException or XmlPullParserException the thread reports failure and
					// stops here, leaving the envelope unread.
					se.call("http://tempuri.org/" + methodName, envelope);
				} catch (IOException e) {
					message.what = 0x2b6d;
					message.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(message);
					return;
				} catch (XmlPullParserException e) {
					message.what = 0x2b6d;
					message.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(message);
					return;
				}
				try {
					// A SOAP fault reply makes getResponse throw SoapFault. An empty response
					// takes the else branch. Both post 0x2b6d.
					if (envelope.getResponse() != null) {
						Log.d("soap", "soap");
						SoapObject so = (SoapObject) envelope.bodyIn;
						System.out.println(so);
						System.out.println(so.getProperty(methodName + "Result"));
						String searchResult =  so.getProperty(methodName + "Result").toString();
						// The 37 code is what lets a handler shared with other requests tell this
						// reply apart from theirs.
						message.what = 37;
						message.obj = searchResult;
						HANDLER.sendMessage(message);
					} else {
						message.what = 0x2b6d;
						message.obj = "网络错误，请稍后重试";
						HANDLER.sendMessage(message);
					}
				} catch (SoapFault e2) {
					message.what = 0x2b6d;
					message.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(message);
				} catch (Exception e) {
					message.what = 0x2b6d;
					message.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(message);
				}
			}
		}.start();
	}
	
	

}
