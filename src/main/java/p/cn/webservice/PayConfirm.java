/*
 * Submits payment for an order through the SOAP operation PayInfo on a background thread. dtn,
 * orderId and the pay password come from the given PayInfo, while key and uniqueStr come from the
 * shared Constant.dtnInfo. On success the PayInfoResult text is stored into PAY_INFO with setJson
 * and the object is sent with what 11116. Transport, parse, fault, empty and other failures send
 * what 11117 with a fixed error string.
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

import cn.com.yg.encryption.MD5Util;
import cn.com.yg.constant.Constant;
import p.cn.entity.PayInfo;

public class PayConfirm {

	/**
	 * Constant.dtnInfo must be filled in before this is called. The request is built outside the
	 * try blocks, so an exception there ends the thread and sends no message.
	 */
	public static void getJSONString(Handler HANDLER,final PayInfo  PAY_INFO ){

		new Thread(){

			public void run(){
				Message msg=new Message();
				String URL = ServerApi.dmtUrl();
				String NAMESPACE = "http://tempuri.org/";// 命名空间
				String METHODNAME = "PayInfo";// 调用的方法名称

				SoapObject request = new SoapObject(NAMESPACE, METHODNAME);
				request.addProperty("dtn", PAY_INFO.getDtn());
				request.addProperty("orderId", PAY_INFO.getOrderId());
				request.addProperty("payPwd", PAY_INFO.getPayPassword());
				request.addProperty("clientID",2);
				// key is derived each time by MD5Util.MD5Key from the stored key and uniqueStr,
				// and the same uniqueStr is sent alongside it.
				request.addProperty("key",MD5Util.MD5Key(Constant.dtnInfo.getKey(),Constant.dtnInfo.getUniqueStr()));
				request.addProperty("uniqueStr", Constant.dtnInfo.getUniqueStr());

				// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
				System.out.println(METHODNAME+"空字符串");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				// Logs only the method name, not the request contents.
				Log.e("request",METHODNAME);
				envelope.bodyOut = request;
				// dotNet=true makes ksoap2 encode the body as .NET services expect.
				envelope.dotNet=true;
				HttpTransportSE httpTransportSE = new HttpTransportSE(URL);

				try {
					// 调用WebService
					httpTransportSE.call(NAMESPACE+METHODNAME, envelope);
				} catch (IOException e) {
					msg.what=11117;
					msg.obj="网络错误，请稍后重试";
					HANDLER.sendMessage(msg);
					return ;
				} catch (XmlPullParserException e) {
					msg.what=11117;
					msg.obj="网络错误，请稍后重试";
					HANDLER.sendMessage(msg);
					return ;
				}
				try {   
					// getResponse throws SoapFault on a server fault, caught below as 11117.
					if(envelope!=null && envelope.getResponse()!=null){
						Log.d("soap", "soap");
						SoapObject result = null;
						result = (SoapObject) envelope.bodyIn;
						System.out.println(result);
						System.out.println(result.getProperty("PayInfoResult"));
						String REUSULT=result.getProperty("PayInfoResult").toString();
						msg.what=11116;
						// The reply is written into PAY_INFO before sending, so the Handler reads
						// it from the object it receives.
						PAY_INFO.setJson(REUSULT);
						msg.obj=PAY_INFO;
						HANDLER.sendMessage(msg);

					}else{
						msg.what=11117;
						msg.obj="网络错误，请稍后重试";
						HANDLER.sendMessage(msg);
					}
				} catch (SoapFault e) {
					msg.what=11117;
					msg.obj="网络错误，请稍后重试";
					HANDLER.sendMessage(msg);
					return ;
				}catch(Exception e){
					msg.what=11117;
					msg.obj="网络错误，请稍后重试";
					HANDLER.sendMessage(msg);
					return ;
				}

			}
		}.start();
	}
}
