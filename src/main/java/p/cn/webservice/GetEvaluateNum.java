/*
 * Asks the SOAP GetProductVoteTotal method for a product's vote total on a background thread and
 * passes the result string to the given Handler with what 507. Transport errors print the stack
 * trace and send what 11117 with no obj.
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

public class GetEvaluateNum {

	public static void function(final Handler handler, final int productID) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				final String METHOD_NANE = "GetProductVoteTotal";
				String url = ServerApi.dmtUrl();
				final String NAME_SPACE = "http://tempuri.org/";

				SoapObject productSO = new SoapObject(NAME_SPACE, METHOD_NANE);
				// The productId goes out with the key parameter set to a fixed value; this request
				// sends no clientID.
				productSO.addProperty("productId", productID);
				productSO.addProperty("key", "test");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(productSO);
				envelope.bodyOut = productSO;
				HttpTransportSE httpTransport = new HttpTransportSE(url);
				try {
					// Transport errors send 11117, and the thread ends without reaching the
					// response check below.
					httpTransport.call(NAME_SPACE + METHOD_NANE, envelope);
				} catch (IOException e) {
					e.printStackTrace();
					msg.what = 11117;
					handler.sendMessage(msg);
					return;
				} catch (XmlPullParserException e) {
					e.printStackTrace();
					msg.what = 11117;
					handler.sendMessage(msg);
					return;
				}
				try {
					// From here a Message goes out only when a response is present; every other path
					// sends nothing to the handler.
					if (envelope != null && envelope.getResponse() != null) {

						SoapObject obj = (SoapObject) envelope.bodyIn;
						// getProperty is called twice, once for the log and once for obj. A
						// missing property throws a runtime exception, which the SoapFault catch
						// does not handle, so it escapes run() uncaught.
						Log.e("评价数据", obj.getProperty("GetProductVoteTotalResult").toString());
						
						msg.what = 507;
						msg.obj = obj.getProperty("GetProductVoteTotalResult").toString();
						handler.sendMessage(msg);

					}
				} catch (SoapFault e) {
					e.printStackTrace();
				}

			}
		}).start();

	}
}
