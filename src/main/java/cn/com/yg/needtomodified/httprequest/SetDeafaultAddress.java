/*
 * Marks a saved delivery address as the default by calling the SetDefaultAddress SOAP method on a
 * new thread, and posts the outcome to the given Handler. dtn is read from Constant.dtnInfo rather
 * than taken from the caller. addressId is sent as consigneeId, with a fixed auth value. On
 * success obj holds the result string and what keeps its default of 0; each failure path posts
 * what=11117 with no obj.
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

import cn.com.yg.constant.Constant;

/**
 * 
 * 设置默认收货地址
 */
public class SetDeafaultAddress {
	public static void funtion(final Handler handler, final int addressId,
			final String uniqueStr) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				String nameSpace = ServerApi.dmtUrl();
				final String methodName = "SetDefaultAddress";
				final String endPoint = "http://tempuri.org/"
						+ methodName;
				SoapObject soapObject = new SoapObject(
						"http://tempuri.org/", methodName);
				soapObject.addProperty("dtn", Constant.dtnInfo.getDtn());
				soapObject.addProperty("consigneeId", addressId);
				soapObject.addProperty("auth", "test");
				Log.e("默认收货地址！", soapObject.toString());

				SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope2.setOutputSoapObject(soapObject);
				envelope2.bodyOut = soapObject;
				envelope2.dotNet = true;

				// nameSpace is the transport URL; endPoint is used only as the SOAPAction header.
				HttpTransportSE httpTransportSE = new HttpTransportSE(nameSpace);
				try {
					// Transport and parse errors print their stack trace, post 11117 and return
					// before any reply is read.
					httpTransportSE.call(endPoint, envelope2);
				} catch (IOException e1) {
					e1.printStackTrace();
					msg.what = 11117;
					handler.sendMessage(msg);
					return;
				} catch (XmlPullParserException e1) {
					e1.printStackTrace();
					msg.what = 11117;
					handler.sendMessage(msg);
					return;
				}
				try {
					// A null response or any exception posts 11117.
					if (envelope2.getResponse() != null && envelope2 != null) {

						// SetDefaultAddressResult is looked up twice, once for the console and
						// once for msg.obj.
						SoapObject bodyIn = (SoapObject) envelope2.bodyIn;
						System.out.println(bodyIn.getProperty(
								methodName + "Result").toString());
						msg.obj = bodyIn.getProperty(methodName + "Result")
								.toString();
						// No what is set on this path, so a receiver tells success apart by what
						// being 0 with obj set.
						handler.sendMessage(msg);
					} else {
						msg.what = 11117;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 11117;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
}
