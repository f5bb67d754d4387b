/*
 * Asks the GetPayStoreByManager SOAP method for store data tied to a dtn, on a background thread.
 * function sends dtn, a fixed client id, key and uniqueStr through ksoap2 to ServerApi.dmtUrl().
 * It then posts what 25 with the result string, or 0x2b6d with a fixed network-error string when
 * the call or response fails.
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

public class GetStoreManagers {
	/**
	 * The class name and the SOAP method it calls differ; methodName below decides what the server
	 * runs. The call returns immediately, and results come through HANDLER.
	 */
	public static void function(final Handler HANDLER,final String DTN,final String KEY,final String UNIQUESTR){
		new Thread(){
			@Override
			public void run() {
				
				Message message = new Message();
				int CLIENT_ID = 2;
				String url = ServerApi.dmtUrl();
				String methodName = "GetPayStoreByManager";
				SoapObject request = new SoapObject("http://tempuri.org/",methodName);
				
				request.addProperty("dtn", DTN);
				request.addProperty("clientID", CLIENT_ID);
				request.addProperty("key", KEY);
				request.addProperty("uniqueStr", UNIQUESTR);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);//设置SOAP协议版本
				envelope.setOutputSoapObject(request);
				android.util.Log.e("request",request.toString());
				envelope.bodyOut = request; 
				// Requests .NET-style serialization from ksoap2, matching the other SOAP request
				// classes.
				envelope.dotNet = true;
				HttpTransportSE se = new HttpTransportSE(url);
				try {
					// The SOAPAction is built from the same namespace and method name as the
					// request. A transport or parse error returns after reporting.
					se.call("http://tempuri.org/" + methodName, envelope);
				} catch (IOException e1) {
					message.what = 0x2b6d;
					message.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(message);
					return;
				} catch (XmlPullParserException e1) {
					message.what = 0x2b6d;
					message.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(message);
					return;
				}
				try {
					// A SOAP fault makes getResponse throw SoapFault before the null check
					// matters, so faults reach the catch below.
					if (envelope != null &&envelope.getResponse() != null) {
						Log.d("soap", "soap");
						SoapObject so = (SoapObject) envelope.bodyIn;
						System.out.println(so);
						System.out.println(so.getProperty(methodName + "Result"));
						// The "GetPayStoreByManagerResult" property is passed on as text under
						// code 25.
						String GetCartInfoListResult =  so.getProperty(methodName+"Result").toString();
						message.what = 25;
						message.obj = GetCartInfoListResult;
						HANDLER.sendMessage(message);
						android.util.Log.e("orders", "orders");
					} else {
						message.what = 0x2b6d;
						message.obj = "网络错误，请稍后重试";
						HANDLER.sendMessage(message);
						android.util.Log.e("e", "1");
					}
				} catch (SoapFault e1) {
					message.what = 0x2b6d;
					message.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(message);
					// Faults and other exceptions post the same 0x2b6d message, so the handler
					// cannot tell them apart.
					android.util.Log.e("e","2");
				} catch (Exception e) {
					message.what = 0x2b6d;
					message.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(message);
				}
			}
		}.start();
		
		
	}

}
