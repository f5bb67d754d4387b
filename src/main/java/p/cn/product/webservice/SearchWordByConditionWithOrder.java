/*
 * Runs the SOAP operation SearchWordByConditionWithOrder on a worker thread with a query name,
 * type id, sort field, sort direction and page index, and hands the outcome to the caller's
 * Handler. The result string is posted as what 94. Every failure, from the HTTP exchange to
 * reading the result, is posted as what 11117 with one fixed error text, so the receiver cannot
 * tell the failure kinds apart.
 */
package p.cn.product.webservice;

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

public class SearchWordByConditionWithOrder {
	/**
	 * No parameter is checked or adjusted here, and pageIndex and orderType go to the service
	 * exactly as given.
	 */
	public static void getJSONString(final Handler handler,final String queryName,final int typeId,final String orderItem,final int orderType,final int pageIndex){
		new Thread(){
			@Override
			public void run() {
			    Message msg = new Message();                
			    String serviceUrl =ServerApi.dmtUrl();//地址
			    String methodName ="SearchWordByConditionWithOrder";//方法名
			    SoapObject request = new SoapObject("http://tempuri.org/",methodName);
			    // These two log lines run before any property is added, so they show only the bare
			    // method request.
			    Log.e("request", request.toString());
			    System.out.println(request.toString()+"空字符串");
			    request.addProperty("queryName", queryName);
			    request.addProperty("typeId", typeId);
			    request.addProperty("orderItem", orderItem);
			    request.addProperty("orderType", orderType);
			    request.addProperty("pageIndex", pageIndex);
			    // This request sends clientID 1, while GetBjInfo and the award-service calls send
			    // 2.
			    request.addProperty("clientID",1);
			    request.addProperty("auth", "test");
			    
				SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				Log.e("request", request.toString());
				envelope.bodyOut=request;
				envelope.dotNet=true;
				HttpTransportSE se = new HttpTransportSE(serviceUrl);
				try {
					// An IOException or XmlPullParserException from the exchange posts 11117 and
					// returns, so the response is never read after a failed call.
					se.call("http://tempuri.org/SearchWordByConditionWithOrder", envelope);
				} catch (IOException e) {
					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					handler.sendMessage(msg);
					return;
				} catch (XmlPullParserException e) {
					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					handler.sendMessage(msg);
					return;
				}
				try{
					// getResponse throws SoapFault when the body holds a fault, and the first
					// catch turns that into the same 11117 message.
					if(envelope.getResponse() != null){
	                    Log.d("soap", "soap");
	                    SoapObject so = (SoapObject) envelope.bodyIn;
	                    System.out.println(so);
	                    System.out.println(so.getProperty("SearchWordByConditionWithOrderResult"));
	                    String searchResult = (so.getProperty("SearchWordByConditionWithOrderResult")).toString();
	                    msg.what = 94;
	                    msg.obj = searchResult;
	                    handler.sendMessage(msg);
	                }else{
	                	msg.what = 11117;
	                    msg.obj = "网络错误，请稍后重试";
	                    handler.sendMessage(msg);
	                }
	            }catch(SoapFault e){
	            	msg.what = 11117;
	                msg.obj = "网络错误，请稍后重试";
	                handler.sendMessage(msg);
	            }catch(Exception e){
	            	msg.what = 11117;
	                msg.obj = "网络错误，请稍后重试";
	                handler.sendMessage(msg);
	            }
			}
		}.start();
	}
}
