/*
 * Sends a gold-for-CV exchange request to a SOAP web service on a background thread and reports
 * back through the caller's Handler. The request carries the caller's amount, password, key and
 * unique string, plus the dtn from Constant.dtnInfo and clientID 2. Success sends a Message with
 * what 100 and the service's result string; each caught failure sends what 11117 with a fixed
 * network-error text. The method returns at once, so results arrive later on the Handler's thread.
 */
package p.cn.gold.coin.webservice;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import cn.com.yg.constant.Constant;
import p.cn.shake.ShakeConstant;

/** 
 *  金币兑换CV值
 */
public class CVExchangeGold {
	public static void function(final Handler handler,final int amount,final String password
			,final String key,final String uniqueStr) {
		final Handler HANDLER = handler;
		final String KEY = key;
		final String UNIQUESTR = uniqueStr;
		final int AMOUNT = amount;
		final String PASSWORD = password;
		new Thread() {
			@Override
			public void run() {
				
				Message message = new Message();
				final String SERVICE_URL = ShakeConstant.webserviceUrl;
				final String NAME_SPACE = "http://service.example/";
				final String METHOD_NAME = "CVExchangeGold";
				
				SoapObject request = new SoapObject(NAME_SPACE, METHOD_NAME);
				//设置的，根据服务器的要求设定
				request.addProperty("dtn", Constant.dtnInfo.getDtn());
				request.addProperty("amount", AMOUNT);
				request.addProperty("strPwd", PASSWORD);
				request.addProperty("clientID", 2);
				request.addProperty("key", KEY);
				request.addProperty("uniqueStr", UNIQUESTR);
				// 声明请求体---设定的属性不同，这里的实现方法也有可能不同
				SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				soapEnvelope.setOutputSoapObject(request);
				soapEnvelope.bodyOut = request;

				soapEnvelope.dotNet = true;
				HttpTransportSE httpTransport = new HttpTransportSE(
						SERVICE_URL);
				// 调用WebService
				try {
					httpTransport.call(NAME_SPACE+METHOD_NAME, soapEnvelope);
				} catch (IOException e) {
					// A failed call reports and returns, so the reply below is read only after a
					// completed call.
					message.what = 11117;
					String result = "网络错误，请稍后重试";
					message.obj = result;
					Log.e("1", "1");
					HANDLER.sendMessage(message);
					return;
				} catch (XmlPullParserException e) {
					message.what = 11117;
					String result = "网络错误，请稍后重试";
					message.obj = result;
					Log.e("2", "2");
					HANDLER.sendMessage(message);
					return;
				}

				// 获取服务器响应prop
				try {
					// getResponse throws SoapFault when the service answered with a fault, which
					// lands in the catch below.
					if (soapEnvelope != null
							&& soapEnvelope.getResponse() != null) {
						Log.d("soap", "soap");

						final SoapObject result = (SoapObject) soapEnvelope.bodyIn;
						System.out.println(result);
						System.out
								.println(result.getProperty(METHOD_NAME + "Result"));
						// The payload is the child named method name plus 'Result', here
						// 'CVExchangeGoldResult', passed on unparsed as a string.
						String ResponseData = result.getProperty(METHOD_NAME + "Result") //服务器返回数据
								.toString();
						message.obj = ResponseData;
						message.what = 100;
						HANDLER.sendMessage(message);

					} else {
						message.what = 11117;
						String result = "网络错误，请稍后重试";
						message.obj = result;
						Log.e("5", "5");
						HANDLER.sendMessage(message);
					}
				} catch (SoapFault e) {
					message.what = 11117;
					String result = "网络错误，请稍后重试";
					message.obj = result;
					Log.e("6", "6");
					HANDLER.sendMessage(message);
				} catch (Exception e) {
					message.what = 11117;
					String result = "网络错误，请稍后重试";
					message.obj = result;
					Log.e("7", "7");
					HANDLER.sendMessage(message);
				}

			}

		}.start();

	}

}
