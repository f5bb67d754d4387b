package cn.com.yg.needtomodified.httprequest;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.yg.bean.DeliveryAddressResultBean;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.utils.ServerApi;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 修改收货地址：bean 带着新地址的 JSON、用户的 key 和 uniqueStr；结果放进 bean 的 json 一起返回
 */
public class AddressEdit {
	public static void getJSONString(final Handler handler, final DeliveryAddressResultBean.DeliveryAddressBean deliveryAddressBean) {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				String nameSpace = "http://tempuri.org/";
				String methodName = "UpdateConsignessAddress";
				SoapObject request = new SoapObject(nameSpace, methodName);
				request.addProperty("dtn", deliveryAddressBean.getDtn());
				request.addProperty("consigneeId", deliveryAddressBean.getConsigneeId());
				request.addProperty("newAddressInfo", deliveryAddressBean.getNewAddressJson());
				request.addProperty("clientID", "2");
				request.addProperty("key", MD5Util.MD5Key(deliveryAddressBean.getKey(), deliveryAddressBean.getUniqueStr()));
				request.addProperty("uniqueStr", deliveryAddressBean.getUniqueStr());
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				Log.e("request", methodName);
				envelope.bodyOut = request;
				envelope.dotNet = true;
				HttpTransportSE transport = new HttpTransportSE(ServerApi.dmtUrl());
				try {
					transport.call(nameSpace + methodName, envelope);
					if (envelope.getResponse() != null) {
						SoapObject so = (SoapObject) envelope.bodyIn;
						String result = so.getProperty(methodName + "Result").toString();
						msg.what = 75;
						deliveryAddressBean.setJson(result);
						msg.obj = deliveryAddressBean;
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
