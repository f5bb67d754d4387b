/*
 * Sends the app version to a GetVersion SOAP operation on a fixed service address from a
 * background thread, then parses the JSON text it returns. If the JSON's Success flag is true, the
 * user's DTN, type, shop and contact fields are copied into the shared static state in
 * Constant.dtnInfo and User. The Handler then gets what 111113 with the DTN. A false flag posts
 * what 111114 with the server's Message text. Transport errors, an empty response, faults and
 * malformed JSON post what 11117 with a fixed error text.
 */
package p.cn.webservice;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import cn.com.yg.constant.Constant;
import p.cn.constant.User;

public class VersionCheck {

	/**
	 * On success this writes to static fields in Constant.dtnInfo and User from a worker thread.
	 * The 111113 message arrives only after all of those fields have been written.
	 */
	public static void function(final Handler hand,final String version) {
		new Thread(){
			public void run() {
				Message msg=new Message();
				// Unlike the other calls, this one uses its own fixed endpoint and namespace
				// instead of ServerApi.
				String url = "http://client.example/terminalapp/terminalappservice.asmx";
				String methodName = "GetVersion";
				SoapObject soapObject=new SoapObject("http://client.example/", methodName);
				
				soapObject.addProperty("version", version);
				
				
				SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope( SoapEnvelope.VER11);
				soapEnvelope.setOutputSoapObject(soapObject);
				soapEnvelope.bodyOut = soapObject;
		        soapEnvelope.dotNet = true;
		        
		        HttpTransportSE  httpTransportSE=new HttpTransportSE(url);
		        try {
					// The SOAP action is the namespace with GetVersion appended.
					httpTransportSE.call("http://client.example/"+methodName, soapEnvelope);
					
					
				} catch (IOException e1) {
					msg.what=11117;
               	    msg.obj="网络错误，请稍后重试";  
               	    Log.e("1", "1");
               	    hand.sendMessage(msg);
               	    return;
					
				} catch (XmlPullParserException e1) {
					msg.what=11117;
               	    msg.obj="网络错误，请稍后重试"; 
               	    Log.e("2", "2");
               	    hand.sendMessage(msg);
               	    return;
				}
				try {
					if(soapEnvelope!=null && soapEnvelope.getResponse()!=null){
						Log.d("soap","soap");
						SoapObject result=(SoapObject) soapEnvelope.bodyIn;
						System.out.println(result);
						System.out.println(result.getProperty(methodName +"Result"));
						
						String jsonStr=result.getProperty(methodName +"Result").toString();
						try {
							// JSONException covers malformed text and also a missing key, because
							// getBoolean and getString throw when a key is absent.
							JSONObject jsonObject=new JSONObject(jsonStr);
							if(jsonObject.getBoolean("Success")){
								// Fields are written one at a time. If a later key such as Email
								// is missing, the earlier fields stay updated while the handler
								// gets the error code.
								msg.obj=jsonObject.getString("DTN");
								Constant.dtnInfo.setDtn(jsonObject.getString("DTN"));
								Constant.dtnInfo.setUserType(jsonObject.getString("UserType"));
								Constant.dtnInfo.setUserTypeId(jsonObject.getString("UserTypeId"));
								Constant.dtnInfo.setShopName(jsonObject.getString("ShopName"));
								Constant.dtnInfo.setShopId(jsonObject.getString("ShopID"));
								User.personName=jsonObject.getString("Name");
								User.mobile=jsonObject.getString("Mobile");
								User.email=jsonObject.getString("Email");
								
								msg.what=111113;
								hand.sendMessage(msg);
							}
							else{
								// On failure the server's own Message text goes to the handler
								// instead of the fixed error text.
								msg.obj=jsonObject.getString("Message");  
								msg.what=111114;
								Log.e("3", "3");
								hand.sendMessage(msg);
							}
						} catch (JSONException e) {
							msg.what=11117;
		               	    msg.obj="网络错误，请稍后重试"; 
		               	    Log.e("4", "4");
		               	    hand.sendMessage(msg);
						}
						
					}
					else {
						msg.what=11117;
	               	    msg.obj="网络错误，请稍后重试"; 
	               	    Log.e("5", "5");
	               	    hand.sendMessage(msg);
					}
					
				} catch (SoapFault e) {
					msg.what=11117;
               	    msg.obj="网络错误，请稍后重试"; 
               	    Log.e("6", "6");
               	    hand.sendMessage(msg);
				}catch(Exception e){
					msg.what=11117;
               	    msg.obj="网络错误，请稍后重试";
               	    Log.e("7", "7");
               	    hand.sendMessage(msg);
				}
			}
		}.start();
	}
}
