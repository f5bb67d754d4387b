/*
 * Fetches shake history for one period from the award web service on a worker thread and posts the
 * result string to the Handler as what 104. It sends the shared dtn from Constant.dtnInfo together
 * with the caller's date, key and unique string. Every failure posts what 11117 with a fixed error
 * text and a numbered log tag.
 */
package p.cn.shake;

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

import cn.com.yg.constant.Constant;

public class SearchYaoHis {
	public static void function(final Handler handler, final String date, final String key,final String uniqueStr) {
		new Thread() {
			
			@Override
			public void run() {
				Message msg = new Message();
				String serviceUrl = ShakeConstant.webserviceUrl;//地址
				String methodName = "SearchYaoHis";//方法名
				SoapObject request=new SoapObject("http://dmt.example/", methodName);
				request.addProperty("dtn", Constant.dtnInfo.getDtn());
				// The caller's date is sent unchanged as runTime, and no format check is done
				// here.
				request.addProperty("runTime",date);
				request.addProperty("clientID",2);
				request.addProperty("key",key);
				request.addProperty("uniqueStr",uniqueStr);
				SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				envelope.bodyOut=request;
				envelope.dotNet=true;
				HttpTransportSE se = new HttpTransportSE(serviceUrl);
				try {
					se.call("http://dmt.example/SearchYaoHis", envelope);
				} catch (IOException e) {
					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					// Log tags 1 and 2 separate transport from parse failures, matching the
					// numbering in GetUserGoldNum.
					Log.e("1", "1");
					handler.sendMessage(msg);
					return;
				} catch (XmlPullParserException e) {
					msg.what = 11117;
					msg.obj = "网络错误，请稍后重试";
					Log.e("2", "2");
					handler.sendMessage(msg);
					return;
				}
				try{
					// A null response posts 11117 without reading bodyIn, and a SoapFault raised
					// by getResponse goes to the first catch.
					if(envelope != null && envelope.getResponse() != null){
	                    Log.d("soap", "soap");
	                    SoapObject so = (SoapObject) envelope.bodyIn;
	                    System.out.println(so);
	                    System.out.println(so.getProperty("SearchYaoHisResult"));
	                    String searchResult = (so.getProperty("SearchYaoHisResult")).toString();
	                    msg.obj = searchResult;
	                    // The value 104 is also the request code that ShakeHistoryActivity uses
	                    // for month changes.
	                    msg.what = 104;
	                    handler.sendMessage(msg);
	                }else{
	                	msg.what = 11117;
	                    msg.obj = "网络错误，请稍后重试";
	                    Log.e("5", "5");
	                    handler.sendMessage(msg);
	                }
	            }catch(SoapFault e){
	            	msg.what = 11117;
	                msg.obj = "网络错误，请稍后重试";
	                Log.e("6", "6");
	                handler.sendMessage(msg);
	            }catch(Exception e){
	            	msg.what = 11117;
	                msg.obj = "网络错误，请稍后重试";
	                Log.e("7", "7");
	                handler.sendMessage(msg);
	            }
			}
		}.start();
	}
}
