/*
 * Fetches product details by product id through the SOAP operation GetProductDetailsByProductId on
 * a background thread. The dtn sent depends on whether Constant.dtnInfo reports a logged-in user.
 * A response arrives as what 11112 with the result text, and transport, parse, fault, empty or
 * other failures send what 11117 with a fixed error string.
 */
package p.cn.webservice;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.dalmetra.utils.ServerApi;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import p.cn.constant.Constant;

public class ProductById {

	/**
	 * Constant.dtnInfo is read even when no one is logged in, so it must not be null.
	 */
	public static void getJSONString(Handler HANDLER,final int PRODUCT_ID){

		new Thread(){

			public void run(){
				Message msg=new Message();
				String URL = ServerApi.dmtUrl();
				String NAMESPACE = "http://tempuri.org/";// 命名空间
				String METHODNAME = "GetProductDetailsByProductId";// 调用的方法名称

				// This Constant comes from p.cn.constant, not the one the payment classes import.
				SoapObject request = new SoapObject(NAMESPACE, METHODNAME);

				// 未登录时dtn传空字符串
				if(Constant.dtnInfo.isLogoned())
					request.addProperty("dtn",Constant.dtnInfo.getDtn());
				else
					request.addProperty("dtn","");
				request.addProperty("productID", PRODUCT_ID);
				// clientID is always 2 and auth always "test".
				request.addProperty("clientID", 2);
				request.addProperty("auth", "test");

				// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				envelope.bodyOut = request;
				// dotNet=true makes ksoap2 encode the body the way .NET services expect.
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
					// Only getResponse is checked here, and it throws SoapFault on a server fault.
					if(envelope.getResponse()!=null){
						Log.d("soap", "soap");
						SoapObject result = null;
						result = (SoapObject) envelope.bodyIn;
						 String REUSULT=result.getProperty("GetProductDetailsByProductIdResult").toString();
						msg.what=11112;
						msg.obj=REUSULT;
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
					e.printStackTrace();
					msg.what=11117;
					msg.obj="网络错误，请稍后重试";
					HANDLER.sendMessage(msg);
				}

			}
		}.start();
	}

}
