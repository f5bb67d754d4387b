/*
 * Fetches the start page value from a .NET SOAP service on a new thread and hands the result to
 * the caller's Handler. A success message has what 0 and the GetStartPicResult text as obj. Each
 * failure path sends what 11117 with a fixed network error text. The Handler runs these messages
 * on its own Looper, so the caller chooses the thread that reads them.
 */
package cn.com.yg.utils;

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

/**
 * 获取启动页面
 */
public class GetStartPicture {


	/**
	 * @param handler 用来处理返回的数据,我这个就只需要一个字符串
     */
	public static void function(Handler handler) {
		final Handler myHandler = handler;
		// The network call must not run on the main thread, where Android throws
		// NetworkOnMainThreadException.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String WEB_SERVICE_URL = ServerApi.dmtUrl();

				final String METHOD_NAME = "GetStartPic";
				final String NAME_SPACE = "http://tempuri.org/";// 可在wsdl中findin查看

				final SoapObject soapObject = new SoapObject(NAME_SPACE,
						METHOD_NAME);
				soapObject.addProperty("clientID",1);
				soapObject.addProperty("auth",
						"test");

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.setOutputSoapObject(soapObject);
				envelope.bodyOut = soapObject;//WSDL描述的类型为这里时要写
				envelope.dotNet = true;// 是DOTNET开发的XS则设为TRUE，JAVA开发的WS则设为FALSE

				HttpTransportSE httpTranstation = new HttpTransportSE(
						WEB_SERVICE_URL);
				try {
					// The SOAPAction is the namespace followed by the method name, as .NET
					// services expect.
					httpTranstation.call(NAME_SPACE + METHOD_NAME, envelope);// 调用
				} catch (IOException e) {
					Log.e("1", "1");
					Message msg = new Message();
					msg.what = 11117;
					msg.obj = "当前网络错误,请稍后再试";
					myHandler.sendMessage(msg);
					return;
				} catch (XmlPullParserException e) {
					Log.e("2", "2");
					Message msg = new Message();
					msg.what = 11117;
					msg.obj = "当前网络错误,请稍后再试";
					myHandler.sendMessage(msg);
					return;
				}

				try {
					// getResponse throws SoapFault when the service returned a fault, which is
					// handled below.
					if (envelope.getResponse() != null && envelope.bodyIn != null) {
						// SoapObject结果是传进去的xsi:type=“？”类型
						SoapObject so = (SoapObject) envelope.bodyIn;
						// 获得so下指定属性的值（这个值因WS端不同而不同）
						String start = so.getProperty("GetStartPicResult").toString();
						Log.e("TAG",start);
						// what is left at 0, which is how the receiver tells success from the
						// 11117 error code.
						Message msg = new Message();
						msg.obj = start;
						myHandler.sendMessage(msg);
					} else {
						Log.e("3", "3");
						Message msg = new Message();
						msg.what = 11117;
						msg.obj = "当前网络错误,请稍后再试";
						myHandler.sendMessage(msg);
					}
				} catch (SoapFault e) {
					Message msg = new Message();
					msg.what = 11117;
					msg.obj = "当前网络错误,请稍后再试";
					myHandler.sendMessage(msg);
				}
			}
		}).start();
	}
}
