/*
 * Looks up member information by member number or registered phone number through the
 * QueryUserByDtnOrPhone SOAP operation, on a new background thread. The single search value is
 * sent together with the fixed client id and auth properties. A returned response goes to the
 * handler as what 111126 with the QueryUserByDtnOrPhoneResult text. Network, parse, fault and
 * other errors send what 11117 with a fixed retry-later message.
 */
package p.cn.webservice;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.yg.utils.ServerApi;

import java.io.IOException;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 根据会员编号或注册手机号码获取会员信息
 */
public class QueryUserByDtnOrPhone {

	/**
	 * The caller's Handler is the only way results come back; this method itself returns before
	 * the request is sent.
	 */
	public static void getJSONString(final Handler handler,final String dtnorphone) {
		
		new Thread() {
			public void run() {
				Message message = new Message();
				String URL = ServerApi.dmtUrl();
				String METHOD_NAME = "QueryUserByDtnOrPhone";
				SoapObject rpc = new SoapObject("http://tempuri.org/",
						METHOD_NAME);
				Log.e("request", rpc.toString());
				System.out.println(rpc.toString() + "空字符串");
				// One property carries either kind of identifier; nothing here checks which kind
				// the string is.
				rpc.addProperty("dtnOrPhone", dtnorphone);
				rpc.addProperty("clientID", 2);
				rpc.addProperty("auth", "test");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						110);
				envelope.setOutputSoapObject(rpc);
				Log.e("request", rpc.toString());
				envelope.bodyOut = rpc;
				envelope.dotNet = true;
				HttpTransportSE ht = new HttpTransportSE(URL);
				try {
					// The SOAPAction must match METHOD_NAME, or the service will not route the
					// call to this operation.
					ht.call("http://tempuri.org/QueryUserByDtnOrPhone", envelope);
				} catch (IOException e) {
					message.what = 11117;
					message.obj = "网络错误，请稍后重试";
					handler.sendMessage(message);
					return;
				} catch (XmlPullParserException e) {
					message.what = 11117;
					message.obj = "网络错误，请稍后重试";
					handler.sendMessage(message);
					// Returning here keeps a failed call from falling through to getResponse.
					return;
				}
				try {
					if (envelope != null && envelope.getResponse() != null) {
						Log.d("soap", "soap");
						SoapObject result = (SoapObject) envelope.bodyIn;
						System.out.println(result);
						System.out.println(result.getProperty("QueryUserByDtnOrPhoneResult"));
						String response = result.getProperty("QueryUserByDtnOrPhoneResult").toString();
						// 111126 marks a successful lookup; callers distinguish it from the 11117
						// failure code.
						message.what = 111126;
						message.obj = response;
						handler.sendMessage(message);
					}else{
						message.what = 11117;
						message.obj = "网络错误，请稍后重试";
						handler.sendMessage(message);
					}

				} catch (SoapFault e) {
					message.what = 11117;
					message.obj = "网络错误，请稍后重试";
					handler.sendMessage(message);
				} catch (Exception e) {
					message.what = 11117;
					message.obj = "网络错误，请稍后重试";
					handler.sendMessage(message);
				}
			}
		}.start();
	}

}
