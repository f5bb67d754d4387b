/*
 * Fetches one page of products from the SOAP GetConstantProducts method on a background thread and
 * reports to the given Handler. The dtn comes from the shared Constant.dtnInfo rather than a
 * parameter, and it is sent with an empty orderItem, the page index and fixed clientID and auth
 * values. A GetConstantProductsResult string comes back with what 60; transport errors, an empty
 * response, a SOAP fault or any other exception come back as what 11117 with a fixed error text.
 */
package p.cn.webservice;

import android.os.Handler;
import android.os.Message;

import cn.com.yg.utils.ServerApi;

import android.util.Log;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import cn.com.yg.constant.Constant;

public class GetConstantProducts {
	public static void getJSONString(final Handler HANDLER, final int PAGE_INDEX) {
		new Thread() {

			@Override
			public void run() {

				Message msg = new Message();
				String uriAPI = ServerApi.dmtUrl();
				final String METHOD_NAME = "GetConstantProducts";
				final String NAME_SPACE = "http://tempuri.org/";
				SoapObject request = new SoapObject(NAME_SPACE, METHOD_NAME);

				Log.e("request", request.toString());
				System.out.println(request.toString() + "空字符串");
				// 服务器需要的参数
				request.addProperty("dtn", Constant.dtnInfo.getDtn());
				request.addProperty("orderItem", "");
				request.addProperty("pageIndex", PAGE_INDEX);
				request.addProperty("clientID", 2);
				request.addProperty("auth", "test");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

				envelope.setOutputSoapObject(request);
				Log.e("request", request.toString());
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
					// A null response takes the else branch, while a fault body makes getResponse
					// throw SoapFault.
					if (envelope.getResponse() != null) {
						Log.d("soap", "soap");
						SoapObject object = (SoapObject) envelope.bodyIn;
						System.out.println(object);
						System.out.println(object.getProperty("GetConstantProductsResult"));

						String mResult = object.getProperty("GetConstantProductsResult").toString();
						msg.what = 60;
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
