/*
 * Asks the SOAP service for GetCity on a new background thread and reports back through the given
 * Handler, so the call returns at once and the reply arrives later on the handler's thread. The
 * province id goes out as the cityId parameter beside fixed citySign, clientID and auth values. A
 * GetCityResult string is delivered with what 11; any transport, fault or parsing failure delivers
 * what 11117 with a fixed error text.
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

public class GetCity {
	public static void getJSONString(final Handler HANDLER, final String PROVINCE_ID) {

		new Thread() {

			@Override
			public void run() {

				// One Message serves the whole run; each path sends it once, and the transport
				// catches return so it is never sent twice.
				Message msg = new Message();
				String uriAPI = ServerApi.dmtUrl();
				final String METHOD_NAME = "GetCity";
				final String NAME_SPACE = "http://tempuri.org/";
				SoapObject request = new SoapObject(NAME_SPACE, METHOD_NAME);

				Log.e("request", request.toString());
				System.out.println(request.toString() + "空字符串");
				// 服务器需要的参数

				request.addProperty("cityId", PROVINCE_ID);
				request.addProperty("citySign", "c");
				request.addProperty("clientID", 2);
				request.addProperty("auth", "test");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

				envelope.setOutputSoapObject(request);
				Log.e("request", request.toString());
				envelope.bodyOut = request;
				// dotNet switches ksoap2 to the element style that .NET web services expect for
				// parameters.
				envelope.dotNet = true;

				HttpTransportSE httpTransport = new HttpTransportSE(uriAPI);
				try {
					// The SOAPAction is the namespace followed by the method name.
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
					// getResponse throws SoapFault when the server answered with a fault, and the
					// catch below turns that into 11117.
					if (envelope != null && envelope.getResponse() != null) {
						Log.d("soap", "soap");
						SoapObject object = (SoapObject) envelope.bodyIn;
						System.out.println(object);
						System.out.println(object.getProperty("GetCityResult"));

						String mResult = object.getProperty("GetCityResult").toString();
						msg.what = 11;
						msg.obj = mResult;
						HANDLER.sendMessage(msg);

					} else {
						msg.what = 11117;
						msg.obj = "网络错误，请稍后重试";
						HANDLER.sendMessage(msg);
					}
				} catch (SoapFault e) {

					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(msg);
				} catch (Exception e) {

					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(msg);
				}
			}
		}.start();
	}
}
