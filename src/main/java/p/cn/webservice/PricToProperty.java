/*
 * Asks the SOAP operation GetProductPriceV2 for the price of a product with a given property
 * string, on a background thread. The result text is sent to the Handler with what 506. Transport,
 * parse and SOAP fault errors, a runtime error or an empty response send what 11117 with no obj.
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

public class PricToProperty {
	/**
	 * Property is sent unchanged as the property parameter, and no clientID is sent.
	 */
	public static void funtion(final Handler handler,final int productid,final String Property){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message=new Message();
				String METHOD_NAME="GetProductPriceV2";
				String URL=ServerApi.dmtUrl();
				SoapObject object=new SoapObject("http://tempuri.org/",METHOD_NAME);
				object.addProperty("productId", productid);
				object.addProperty("property", Property);
				// key is the constant "test" on every call.
				object.addProperty("key", "test");
				Log.e("tag", object.toString());;
				SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.bodyOut=object;
				envelope.setOutputSoapObject(object);
				envelope.dotNet=true;
				HttpTransportSE httpTransportSE=new HttpTransportSE(URL);
				try {
					// This action string is written out and must be kept in step with METHOD_NAME.
					httpTransportSE.call("http://tempuri.org/GetProductPriceV2", envelope);
				} catch (IOException e) {
					message.what=11117;
					handler.sendMessage(message);
					return;
				} catch (XmlPullParserException e) {
					message.what=11117;
					handler.sendMessage(message);
					return;

				}
				try {
					if (envelope!=null && envelope.getResponse()!=null) {
						SoapObject result=(SoapObject) envelope.bodyIn;
						message.what=506;
						// The result property name is the method name plus "Result", the same
						// pattern the other SOAP calls read.
						message.obj=result.getProperty("GetProductPriceV2Result").toString();
						handler.sendMessage(message);
					}else {
						message.what=11117;
						handler.sendMessage(message);
					}
				} catch (SoapFault e) {
					message.what=11117;
					handler.sendMessage(message);
				} catch (RuntimeException e) {
					message.what=11117;
					handler.sendMessage(message);
				}
			}
		}).start();
	}
}
