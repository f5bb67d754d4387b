/*
 * Runs a product search for one shop against the SOAP service at ServerApi.dmtUrl() on a new
 * background thread and reports the outcome through the caller's Handler. The thread builds a
 * GetShopProductsByWords request from the shop id, query text, page index and sort item, sends it
 * and reads the reply. It then posts a Message with what 36 and the raw result string on success,
 * or what 11117 and a fixed error text otherwise.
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

public class ShopSearchProductsByWord {

	/**
	 * Returns at once and the caller never blocks, so the Handler must process the messages on its
	 * own thread. msg.obj is a String in both outcomes.
	 */
	public static void getJSONString(final Handler hand,
			final int shopId,final String queryName,final int pageIndex,final String orderItem) {
		
		new Thread() {
			public void run() {
				
				Message msg=new Message();
	        	String url =  ServerApi.dmtUrl();
	        	String nameSpace="http://tempuri.org/";
	        	String methodName = "GetShopProductsByWords";
				SoapObject soapObject=new SoapObject("http://tempuri.org/", methodName);
				Log.e("request", soapObject.toString());
				System.out.println(soapObject.toString() + "空字符串");
				soapObject.addProperty("shopId",shopId);
				soapObject.addProperty("queryName",queryName);
				soapObject.addProperty("pageIndex",pageIndex);
				soapObject.addProperty("orderItem",orderItem);
				// clientID and auth are fixed values sent with every search and are not taken from
				// the caller.
				soapObject.addProperty("clientID", 2);
				soapObject.addProperty("auth", "test");
				
				SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope( SoapEnvelope.VER11);
				soapEnvelope.setOutputSoapObject(soapObject);
				Log.e("request", soapObject.toString());
				soapEnvelope.bodyOut = soapObject;
		        // dotNet switches ksoap2 to the element style that ASMX-style services expect for
		        // their parameters.
		        soapEnvelope.dotNet = true;
		        
		        HttpTransportSE  httpTransportSE=new HttpTransportSE(url);
		        try {
		        	// The SOAP action is the namespace with the method name appended.
		        	String namespace = nameSpace + methodName;
					httpTransportSE.call(namespace, soapEnvelope);
				} catch (IOException e1) {
					msg.what=11117;
               	    msg.obj="网络错误，请稍后重试";  
               	    hand.sendMessage(msg);
               	    return;
				} catch (XmlPullParserException e1) {
					msg.what=11117;
               	    msg.obj="网络错误，请稍后重试";  
               	    hand.sendMessage(msg);
               	    return;
				}
				try {

					// getResponse throws SoapFault when the server answers with a fault, which the
					// catch below handles. A null response is also reported as the error.
					if(soapEnvelope.getResponse()!=null){
						Log.d("soap","soap");
						SoapObject result=(SoapObject) soapEnvelope.bodyIn;
						System.out.println(result);
						System.out.println(result.getProperty(methodName +"Result"));
						
						// The payload is the property named after the method plus Result, here
						// GetShopProductsByWordsResult. It is passed on unparsed for the handler
						// to read.
						String jsonStr=result.getProperty(methodName +"Result").toString();
						msg.what=36;
						msg.obj=jsonStr;
						hand.sendMessage(msg);
					}
					else {
						msg.what=11117;
	               	    msg.obj="网络错误，请稍后重试";  
	               	    hand.sendMessage(msg);
					}
					
				} catch (SoapFault e) {
					msg.what=11117;
               	    msg.obj="网络错误，请稍后重试";  
               	    hand.sendMessage(msg);
				}catch(Exception e){
					msg.what=11117;
               	    msg.obj="网络错误，请稍后重试";  
               	    hand.sendMessage(msg);
				}
			}
		}.start();
	}
	
}
