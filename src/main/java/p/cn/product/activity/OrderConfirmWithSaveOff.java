/*
 * Sends an order confirmation to a SOAP web service on a new background thread and reports the
 * outcome to the caller's Handler. payType picks the remote operation and its result element, and
 * the OrderInfo fields plus the discount amount become request properties. The Handler receives
 * one Message per call: what 11115 with the result text on success, or what 11117 with a fixed
 * error string on any transport, fault or parsing failure. The method returns at once, so callers
 * must act on the result in the Handler.
 */
package p.cn.product.activity;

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

import p.cn.entity.OrderInfo;

public class OrderConfirmWithSaveOff {
	public static void getJSONString(final Handler handler,
			final OrderInfo orderInfo,final int payType,final boolean isUseYd,final double ydAmount) {

		new Thread() {
			@Override
			public void run() {
				String SOAP_URL = ServerApi.dmtUrl();
				
				String nameSpace = "http://tempuri.org/";
				String methodName = "OderInfo";
				String methodResultName = "OderInfoResult";
				Message message = new Message();

				// payType 1 calls ConfirmOrderAllowYouDian and reads
				// ConfirmOrderAllowYouDianResult, payType 2 calls the third-party variant, and any
				// other value keeps OderInfo and OderInfoResult.
				if (payType == 1) {
					methodName = "ConfirmOrderAllowYouDian";
					methodResultName = "ConfirmOrderAllowYouDianResult";
			        
				}else if(payType == 2){
					// 第三方支付
					methodName = "CreateThirdPartyOrderAllowYouDian";
					methodResultName = "CreateThirdPartyOrderAllowYouDianResult";
			        
				}
				SoapObject request = new SoapObject(nameSpace, methodName);
				// When isUseYd is set, youdianAmount goes out as a decimal string such as "12.5";
				// otherwise it is the integer 0 and ydAmount is ignored.
				if (isUseYd) {
					request.addProperty("youdianAmount", ydAmount+"");
				}else{
					request.addProperty("youdianAmount", 0);
				}
				// paytype is added only for third-party orders, so the other operations receive no
				// such property.
				if (payType == 2) {
					request.addProperty("paytype", 1);
				}
				request.addProperty("nodecode", orderInfo.getDtn());
				request.addProperty("productid", orderInfo.getProductId());
				request.addProperty("property", orderInfo.getProperties());
				request.addProperty("count", orderInfo.getCount());
				request.addProperty("consigneeId", orderInfo.getPersonId());
				request.addProperty("clientID", 2);
				request.addProperty("key", orderInfo.getKey());
				request.addProperty("uniqueStr", orderInfo.getUniqueStr());

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				Log.e("request", request.toString());
				envelope.bodyOut = request;// 由于是发送请求，所以是设置bodyOut
				// dotNet makes ksoap2 serialize the body in the form .NET services expect.
				envelope.dotNet = true;
				HttpTransportSE transport = new HttpTransportSE(SOAP_URL);
				// The SOAP action is the namespace followed by the method name; a transport or XML
				// error posts 11117 and ends the thread here.
				try {
					// 调用WebService
					transport.call(nameSpace + methodName, envelope);
				} catch (IOException e) {
					message.what = 11117;
					message.obj = "网络错误，请稍后重试";
					handler.sendMessage(message);
					return;
				} catch (XmlPullParserException e) {
					message.what = 11117;
					message.obj = "网络错误，请稍后重试";
					handler.sendMessage(message);
					return;
				}
				// 获取返回的数据
				try {
					if (envelope != null && envelope.getResponse() != null) {
						// The result element is looked up by methodResultName, so it must match
						// the chosen operation; a body that is not a SoapObject, or any other
						// exception while reading, falls to the generic catch and posts 11117.
						SoapObject object = (SoapObject) envelope.bodyIn;
						// 获取返回的结果
						String searchResult = object.getProperty(methodResultName).toString();
						message.what = 11115;
						message.obj = searchResult;
						handler.sendMessage(message);
					} else {
						message.what = 11117;
						message.obj = "网络错误，请稍后重试";
						handler.sendMessage(message);
					}
				} catch (SoapFault e) {
					message.what = 11117;
					message.obj = "网络错误，请稍后重试";
					handler.sendMessage(message);
				} catch (Exception e) {
					message.what = 11117;
					message.obj = "网络错误，请稍后重试";
					handler.sendMessage(message);
				}
			}
		}.start();
	}
}
