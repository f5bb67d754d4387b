/*
 * Confirms an order built from cart items by issuing a signed HTTP GET to ServerApi.dmt_api_url()
 * on a background thread. function builds the query string and a signature source side by side. It
 * hashes that source with MD5Util into the sign parameter and runs the request with 20-second
 * timeouts. It then posts what 63 with the UTF-8 body on HTTP 200, or 0x2b6d with a fixed error
 * string otherwise.
 */
package p.cn.webservice;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.yg.encryption.MD5Util;
import cn.com.yg.utils.ServerApi;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class GetShoppingCarOrder {

	/**
	 * DTN and CAR_IDS go into the URL unencoded, so they must already be URL-safe. invoiceTitle
	 * must be non-null whenever invoiceType is not 0.
	 */
	public static void function(final Handler HANDLER, final String DTN,
			final String CAR_IDS, final int CONSIGNEE_Id, final int payType,
			final int ydAmount, final int invoiceType, final String invoiceTitle) {

		new Thread() {
			public void run() {
				String key = "YOUR_APP_STORE_ID";
				// Included only in the signature source, never as a URL parameter.
				String auth = "test";
				StringBuffer sb = new StringBuffer();
				StringBuffer serviceUrlBuffer = new StringBuffer();
				// URL parameters and the signature source are built side by side
				serviceUrlBuffer.append(ServerApi.dmt_api_url())
					.append("op=ConfirmOrderFromCart")
					.append("&nodecode=")
					.append(DTN)
					.append("&carIds=")
					.append(CAR_IDS)
					.append("&consigneeId=")
					.append(CONSIGNEE_Id)
					.append("&youdianAmount=");
					// Signature source order: operation name, DTN, CAR_IDS, consignee, ydAmount,
					// key, invoiceType, title part, payType, auth. For example, DTN "A", cars
					// "1,2", consignee 5, amount 0, invoice 0 and payType 1 give
					// "ConfirmOrderFromCartA1,250", then the key, then "0sulink1test".
					sb.append("ConfirmOrderFromCart")
					.append(DTN)
					.append(CAR_IDS)
					.append(CONSIGNEE_Id);
				serviceUrlBuffer.append(ydAmount);
				sb.append(ydAmount);
				serviceUrlBuffer.append("&AppStoreid=")
					.append(key)
					.append("&Invoice=")
					.append(invoiceType)
					.append("&InvoiceTitle=");
					sb.append(key)
					.append(invoiceType);
				// With no invoice (type 0), the literal "sulink" goes in both the URL and the
				// signature.
				if (invoiceType == 0) {
					serviceUrlBuffer.append("sulink");
					sb.append("sulink");
				} else {
					// The signature uses the raw trimmed title, while the URL carries it
					// percent-encoded, so the server must decode it before checking sign.
					sb.append(invoiceTitle.trim());
					serviceUrlBuffer.append(Uri.encode(invoiceTitle.trim()));
				}
				sb.append(payType)
					.append(auth);
				// The sign is appended last, after paytype, because it covers every value placed
				// before it.
				String sign = MD5Util.getMD5Str(sb.toString());
				serviceUrlBuffer.append("&paytype=")
					.append(payType)
					.append("&sign=")
					.append(sign);
				String serviceUrl = serviceUrlBuffer.toString();

				
				Log.i("7777", "serviceUrl-->" + serviceUrl);
				
				HttpGet httpGet = new HttpGet(serviceUrl);
				HttpParams params = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(params, 20000);
				HttpConnectionParams.setSoTimeout(params, 20000);
				HttpClient httpClient = new DefaultHttpClient(params);
				// Taken from the handler's pool; it is sent once on each path below.
				Message message = HANDLER.obtainMessage();
				try {
					HttpResponse httpResponse = httpClient.execute(httpGet);
					// Any status other than 200 is reported as failure without reading the body.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String result = EntityUtils.toString(
								httpResponse.getEntity(), "UTF-8");
						Log.i("7777", "result-->" + result);
						message.what = 63;
						message.obj = result;
						HANDLER.sendMessage(message);
					} else {
						message.what = 0x2b6d;
						message.obj = "网络错误，请稍后重试";
						HANDLER.sendMessage(message);
					}
				} catch (ClientProtocolException e1) {

					e1.printStackTrace();
					message.what = 0x2b6d;
					message.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(message);
				} catch (IOException e1) {
					e1.printStackTrace();
					message.what = 0x2b6d;
					message.obj = "网络错误，请稍后重试";
					HANDLER.sendMessage(message);
				} finally {
					// Runs on success and on failure, releasing this per-call client's
					// connections.
					httpClient.getConnectionManager().shutdown();
				}
			}
		}.start();

	}

}
