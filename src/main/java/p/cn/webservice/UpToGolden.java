/*
 * Asks the SOAP service at ServerApi.dmtUrl() to run UpToGold on a background thread. The request
 * carries the caller's own dtn, the recommending dtn, the pay password, a key and uniqueStr. The
 * result returns to the caller's Handler as a Message. It is what 77 with the raw result string
 * when a response arrives, or what 11117 with a fixed error text after a transport failure, an
 * empty response or a fault. Log tag e with values 1 to 5 marks which failure branch ran.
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

public class UpToGolden {

	/**
	 * key and uniqueStr are forwarded as given, and this method neither computes nor checks them.
	 * It returns before the request starts.
	 */
	public static void function(final Handler hand,final String dtn,final String InviteDtn,final String password,final String key,final String uniqueStr) {
		new Thread() {
			public void run() {
				Message msg=new Message();
				String nameSpace = "http://tempuri.org/";
				String serviceUrl = ServerApi.dmtUrl();
				String methodName = "UpToGold";
				SoapObject soapObject=new SoapObject(nameSpace, methodName);
				
				
				// The wire names differ from the parameter names: dtn goes out as dtnSelf and
				// InviteDtn as dtnRecommend.
				soapObject.addProperty("dtnSelf", dtn);
				soapObject.addProperty("dtnRecommend",InviteDtn);
				soapObject.addProperty("payPwd", password);
				Log.e("regData", dtn);
				// clientID is sent here as the string 2, not as an integer.
				soapObject.addProperty("clientID", "2");
				soapObject.addProperty("key", key);
				Log.e("uiqueStr", uniqueStr);
				soapObject.addProperty("uniqueStr", uniqueStr);
				
				SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope( SoapEnvelope.VER11);
				soapEnvelope.setOutputSoapObject(soapObject);
				soapEnvelope.bodyOut = soapObject;
		        soapEnvelope.dotNet = true;
		        
		        HttpTransportSE  httpTransportSE=new HttpTransportSE(serviceUrl);
		        try {
		        	 String namespace = nameSpace + methodName;
					// A network or XML parse failure posts the error and ends the thread, so the
					// response block below runs only after a completed call.
					httpTransportSE.call(namespace, soapEnvelope);
					
					
				} catch (IOException e1) {
					msg.what=11117;
               	    msg.obj="网络错误，请稍后重试";  
               	    hand.sendMessage(msg);
               	    Log.e("e", "1");
               	    return;
				} catch (XmlPullParserException e1) {
					msg.what=11117;
               	    msg.obj="网络错误，请稍后重试";  
               	    hand.sendMessage(msg);
               	    Log.e("e", "2");
               	    return;
				}
				try {
					if(soapEnvelope!=null && soapEnvelope.getResponse()!=null){
						Log.d("soap","soap");
						SoapObject result=(SoapObject) soapEnvelope.bodyIn;
						System.out.println(result);
						System.out.println(result.getProperty(methodName +"Result"));
						
						// The result text sits in the UpToGoldResult property and is forwarded
						// without parsing.
						String jsonStr=result.getProperty(methodName +"Result").toString();
						msg.what=77;
						msg.obj=jsonStr;
						Log.e("e", jsonStr);
						hand.sendMessage(msg);
						
					}
					else {
						msg.what=11117;
	               	    msg.obj="网络错误，请稍后重试";  
	               	    hand.sendMessage(msg);
	               	    Log.e("e", "3");
					}
					
				} catch (SoapFault e) {
					msg.what=11117;
               	    msg.obj="网络错误，请稍后重试";  
               	    hand.sendMessage(msg);
               	    Log.e("e", "4");
				}catch(Exception e){
					msg.what=11117;
               	    msg.obj="网络错误，请稍后重试";  
               	    hand.sendMessage(msg);
               	    Log.e("e", "5");
				}
			}
		}.start();
	}
	
}
