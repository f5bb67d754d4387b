/*
 * Searches shops page by page by calling the SearchShop SOAP method on a new thread, and posts the
 * reply to the given Handler. The request is built like the brand search, with the same fixed
 * clientID 2 and auth "test", and only the method name and success code differ. Success posts
 * what=31 with the SearchShopResult text; any failure posts 11117 with the fixed network-error
 * text and prints nothing.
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

public class SearchShopsBySearchWord {
	public static void getJSONString(final Handler handler,final String queryName,final int pageIndex){
		new Thread(){
			@Override
			public void run() {
				Message msg=new Message();
				String nameSpace = ServerApi.dmtUrl();
				final String methodName = "SearchShop";
				String endPonit = "http://tempuri.org/" +methodName;
				SoapObject soapObject = new SoapObject(
						"http://tempuri.org/", methodName);
				// Logged before the properties exist, so this shows an empty request element.
				Log.e("request", soapObject.toString());
//				构造参数方法体
				System.out.println(soapObject.toString()+"空字符串");
				soapObject.addProperty("queryName", queryName);
				// pageIndex passes through as given, so the caller chooses the paging base.
				soapObject.addProperty("pageIndex", pageIndex);
				soapObject.addProperty("clientID", 2);
				soapObject.addProperty("auth", "test");

				SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope2.setOutputSoapObject(soapObject);
				Log.e("request", soapObject.toString());
				envelope2.bodyOut = soapObject;
				envelope2.dotNet =true;

				HttpTransportSE httpTransportSE = new HttpTransportSE(nameSpace);

				try {
					// An IOException or XmlPullParserException posts 11117 and returns, skipping
					// reply parsing.
					httpTransportSE.call(endPonit, envelope2);
				} catch (IOException e) {
					msg.what=11117;
					msg.obj="网络错误，请稍后重试";
					handler.sendMessage(msg);
					return;
				} catch (XmlPullParserException e) {
					msg.what=11117;
					msg.obj="网络错误，请稍后重试";
					handler.sendMessage(msg);
					return;
				}
				try {
					if(envelope2.getResponse()!=null){
                       Log.d("soap", "soap");
                       // The reply body is cast to SoapObject, and a failed cast ends in the
                       // generic catch as 11117.
                       SoapObject boyIn = (SoapObject)envelope2.bodyIn;
                       System.out.println(boyIn);
                       System.out.println(boyIn.getProperty(methodName+"Result"));
					 String searchResult =  boyIn.getProperty(methodName+"Result").toString();
					   // 31 is what separates shop results from brand results, which post 32.
					   msg.what=31;
					   msg.obj=searchResult;
					   handler.sendMessage(msg);
					   }else{
						msg.what=11117;
						msg.obj="网络错误，请稍后重试";
						handler.sendMessage(msg);
					}
				} catch (SoapFault e) {
						msg.what=11117;
						msg.obj="网络错误，请稍后重试";
						handler.sendMessage(msg);
				} catch (Exception e) {
					msg.what=11117;
					msg.obj="网络错误，请稍后重试";
					handler.sendMessage(msg);
				}
		    }
		}.start();
	}
}
