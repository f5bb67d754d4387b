package p.cn.orders;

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

public class GetOrderDetails {

	/**
	 * Every path in run() posts to temhandler, so a null Handler makes the worker thread fail
	 * instead of reporting.
	 */
	public static void getJSONString(final Handler temhandler,final int orderId, final String dtn,
			final int orderType,final int clientId,final String key,final String uniqueStr) {

		new Thread() {

			public void run() {
				Message msg = new Message();
				String nameSpace = "http://tempuri.org/";

				String urlStr = ServerApi.dmtUrl();

				String methodName = "GetOrderDetails";

				SoapObject request = new SoapObject(nameSpace, methodName);
				Log.e("request", request.toString());

				System.out.println(request.toString() + "空字符串");
				
				// Each property becomes an element of the request body, written in the order it is
				// added.
				request.addProperty("orderId", orderId);
				request.addProperty("dtn", dtn);
				request.addProperty("orderType", orderType);
				request.addProperty("clientID", clientId);
				request.addProperty("key", key);
				request.addProperty("uniqueStr", uniqueStr);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.setOutputSoapObject(request);
				Log.e("request", request.toString());

				envelope.bodyOut = request;

				// dotNet makes ksoap2 qualify the parameter elements with the namespace, as .NET
				// ASMX services require.
				envelope.dotNet = true;
				HttpTransportSE httpTransport = new HttpTransportSE(urlStr);
				try {
					httpTransport.call(nameSpace + methodName, envelope);
				} catch (IOException e) {
					msg.what = 0x2b6d;
					msg.obj = "网络错误，请稍后重试";
					temhandler.sendMessage(msg);
					// The early return prevents the response block from running, so only one
					// message is sent for a failed transport.
					return;
				} catch (XmlPullParserException e) {
					msg.what = 0x2b6d;
					msg.obj = "网络错误，请稍后重试";
					temhandler.sendMessage(msg);
					return;
				}
				try {
					 
					// A fault reply makes getResponse throw SoapFault, which is caught below.
					if (envelope != null && envelope.getResponse() != null) {
						Log.d("soap", "soap");

						SoapObject rs = (SoapObject) envelope.bodyIn;
						
						System.out.println(rs);
						System.out.println(rs.getProperty("GetOrderDetailsResult"));
						// A missing property or a bodyIn that is not a SoapObject throws here and
						// falls through to the generic catch.
						String searchResult =rs.getProperty("GetOrderDetailsResult").toString();
						msg.what = 0x2b6b;
						msg.obj = searchResult;
						temhandler.sendMessage(msg);
					} else {
						msg.what = 0x2b6d;
						msg.obj = "网络错误，请稍后重试";
						temhandler.sendMessage(msg);
					}
					
				} catch (SoapFault e) {
					msg.what = 0x2b6d;
					msg.obj = "网络错误，请稍后重试";
					temhandler.sendMessage(msg);
				} catch (Exception e) {
					// Unexpected exceptions are reported with the same code and text as network
					// errors, so callers cannot tell the two apart.
					msg.what = 0x2b6d;
					msg.obj = "网络错误，请稍后重试";
					temhandler.sendMessage(msg);
				}

			}
		}.start();

	}

}
