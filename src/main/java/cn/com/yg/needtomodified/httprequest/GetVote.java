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
 * 商品评价列表，type 0 全部 1 好评 2 中评 3 差评，每页一页地取
 */
public class GetVote {
	public static void funtion(final Handler handler, final int productId, final int type, final int pageIndex) {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				String nameSpace = "http://tempuri.org/";
				String methodName = "GetVote";
				SoapObject request = new SoapObject(nameSpace, methodName);
				request.addProperty("productId", productId);
				request.addProperty("type", type);
				request.addProperty("pageIndex", pageIndex);
				request.addProperty("clientID", 2);
				request.addProperty("auth", "test");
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
						msg.what = 508;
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
