/*
 * Uploads a photo file for the current dtn to the SOAP operation UpdateAppPhoto on a background
 * thread. uploadImage reads the file at path whole into memory, and the bytes are Base64-encoded.
 * They are sent with clientID 2, uniqueStr, and a key built from Constant.dtnInfo's dtn and
 * uniqueStr. The caller's Handler gets what 709 with the raw result string on a response. It gets
 * what 11117 with a fixed error text when the file can't be read, the response is empty or a fault
 * comes back. The dtn is read from Constant.dtnInfo, which therefore has to be set before this
 * runs.
 */
package p.cn.webservice;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import cn.com.yg.utils.ServerApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import cn.com.yg.encryption.MD5Util;
import cn.com.yg.constant.Constant;

public class UploadUserIco {
	
	/**
	 * uniqueStr is sent as its own field and is also folded into the key. The method returns
	 * before the upload starts.
	 */
	public static void funtion(final Handler hand, final String path,final String uniqueStr){
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg=new Message();
				String nameSpace = "http://tempuri.org/";
				String serviceUrl = ServerApi.dmtUrl();
				String methodName = "UpdateAppPhoto";
				
				SoapObject soapObject=new SoapObject(nameSpace,methodName);
				soapObject.addProperty("dtn", Constant.dtnInfo.getDtn());
				soapObject.addProperty("clientID", 2);
				// A null array means the file was missing or unreadable, and the upload stops here
				// with the error message.
				byte[] image = uploadImage(path);
				if (image == null) {
					msg.what=11117;
					msg.obj="网络错误，请稍后重试";
					hand.sendMessage(msg);
					return;
				}
				// Base64.DEFAULT inserts line breaks into the encoded text, and the string is sent
				// exactly as it comes out.
				soapObject.addProperty("base64Str", new String(Base64.encode(image, Base64.DEFAULT)));
				// The key is what MD5Util.MD5String returns for the dtn followed by uniqueStr. For
				// example, dtn A1 and uniqueStr x are hashed as the text A1x.
				soapObject.addProperty("key", MD5Util.MD5String(Constant.dtnInfo.getDtn() + uniqueStr));
				soapObject.addProperty("uniqueStr", uniqueStr);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope( SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.bodyOut = soapObject;
				envelope.setOutputSoapObject(soapObject);
				HttpTransportSE transportSE = new HttpTransportSE(serviceUrl);
				byte[] buffs=uploadImage(path);
				for(int i=0;i<10;i++){
					System.out.println(buffs[i]);
				}
				// Exceptions from the call are only printed, and execution continues to the
				// envelope check below.
				try {
					transportSE.call(nameSpace + methodName, envelope);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// getResponse throws SoapFault for a fault reply, which the catch below maps
					// to the error message.
					if(envelope != null && envelope.getResponse() != null){
		                Log.d("soap","soap");
		                SoapObject result = (SoapObject) envelope.bodyIn;
		                System.out.println(result.getProperty(methodName +"Result"));
		                // The result is read from the UpdateAppPhotoResult property and forwarded
		                // as text.
		                String jsonStr=result.getProperty(methodName +"Result").toString();
		                msg.what = 709;
		                msg.obj = jsonStr;
		                hand.sendMessage(msg);
		            }else{
		            	msg.what=11117;
	               	    msg.obj="网络错误，请稍后重试";
	               	    hand.sendMessage(msg);
		            }
				} catch (SoapFault e) {
					e.printStackTrace();
					msg.what=11117;
					msg.obj="网络错误，请稍后重试";
					hand.sendMessage(msg);
				} 
				
			}
		}).start();
		
	}
	/**
	 * Reads the whole file into an array sized from file.length(). It returns null when the file
	 * can't be opened or read, and the caller treats null as failure.
	 */
	private static byte[] uploadImage(String path){
		
		File file = new File(path);
		try {
			FileInputStream fis = new FileInputStream(file);
			// file.length() is cast to int, so the file size has to fit in an int.
			byte[] buff = new byte[(int) file.length()];
			fis.read(buff);
			fis.close();
			return buff;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.out.println("没找到");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
