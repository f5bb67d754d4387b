/*
 * Transfers an amount from one account number to another through the QsvChargeForCv SOAP
 * operation, on a new background thread. The request carries both account numbers, the amount, the
 * pay password and a notify flag. It also carries a key that MD5Util.MD5Key derives from the
 * stored Constant.dtnInfo key and uniqueStr. A returned response is passed to the handler as what
 * 111127 with the result text. Every failure path sends what 11117 with a fixed retry-later
 * message.
 */
package p.cn.webservice;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.yg.utils.ServerApi;

import java.io.IOException;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import cn.com.yg.encryption.MD5Util;
import cn.com.yg.constant.Constant;

/**
 * QSV转CV充值接口
 */
public class QsvChargeForCv {

	/**
	 * Returns immediately; the handler learns the outcome only through the Message sent from the
	 * worker thread.
	 */
	public static void getJSONString(final Handler handler,final String fromDtn,final String toDtn,
			final double amount,final boolean IsSendMessage,final String payPwd,final String regeisterPhone,final String uniqueStr) {
		
		new Thread() {
			public void run() {
				Message message = new Message();
				String URL = ServerApi.dmtUrl();
				String METHOD_NAME = "QsvChargeForCv";
				SoapObject rpc = new SoapObject("http://tempuri.org/",
						METHOD_NAME);
				System.out.println(rpc.toString() + "空字符串");
				rpc.addProperty("fromDTN", fromDtn);
				rpc.addProperty("toDTN", toDtn);
				// The double is sent as its Java string form, e.g. 12.5 becomes "12.5" and 100
				// becomes "100.0".
				rpc.addProperty("amount", amount+"");
				rpc.addProperty("payPwd", payPwd);
				
				rpc.addProperty("clientID", 2);

				// The boolean is added as a typed property rather than as text, unlike the amount
				// above.
				rpc.addProperty("IsSendMessage", IsSendMessage);
				// Constant.dtnInfo must be set before this runs, since the key is read from it on
				// the worker thread. The raw uniqueStr is sent alongside the derived key.
				rpc.addProperty("key",
						MD5Util.MD5Key(Constant.dtnInfo.getKey(), uniqueStr));
				rpc.addProperty("uniqueStr", uniqueStr);
				
				Log.e("request", METHOD_NAME);
								SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						110);
				envelope.setOutputSoapObject(rpc);
				Log.e("request", METHOD_NAME);
				envelope.bodyOut = rpc;
				envelope.dotNet = true;
				HttpTransportSE ht = new HttpTransportSE(URL);
				try {
					ht.call("http://tempuri.org/QsvChargeForCv", envelope);
				} catch (IOException e) {
					message.what = 11117;
					message.obj = "网络错误，请稍后重试";
					handler.sendMessage(message);
					return;
				} catch (XmlPullParserException e) {
					message.what = 11117;
					message.obj = "网络错误，请稍后重试";
					handler.sendMessage(message);
					// Returning early means no response parsing is attempted after a failed call.
					return;
				}
				try {
					if (envelope != null && envelope.getResponse() != null) {
						Log.d("soap", "soap");
						SoapObject result = (SoapObject) envelope.bodyIn;
						System.out.println(result);
						System.out.println(result.getProperty("QsvChargeForCvResult"));
						String response = result.getProperty("QsvChargeForCvResult").toString();
						// 111127 is the success code for this operation; callers tell it apart
						// from the 11117 failure code.
						message.what = 111127;
						message.obj = response;
						handler.sendMessage(message);
					}else{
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
