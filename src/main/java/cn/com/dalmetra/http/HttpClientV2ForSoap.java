/*
 * Makes one SOAP 1.1 call on a new background thread and reports back through an Android Handler.
 * The request is built from the params map, one property per entry. It is sent with SOAPAction
 * nameSpace + method, and the named result property is read from the response. Success posts a
 * message whose what is requestCode and whose obj is the result string. A transport, parse or
 * response-reading failure posts what 11117 with no obj, so handlers must treat 11117 as the error
 * code. The call returns at once, so results always arrive later on the handler's thread.
 */
package cn.com.dalmetra.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class HttpClientV2ForSoap {

	/**
	 * params is iterated on the worker thread after this method returns, so changing the map
	 * before the thread reads it changes what is sent.
	 */
	public static void funtion(final Handler handler, final String url,
			final HashMap<String, Object> params, final String method,
			final String responseResult, final String nameSpace,
			final int requestCode) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				Message message = new Message();
				SoapObject request = new SoapObject(nameSpace, method);
				Set<Entry<String, Object>> paramsSet = params.entrySet();
				Iterator<Entry<String, Object>> it = paramsSet.iterator();
				Entry<String, Object> mapInstacen = null;
				while (it.hasNext()) {
					mapInstacen = (Entry<String, Object>) it.next();
					request.addProperty(mapInstacen.getKey(),
							mapInstacen.getValue());
				}

				// 创建SoapSerializationEnvelope
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// 将Request设给Envelope
				envelope.setOutputSoapObject(request);

				// 根据不同web-services强制设置envelope
				envelope.bodyOut = request;
				// Turns on ksoap2's .NET compatibility mode for the envelope.
				envelope.dotNet = true;

				HttpTransportSE ht = new HttpTransportSE(url);
				try {
					ht.call(nameSpace + method, envelope);
				} catch (IOException e) {
					Log.e(url, String.valueOf(e.getMessage()));
					message.what = 11117;
					handler.sendMessage(message);

					// Returning here keeps a failed call from also reaching the result-reading
					// step and posting a second message.
					return;
				} catch (XmlPullParserException e) {
					Log.e(url, e.getMessage());
					message.what = 11117;
					handler.sendMessage(message);

					return;
				}

				try {
					// Any exception here, such as a fault body that is not a SoapObject or a
					// missing property, is caught below and reported as 11117.
					SoapObject so = (SoapObject) envelope.bodyIn;
					String result = so.getProperty(responseResult).toString();
					message.obj = result;
					message.what = requestCode;
					handler.sendMessage(message);

				} catch (Exception e) {
					message.what = 11117;
					handler.sendMessage(message);
				}

			}
		}).start();

	}

}
