/*
 * Loads the product list for a home-page index slot from the GetIndexProducts SOAP method on a
 * worker thread. function sends indexType with a fixed client id and auth. It posts what 1 with
 * the result text on success. Every failure posts 0x2b6d and leaves obj null.
 */
package p.cn.webservice;

import android.os.Handler;
import android.os.Message;

import cn.com.yg.utils.ServerApi;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class GetShopPic {
	/**
	 * The Handler parameter shadows the android.os.Handler type name inside this method. Results
	 * arrive asynchronously on it.
	 */
	public static void function(final Handler Handler,final int indexType){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();  
				String url = ServerApi.dmtUrl();
				String methodName = "GetIndexProducts";
				SoapObject request = new SoapObject("http://tempuri.org/",methodName);
				request.addProperty("indexType", indexType);
				// This request sends clientId 1, unlike the sibling request classes that send 2.
				request.addProperty("clientId", 1);
				request.addProperty("auth", "test");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);//设置SOAP协议版本
				envelope.setOutputSoapObject(request);
				envelope.bodyOut = request; 
				envelope.dotNet = true;
				HttpTransportSE se = new HttpTransportSE(url);
				try {
					se.call("http://tempuri.org/" + methodName, envelope);
				} catch (IOException e) {
					// Failure messages here carry no obj, so the handler must not expect an error
					// string for 0x2b6d from this class.
					e.printStackTrace();
					message.what = 0x2b6d;
					Handler.sendMessage(message);
					return;
				} catch (XmlPullParserException e) {
					e.printStackTrace();
					message.what = 0x2b6d;
					Handler.sendMessage(message);
					return;
				}
				
				try {
					// ksoap2's getResponse throws SoapFault on a fault reply; it is caught by the
					// generic catch below.
					if (envelope.getResponse() != null && envelope != null) {
						SoapObject object = (SoapObject)envelope.bodyIn;
						// The result is read from "GetIndexProductsResult" and passed on as plain
						// text.
						String str = object.getProperty(methodName + "Result").toString();
						message.obj =  str;
						message.what = 1; 
						Handler.sendMessage(message);
					}else{
						message.what = 0x2b6d;
						Handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					message.what = 0x2b6d;
					Handler.sendMessage(message);
				} 
			}
		}).start();
	}
}
