/*
 * Sends a signed XML payload to a SOAP service on a background thread and posts the answer to a
 * Handler. The request carries three positional properties: in0 holds the account, in1 a signature
 * and in2 the XML itself. The first property of the response body goes out as obj with what set to
 * requestCode. Transport, parse and SOAP-fault errors post what 11117. When the response is null,
 * no message is sent at all, so the handler hears nothing.
 */
package cn.com.dalmetra.http;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import cn.com.yg.encryption.MD5Util;

public class HttpClientV3ForSoaoWsdl {

	public static void funtion(final Handler handler, final String url,
			final String namePace, final String xml, final String method,
			final int requestCode) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				String auth = "YOUR_ACCOUNT";
				String key = "YOUR_SECRET_KEY";
				SoapObject object = new SoapObject(namePace, method);
				object.addProperty("in0", auth);
				// Signature is lowercase MD5 of xml followed by the lowercase MD5 of the key, so
				// the service must rebuild it with the same casing and order.
				object.addProperty(
						"in1",
						MD5Util.MD5String(
								xml + MD5Util.MD5String(key).toLowerCase())
								.toLowerCase());// 签名
				object.addProperty("in2", xml);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.bodyOut = object;
				// Unlike the .NET variant, this envelope uses ksoap2's default non-.NET encoding.
				envelope.dotNet = false;
				HttpTransportSE httpTransportSE = new HttpTransportSE(url);
				try {
					// 调用
					httpTransportSE.call(namePace + method, envelope);
				} catch (IOException e) {
					e.printStackTrace();
					message.what = 11117;
					handler.sendMessage(message);
					return;
				} catch (XmlPullParserException e) {
					e.printStackTrace();
					message.what = 11117;
					handler.sendMessage(message);
					return;
				}
				try {
					// getResponse throws SoapFault when the service answers with a fault, which
					// the catch below turns into 11117.
					if (envelope.getResponse() != null) {
						// 解析返回数据
						SoapObject result = (SoapObject) envelope.bodyIn;
						// The result is read by position, not by name, so the first property of
						// the response body must carry the payload.
						message.obj = result.getProperty(0).toString();
						message.what = requestCode;
						handler.sendMessage(message);
					}
				} catch (SoapFault e) {
					e.printStackTrace();
					message.what = 11117;
					handler.sendMessage(message);
				}

			}
		}).start();
	}
}
