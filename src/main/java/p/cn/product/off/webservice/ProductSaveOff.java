/*
 * Calls the SOAP operation GetBjInfo for one product id on a new worker thread and reports back
 * through the caller's Handler, so the network call never blocks the caller. Success posts what 91
 * with the operation's result text as obj. A transport error, parse error, SOAP fault, null
 * response or any other exception posts what 11117 with a fixed error text instead.
 */
package p.cn.product.off.webservice;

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

public class ProductSaveOff {
	/**
	 * Returns at once. The outcome arrives later as a Message on the Handler's own thread, and
	 * every path through run ends in a sendMessage.
	 */
	public static void getJSONString(final Handler handler, final int productId) {
		new Thread() {
			
			@Override
			public void run() {
				Message msg = new Message();
				String serviceUrl = ServerApi.dmtUrl();//地址
				String methodName = "GetBjInfo";//方法名
				SoapObject request=new SoapObject("http://tempuri.org/", methodName);
				request.addProperty("productId",productId);
				// Every call sends clientID 2 and the literal auth value "test".
				request.addProperty("clientID",2);

				request.addProperty("auth", "test");
				SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				envelope.bodyOut=request;
				// The dotNet flag makes ksoap2 encode the request for a .NET-style service, and
				// the SOAP action passed to call is the namespace followed by the method name.
				envelope.dotNet=true;
				HttpTransportSE se = new HttpTransportSE(serviceUrl);
				try {
					se.call("http://tempuri.org/GetBjInfo", envelope);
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
				try{
					if(envelope.getResponse() != null){
	                    Log.d("soap", "soap");
	                    // A body that is not a SoapObject, or a missing GetBjInfoResult property,
	                    // throws here and ends in the generic catch below.
	                    SoapObject so = (SoapObject) envelope.bodyIn;
	                    System.out.println(so);
	                    System.out.println(so.getProperty("GetBjInfoResult"));
	                    String searchResult = (so.getProperty("GetBjInfoResult")).toString();
	                    msg.what = 91;
	                    msg.obj = searchResult;
	                    handler.sendMessage(msg);
	                }else{
	                    msg.what = 11117;
	                    msg.obj = "网络错误，请稍后重试";
	                    handler.sendMessage(msg);
	                }
	            }catch(SoapFault e){
	            	msg.what = 11117;
	                msg.obj = "网络错误，请稍后重试";
	                handler.sendMessage(msg);
	            }catch(Exception e){
	            	msg.what = 11117;
	                msg.obj = "网络错误，请稍后重试";
	                handler.sendMessage(msg);
	            }
			}
		}.start();
	}
}
