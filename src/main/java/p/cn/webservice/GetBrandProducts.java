/*
 * Fetches one page of a brand's products from the SOAP service on a background thread and hands
 * the outcome to the given Handler. The brand id, sort field and page index go out as brandId,
 * orderItem and pageIndex beside fixed clientID and auth values. The GetProductsByBrandResult
 * string comes back with what 71; a transport error, SOAP fault, missing property or unexpected
 * body type comes back as what 11117 with a fixed error text.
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

public class GetBrandProducts {
	/**
	 * Returns immediately, so callers must read the result in the Handler, not after this call.
	 */
	public static void getJSONString(final Handler HANDLER, final int BRABD_ID, final int PAGE_INDEX, final String ORDER_ITEM) {

		new Thread() {

			@Override
			public void run() {

				Message msg = new Message();
				String uriAPI = ServerApi.dmtUrl();
				final String METHOD_NAME = "GetProductsByBrand";
				final String NAME_SPACE = "http://tempuri.org/";
				SoapObject request = new SoapObject(NAME_SPACE, METHOD_NAME);

				Log.e("request", request.toString());
				System.out.println(request.toString() + "空字符串");
				// 服务器需要的参数
				request.addProperty("brandId", BRABD_ID);
				request.addProperty("orderItem", ORDER_ITEM);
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
					// A null response falls to the else branch; a fault body makes getResponse
					// throw SoapFault instead.
					if (envelope.getResponse() != null) {
						Log.d("soap", "soap");
						SoapObject object = (SoapObject) envelope.bodyIn;
						System.out.println(object);
						System.out.println(object.getProperty("GetProductsByBrandResult"));

						// A missing GetProductsByBrandResult property or a body that is not a
						// SoapObject throws here and ends in the generic Exception catch.
						String mResult = object.getProperty("GetProductsByBrandResult").toString();
						msg.what = 71;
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
