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
 * 查询登录用户绑定的店铺
 */
public class CheckDMShopRelation {
	public static void getJSONString(final Handler handler, final String unique) {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				String nameSpace = "http://tempuri.org/";
				String methodName = "CheckDMShopRelation";
				SoapObject request = new SoapObject(nameSpace, methodName);
				request.addProperty("dtn", Constant.dtnInfo.getDtn());
				request.addProperty("clientID", "2");
				request.addProperty("key", MD5Util.MD5Key(Constant.dtnInfo.getKey(), unique));
				request.addProperty("uniqueStr", unique);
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
						msg.what = 111119;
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
