/*
 * Removes one cart entry by calling the RemoveProductFromCar SOAP method on a new thread, then
 * reports the outcome to the caller's Handler. function puts its arguments into the request and
 * sends it to the URL from ServerApi.dmtUrl(). Each outcome posts one Message: what=43 with the
 * result text on success, or what=11117 with the fixed network-error text on any failure. Both
 * codes arrive on the Handler's own thread, never on the calling one, so the caller must handle
 * them there.
 */
package cn.com.yg.needtomodified.httprequest;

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

public class RemoveShoppingCart {
	/**
	 * id goes out as carId, and clientId is always the int 2 whatever the caller passes.
	 */
	public static void function(final Handler handler,final String dtn,final int id,final String key,final String uniqueStr){
		new Thread(){
			@Override
			public void run() {
				
				Message msg =new Message();
				String nameSpace=ServerApi.dmtUrl();
				final String methodName = "RemoveProductFromCar";
				String endPoint="http://tempuri.org/"+methodName;
				//1.创建SoapObject对象（加载WEBService）
				SoapObject soapObject=new SoapObject("http://tempuri.org/",methodName);
				//2.设置调用方法参数
				soapObject.addProperty("dtn",dtn);
				soapObject.addProperty("carId",id);
				soapObject.addProperty("clientId", 2);
				soapObject.addProperty("key", key);
				soapObject.addProperty("uniqueStr", uniqueStr);
				//3.设置调用方法的版本号（创建Soap 的实例，进行版本配置、设置调用方法实例）
				SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				//设置调用方法的实例
				envelope2.setOutputSoapObject(soapObject);
				Log.e("request", soapObject.toString());
				envelope2.bodyOut = soapObject;
				envelope2.dotNet =true;
				// nameSpace holds the service URL the transport posts to, while endPoint (the
				// tempuri namespace plus the method name) is sent only as the SOAPAction.
				HttpTransportSE httpTransportSE = new HttpTransportSE(nameSpace);
				//开始调用该方法
				try {
					// An IOException or XmlPullParserException posts 11117 and returns at once, so
					// the response code below runs only after a finished exchange.
					httpTransportSE.call(endPoint, envelope2);
				} catch (IOException e) {
					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					handler.sendMessage(msg);
					return;
				} catch (XmlPullParserException e) {
					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					handler.sendMessage(msg);
					return;
				}
				// With ksoap2, getResponse throws SoapFault when the reply body is a SOAP fault,
				// which lands in the first catch below.
				try {
					//得到响应内容
					if (envelope2 != null && envelope2.getResponse() != null) {
						Log.d("soap", "soap");
	                       // The result is the child named methodName plus "Result", here
	                       // RemoveProductFromCarResult, and it is passed on in its string form.
	                       SoapObject bodyIn = (SoapObject)envelope2.bodyIn;
	                       System.out.println(bodyIn);
	                       System.out.println(bodyIn.getProperty(methodName+"Result"));
						String sendPhoneCodeResult = bodyIn.getProperty(
								methodName + "Result").toString();
						msg.what = 43;
						msg.obj = sendPhoneCodeResult;
						handler.sendMessage(msg);
						Log.e("orders", "orders");

					} else {
						msg.what = 11117;
						msg.obj = "网络错误，请稍后重试";
						handler.sendMessage(msg);
						Log.e("e", "1");
					}
				} catch (SoapFault e) {
					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					handler.sendMessage(msg);
					Log.e("e", "2");
				} catch (Exception e) {
					// Anything else thrown while reading the reply, such as a failed cast of
					// bodyIn, also ends as 11117.
					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					handler.sendMessage(msg);
				}
			}
		}.start();
	}
}
