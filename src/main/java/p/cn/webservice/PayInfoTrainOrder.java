/*
 * Pays for a train ticket order with a plain HTTP GET to PayOrderForTrain under the client
 * subdomain of Constant.getDomain(). A worker thread builds the query string, reads the whole
 * response body into one string and sends it to the Handler. A malformed URL or an I/O error sends
 * what 11117 with no obj.
 */
package p.cn.webservice;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import cn.com.yg.constant.Constant;

//车票付款：dtn请求订单所属dtn 、orderID请求订单、orderAmount订单金额、payPwd交限制密码、clientID
//key时间秘钥、uniqueStr时间戳
public class PayInfoTrainOrder {
	/**
	 * Price is joined with Java's double-to-string conversion, so 12.5 becomes "12.5" and 100
	 * becomes "100.0". dtn is taken from Constant.dtnInfo, and uniqueStr comes from the caller.
	 */
	public static void funtion(final Handler handler,final String orderId,final double Price,final String pasw,final String uniqueStr){
		new Thread(new Runnable() {
			// The Message is a field of the Runnable, so it is created when the Runnable is built
			// on the calling thread.
			Message message=new Message();
			@Override
			public void run() {
				String shen="http://client."+Constant.getDomain()+"/appservice.asmx2/PayOrderForTrain";
				// Only payPwd and notifyUrl pass through URLEncoder, using its one-argument form
				// that relies on the platform default charset. orderId, dtn and uniqueStr go in
				// unencoded.
				String chen="?dtn="+Constant.dtnInfo.getDtn()+"&orderID="+orderId+"&orderAmount="+Price
						+"&payPwd="+URLEncoder.encode(pasw)
						+"&notifyUrl="+URLEncoder.encode("http://12306."+Constant.getDomain()+"/NotifyUrl.aspx")
						+"&clientID=2&key=test&uniqueStr="+uniqueStr;
				Log.e("请求地址",shen);
				try {
					URL url=new URL(shen+chen);
					HttpURLConnection connection=(HttpURLConnection) url.openConnection();
					try {
					InputStream is=connection.getInputStream();
					BufferedReader bReader=new BufferedReader(new InputStreamReader(is));
					StringBuffer buffer=new StringBuffer();
					String string=null;
					try {
					// Lines are appended with no separator, so line breaks in the reply are
					// dropped.
					while ((string=bReader.readLine())!=null) {
						buffer.append(string);
					}
					} finally {
						bReader.close();
					}
					// what is never set on success, so it keeps Message's default of 0.
					message.obj=buffer.toString();
					handler.sendMessage(message);
					} finally {
						connection.disconnect();
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					message.what=11117;
					handler.sendMessage(message);
				} catch(IOException e) {
					e.printStackTrace();
					message.what=11117;
					handler.sendMessage(message);
				}
			}
		}).start();
	}
}
