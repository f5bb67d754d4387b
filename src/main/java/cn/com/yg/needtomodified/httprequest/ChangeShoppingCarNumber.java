package cn.com.yg.needtomodified.httprequest;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.yg.utils.ServerApi;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 修改购物车中一行的商品数量
 */
public class ChangeShoppingCarNumber {
	public static void function(final Handler handler, final String DTN, final int CAR_ID, final int NUMBER, final String KEY, final String UNIQUESTR) {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				String nameSpace = "http://tempuri.org/";
				String methodName = "UpdateProductNumInCar";
				SoapObject request = new SoapObject(nameSpace, methodName);
				request.addProperty("dtn", DTN);
				request.addProperty("carId", CAR_ID);
				request.addProperty("number", NUMBER);
				request.addProperty("clientId", 2);
				request.addProperty("key", KEY);
				request.addProperty("uniqueStr", UNIQUESTR);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				Log.e("request", request.toString());
				envelope.bodyOut = request;
				envelope.dotNet = true;
				HttpTransportSE transport = new HttpTransportSE(ServerApi.dmtUrl());
				try {
					transport.call(nameSpace + methodName, envelope);
					if (envelope.getResponse() != null) {
						SoapObject so = (SoapObject) envelope.bodyIn;
						String result = so.getProperty(methodName + "Result").toString();
						msg.what = 69;
						msg.obj = result;
					} else {
						msg.what = 11117;
						msg.obj = "网络错误，请稍后重试";
					}
				} catch (Exception e) {
					// IOException, XmlPullParserException and SoapFault all end here.
					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
}
