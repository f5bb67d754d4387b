package p.cn.gold.coin.webservice;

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

/**
 * 获取当前可得的金币
 */
public class GetGoldTasks  {
	public static void function(final Handler handler,final String dtn,final String key,final String uniqueStr) {
		final Handler HANDLER = handler;
		final String DTN = dtn;
		final String KEY = key;
		final String UNIQUESTR = uniqueStr;
		new Thread() {
			@Override
			public void run() {
				Message message = new Message();
				
				final String SERVICE_URL = ServerApi.dmtUrl();
				final String NAMESPACE = "http://tempuri.org/"; 
				final String METHOD_NAME = "GetGoldTasks";
				SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
				
				request.addProperty("dtn",DTN);  
		    	Log.e("regData", DTN);
		    	request.addProperty("clientID","2");
		    	request.addProperty("key", KEY);
				request.addProperty("uniqueStr", UNIQUESTR);
				  
				//生成调用WebService方法的SOAP请求信息,并指定SOAP的版本  
		    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
		    	Log.e("request", request.toString());
		    	envelope.setOutputSoapObject(request);  
		    	envelope.bodyOut = request;
		    	envelope.dotNet = true;  
				
				 HttpTransportSE httpTransport = new HttpTransportSE(SERVICE_URL);

					try {
						httpTransport.call(NAMESPACE+METHOD_NAME, envelope);
					} catch (IOException e) {
						// Sends before logging, then returns, so the reply code below never runs
						// after a failed call.
						message.what = 11117;
						String result = "网络错误，请稍后重试";
						message.obj = result;
						HANDLER.sendMessage(message);
						Log.e("e", "1");
						return;
					} catch (XmlPullParserException e) {
						message.what = 11117;
						String result = "网络错误，请稍后重试";
						message.obj = result;
						HANDLER.sendMessage(message);
						Log.e("e", "2");
						return;
					}
					// 获取服务器响应prop
					try {
						// getResponse throws SoapFault when the reply is a fault; that path sends
						// the same error code as a transport failure.
						if (envelope != null
								&& envelope.getResponse() != null) {
							Log.d("soap", "soap");

							final SoapObject result = (SoapObject) envelope.bodyIn;
							System.out.println(result);
							System.out
									.println(result.getProperty(METHOD_NAME + "Result"));
							// The result child 'GetGoldTasksResult' is passed on unparsed as a
							// string.
							String ResponseData = result.getProperty(METHOD_NAME + "Result") //服务器返回数据
									.toString();
							// This call's success code is 42, not 100 as in the other two calls,
							// so a Handler can tell these replies apart by what.
							message.what = 42;
							message.obj = ResponseData;
							Log.e("e", ResponseData);
							HANDLER.sendMessage(message);

						} else {
							message.what = 11117;
							String result = "网络错误，请稍后重试";
							message.obj = result;
							HANDLER.sendMessage(message);
							Log.e("e", "3");
							
						}
					} catch (SoapFault e) {
						message.what = 11117;
						String result = "网络错误，请稍后重试";
						message.obj = result;
						HANDLER.sendMessage(message);
						Log.e("e", "4");
						
					} catch (Exception e) {
						message.what = 11117;
						String result = "网络错误，请稍后重试";
						message.obj = result;
						HANDLER.sendMessage(message);
						Log.e("e", "5");
						
					 }
						
				 }  

		}.start();

		

	}

}
