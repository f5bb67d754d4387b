/*
 * A generic SOAP 1.1 caller. On a new background thread it builds a request from a map of
 * properties and posts it to the given URL. The SOAPAction is formed from the namespace followed
 * by the method name. The outcome goes back through an Android Handler. On success, the named
 * result property is sent as a string with the caller's requestCode. Each caught transport, parse
 * or result-reading error sends code 11117 with no object.
 */
package cn.com.yg.needtomodified.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class HttpClientV2ForSoap {
	/**
	 * The method returns at once. methodType is the SOAP operation name, and responseResult names
	 * the property read from the response body.
	 */
	public static void funtion(final Handler handler, final String url, final HashMap<String, Object> map, final String methodType, final String responseResult, final String nameSpace, final int requestCode) {
		final String methodName = methodType;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				SoapObject request = new SoapObject(nameSpace, methodName);
				// Map iteration order decides the property order in the request, and a HashMap
				// gives no fixed order.
				for(Iterator<Map.Entry<String, Object>> it=map.entrySet().iterator();it.hasNext();){
					Map.Entry<String, Object>  enter = it.next();
					request.addProperty(enter.getKey(), enter.getValue());
					Log.e("ipp",enter.getKey()+enter.getValue());
				}
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				envelope.bodyOut = request;
				envelope.dotNet = true;
				HttpTransportSE httpTransportSE= new HttpTransportSE(url);
				
				try {
					httpTransportSE.call(nameSpace + methodName, envelope);
				} catch (IOException e) {
					Log.e(url,String.valueOf(e.getMessage()));
					msg.what = (11117);
					handler.sendMessage(msg);
					return;
				} catch (XmlPullParserException e) {
					Log.e(url,e.getMessage());
					msg.what = (11117);
					handler.sendMessage(msg);
					return;
				}

				try {
					// A failed cast or lookup here, including a null property value hitting
					// toString, is caught below and reported as 11117.
					SoapObject so = (SoapObject) envelope.bodyIn;
					String RegistAccountResult = so.getProperty(responseResult).toString();
					msg.obj = RegistAccountResult;
					msg.what = (requestCode);
					handler.sendMessage(msg);

				} catch (Exception e) {
					msg.what = (11117);
					handler.sendMessage(msg);
				}
				return;
			}
		}).start();
	}
}
