/*
 * Places an order through the SOAP operation OderInfo on a background thread and reports the
 * outcome to the caller's Handler. getJSONString copies the fields of the given OrderInfo into the
 * request and posts it to the address from ServerApi.dmtUrl(). On success it writes the returned
 * OderInfoResult text back into that same OrderInfo with setJson and sends the object with what
 * 11115. The transport, XML parse, SOAP fault, empty response and other exception paths instead
 * send what 11117 with a fixed error string.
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

import p.cn.entity.OrderInfo;

public class OrderConfirm {

	/**
	 * Returns at once while the request runs on a new thread. ORDER_INFO is modified on that
	 * thread and then passed as msg.obj, so the Handler receives the very instance the caller
	 * supplied, now carrying the server reply.
	 */
	public static void getJSONString(Handler HANDLER,final OrderInfo ORDER_INFO){

		new Thread(){

			public void run(){
				// One Message is built up front and filled by whichever outcome is reached.
				Message msg=new Message();
				String URL = ServerApi.dmtUrl();
				String NAMESPACE = "http://tempuri.org/";// 命名空间
				String METHODNAME = "OderInfo";// 调用的方法名称

				SoapObject request = new SoapObject(NAMESPACE, METHODNAME);

				Log.e("request",request.toString());

				System.out.println(request.toString()+"空字符串");
				request.addProperty("productid", ORDER_INFO.getProductId());
				request.addProperty("property", ORDER_INFO.getProperties());
				request.addProperty("count", ORDER_INFO.getCount());
				request.addProperty("dtn", ORDER_INFO.getDtn());
				request.addProperty("consigneeId", ORDER_INFO.getPersonId());
				// clientID is always sent as 2, while key and uniqueStr come from the order
				// itself.
				request.addProperty("clientID", 2);
				request.addProperty("key", ORDER_INFO.getKey());
				request.addProperty("uniqueStr", ORDER_INFO.getUniqueStr());

				// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				Log.e("request",request.toString());
				envelope.bodyOut = request;
				// dotNet=true makes ksoap2 encode the body the way .NET ASMX services expect.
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
					// getResponse throws SoapFault when the server answered with a fault, which
					// the catch below turns into 11117.
					if(envelope!=null && envelope.getResponse()!=null){
						Log.d("soap", "soap");
						SoapObject result = null;
						// If bodyIn is not a SoapObject or lacks OderInfoResult, the exception
						// lands in the generic catch and yields 11117.
						result = (SoapObject) envelope.bodyIn;
						System.out.println(result);
						System.out.println(result.getProperty("OderInfoResult"));
						 String REUSULT=result.getProperty("OderInfoResult").toString();
						msg.what=11115;
						// The result is stored before sending, so the Handler can read it from the
						// OrderInfo without a separate field in the message.
						ORDER_INFO.setJson(REUSULT);
						msg.obj=ORDER_INFO;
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
