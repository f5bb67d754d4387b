package cn.com.yg.needtomodified.httprequest;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.utils.ServerApi;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 评价订单的商家：分数和评价内容
 */
public class ConfirmEvaluate {
	public static void funtion(final Handler handler, final int shopID, final int orderID, final int point, final String description) {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				String nameSpace = "http://tempuri.org/";
				String methodName = "ConfirmEvaluate";
				SoapObject request = new SoapObject(nameSpace, methodName);
				request.addProperty("dtn", Constant.dtnInfo.getDtn());
				request.addProperty("shopId", shopID);
				request.addProperty("orderId", orderID);
				request.addProperty("point", point);
				request.addProperty("description", description);
				request.addProperty("clientID", "2");
				request.addProperty("key", MD5Util.MD5Key(Constant.dtnInfo.getKey(), Constant.dtnInfo.getUniqueStr()));
				request.addProperty("uniqueStr", Constant.dtnInfo.getUniqueStr());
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
						msg.what = 504;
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
