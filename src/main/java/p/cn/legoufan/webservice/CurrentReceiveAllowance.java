/*
 * Runs the CurrentReceiveAllowance SOAP operation on a background thread and reports the result to
 * the caller's Handler. On the calling thread it first builds the request inputs: the dtn from
 * Constant, today's date, a random UUID, and an MD5 of a fixed prefix plus the date and the UUID.
 * The worker thread sends the dtn, the hash and the UUID as guid. It posts the
 * CurrentReceiveAllowanceResult text with what 85, or a network-error text with what 11117 on any
 * failure it catches.
 */
package p.cn.legoufan.webservice;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.UUID;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import cn.com.yg.encryption.MD5Util;
import cn.com.yg.constant.Constant;

public class CurrentReceiveAllowance {
	public static void getJSONString(Handler handler){
		final Handler HANDLER = handler;
		// This is read before the thread starts, so if Constant.dtnInfo is null the
		// NullPointerException is thrown in the caller and no request is made.
		final String DTN = Constant.dtnInfo.getDtn();
		
		SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyyMMdd");
		// The pattern yields an eight-digit day stamp in the default time zone, year first.
		final String date = sDateFormat.format(new java.util.Date());
		
		UUID uuid = UUID.randomUUID();
		// This value feeds both the hash and the guid property, so every request pairs one
		// signature with its own UUID.
		final String UUID_STRING = uuid.toString();
		// request signature: MD5 of salt + current date + request GUID
		final String MD5STRING = MD5Util.MD5String("SECRET_SALT_PLACEHOLDER"+date+UUID_STRING);
		new Thread() {
			public void run() {

				Message message = new Message();

				 final String SERVERURL = "http://shop.example/Webservice/ShopWebService.asmx";
				 
				 String funName = "CurrentReceiveAllowance";
				 SoapObject request = new SoapObject("http://shop.example/",funName);
		             request.addProperty("dtn",DTN);
		             request.addProperty("md5String",MD5STRING);
		             request.addProperty("guid",UUID_STRING);

		             SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		             Log.e("request",request.toString());
		             envelope.setOutputSoapObject(request);

					 envelope.bodyOut = request;
					 /**设置与.net提供的webservice保持较好的兼容**/
				     envelope.dotNet = true; 
				     HttpTransportSE ht = new HttpTransportSE(SERVERURL);
			             
				     try {
				     	
				     	// The SOAPAction is the namespace plus the method name. An IOException or
				     	// XmlPullParserException posts the error and returns before the envelope
				     	// is read.
				     	ht.call("http://shop.example/"+funName, envelope);
			            
					 } catch (IOException e1) {
						message.what = 11117;
						message.obj = "网络错误，请稍后重试";
						HANDLER.sendMessage(message);
						// The numbered log tags tell apart the five failure paths.
						Log.e("e", "1");
						return;
					 } catch (XmlPullParserException e1) {
						message.what = 11117;
						message.obj = "网络错误，请稍后重试";
						HANDLER.sendMessage(message);
						Log.e("e", "2");
						return;
					 }
					 try {

	 					// getResponse throws SoapFault when the body is a fault, which sends
	 					// control to the SoapFault catch and not to the else branch.
	 					if (envelope != null && envelope.getResponse() != null) {

			                        Log.d("soap", "soap");
			                        SoapObject o = (SoapObject) envelope.bodyIn;
			                        System.out.println(o);
			                        System.out.println(o.getProperty(funName + "Result"));

			                        // The property name is built as the method name plus "Result",
			                        // here CurrentReceiveAllowanceResult.
			                        String result = o.getProperty(funName + "Result").toString();
			                        message.what = 85;
			                        message.obj = result;
			                        Log.e("e", result);
			                        HANDLER.sendMessage(message);
	 					}else {
			    			message.what = 11117;
							message.obj = "网络错误，请稍后重试";
							HANDLER.sendMessage(message);
							Log.e("e", "3");
	 					}

			            }catch (SoapFault e){
			    			message.what = 11117;
							message.obj = "网络错误，请稍后重试";
							HANDLER.sendMessage(message);
							Log.e("e", "4");
	 		            }catch (Exception e){
			            	message.what = 11117;
							message.obj = "网络错误，请稍后重试";
							HANDLER.sendMessage(message);
							Log.e("e", "5");
	 		            }
			}
		}.start();
	}
}
