/*
 * Requests a user's CV balance from the SOAP service on a background thread, passing the dtn, key
 * and uniqueStr values with a fixed clientID, and posts the outcome to the given Handler. A
 * GetUserCVBalanceResult string arrives with what 59; a transport failure, empty response, SOAP
 * fault or parse problem arrives as what 11117 with a fixed error text.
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

public class GetCV {
	public static void function(final Handler HANDLER, final String DTN, final String KEY, final String UNIQUESTR) {
		new Thread() {
			@Override
			public void run() {

				// The single Message is sent once per run, because both transport catches return
				// right after sending it.
				Message msg = new Message();
				String uriAPI = ServerApi.dmtUrl();
				final String METHOD_NAME = "GetUserCVBalance";
				final String NAME_SPACE = "http://tempuri.org/";
				SoapObject request = new SoapObject(NAME_SPACE, METHOD_NAME);
				request.addProperty("dtn", DTN);
				request.addProperty("clientID", 2);
				request.addProperty("key", KEY);
				request.addProperty("uniqueStr", UNIQUESTR);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				// 只记录方法名，不记录请求中的密钥
				Log.e("request", request.getName());
				envelope.bodyOut = request;
				envelope.dotNet = true;
				HttpTransportSE httpTransport = new HttpTransportSE(uriAPI);
				try {
					httpTransport.call(NAME_SPACE + METHOD_NAME, envelope);
				} catch (IOException e) {
					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(msg);
					return;
				} catch (XmlPullParserException e) {
					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(msg);
					return;
				}
				try {
					if (envelope != null) {
						// A null response sends 11117 and logs e/1; a fault makes getResponse
						// throw, and the SoapFault catch logs e/2.
						if (envelope.getResponse() != null) {
							SoapObject object = (SoapObject) envelope.bodyIn;

							// A missing property or a body that is not a SoapObject throws and
							// reaches the last catch, which sends 11117 without logging.
							String mResult = object.getProperty("GetUserCVBalanceResult").toString();
							msg.what = 59;
							msg.obj = mResult;
							HANDLER.sendMessage(msg);
						} else {
							msg.what = 11117;
							msg.obj = "网络错误，请稍后重试";
							HANDLER.sendMessage(msg);
							Log.e("e", "1");
						}
					} else {
						msg.what = 11117;
						msg.obj = "网络错误，请稍后重试";
						HANDLER.sendMessage(msg);
						Log.e("e", "1");
					}
				} catch (SoapFault e) {
					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(msg);
					Log.e("e", "2");
				} catch (Exception e) {
					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(msg);
				}
			}// 子线程结束
		}.start();
	}
}
