/*
 * Lists one page of shops for the current dtn via the GetShopsByDtn SOAP method, asynchronously.
 * getJSONString reads the dtn from the shared Constant.dtnInfo rather than from a parameter, then
 * calls the service with ksoap2 on a new thread. It posts what 78 with the result text, or 0x2b6d
 * with a fixed network-error string on failure.
 */
package p.cn.webservice;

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

import cn.com.yg.constant.Constant;

public class GetShopsByDtn {
	
	
	/**
	 * Constant.dtnInfo must be set before calling. Its getDtn() runs outside both try blocks, so
	 * an exception there would end the thread without posting anything.
	 */
	public static void getJSONString(final Handler HANDLER,final int PAGE_INDEX ,final String KEY ,final String UNIQUESTR){
		new Thread(){
			@Override
			public void run() {
				
				Message message = new Message();
				int CLIENT_ID = 2;
				String url = ServerApi.dmtUrl();
				String methodName = "GetShopsByDtn";
				SoapObject request = new SoapObject("http://tempuri.org/",methodName);
				Log.e("request", request.toString());
				System.out.println(request.toString()+"空字符串");
				// The value is read when the thread runs, not when this method is called, so a
				// later change to Constant.dtnInfo can still take effect.
				request.addProperty("dtn", Constant.dtnInfo.getDtn());
				request.addProperty("pageIndex", PAGE_INDEX);
				request.addProperty("clientID", CLIENT_ID);
				request.addProperty("key", KEY);
				request.addProperty("uniqueStr", UNIQUESTR);
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);//设置SOAP协议版本
				envelope.setOutputSoapObject(request);
				Log.e("request",request.toString());
				envelope.bodyOut = request; 
				// Makes ksoap2 encode the request for a .NET-style service.
				envelope.dotNet = true;
				HttpTransportSE se = new HttpTransportSE(url);
				try {
					// Any IOException or XmlPullParserException reports 0x2b6d and stops the
					// thread before the response is read.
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
					// A fault reply makes getResponse throw SoapFault, handled below. A null
					// response counts as failure.
					if (envelope.getResponse() != null) {
						Log.d("soap", "soap");
						SoapObject so = (SoapObject) envelope.bodyIn;
						System.out.println(so);
						System.out.println(so.getProperty(methodName + "Result"));
						// The result is read from the "GetShopsByDtnResult" property and sent as
						// its string form.
						String searchResult =  so.getProperty(methodName + "Result").toString();
						message.what = 78;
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
