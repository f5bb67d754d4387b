/*
 * Wraps a single shared loopj AsyncHttpClient behind a lazily built singleton, so callers send
 * asynchronous GET and POST requests and set timeouts through one client. The instance accessor
 * must be called before setTimeout, get or post, since those use the static client that the
 * constructor creates. Separately, getByUrl does a blocking GET with its own short-lived Apache
 * client and returns the body as text.
 */
package cn.com.dalmetra.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpClientApiV1 {
	private static HttpClientApiV1 httpClientApiV1;
	private static AsyncHttpClient asyncHttpClient;
	
	private HttpClientApiV1(){
		asyncHttpClient=new AsyncHttpClient();
	};
	/**
	 * The null check is on the static client, which only the constructor sets, so only the first
	 * call builds an instance; the lock keeps two first calls from both building one.
	 */
	public static HttpClientApiV1 getHttoClientApiV1Instance(){
		synchronized (HttpClientApiV1.class) {
			if(asyncHttpClient==null){
				//表示第一次
				httpClientApiV1=new HttpClientApiV1();
			}
		}
		return httpClientApiV1;
		
	}
	public void setTimeout(int value) {
		asyncHttpClient.setTimeout(value);
	}
	public void get(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		asyncHttpClient.get(url, params, responseHandler);
	}
	public void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		asyncHttpClient.post(url, params, responseHandler);
	}
	
	/**
	 * Returns the body only for status 200; any other status, or any exception, falls through to
	 * an empty string, so callers cannot tell failure from an empty body.
	 */
	public static String getByUrl(String url) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpRequest = new HttpGet(url);
			HttpResponse httpResponse = httpClient
					.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on both the return and the fall-through path, so each call's new client
			// releases its connections.
			httpClient.getConnectionManager().shutdown();
		}
		return "";
	}
}
