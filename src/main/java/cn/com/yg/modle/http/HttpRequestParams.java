/*
 * Describes one HTTP call: its URL, its form body pairs, the result callback, optional
 * progress-dialog settings and a connect timeout. Instances come only from the nested Builer,
 * whose create copies its collected fields across. After that, the only setter left is
 * setHttpRequestCallBack. XUtilsHttpRequest reads these values when it starts the request and when
 * it delivers the result.
 */
package cn.com.yg.modle.http;

import android.content.Context;

import cn.com.yg.modle.HttpRequsetManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpRequestParams {
	private String url;
	private boolean isShowDialog;
	private boolean isCanCancelDialog;
	private Context context;
	/**
	 * This is null when no body parameter was added, so readers must check it before iterating, as
	 * XUtilsHttpRequest.post does.
	 */
	private List<NameValuePair> bodyParams;
	private HttpRequsetManager.HttpRequestCallBack callBack;

	/**
	 * The connect timeout in milliseconds. XUtilsHttpRequest applies it only to POST; GET uses the
	 * HttpUtils defaults.
	 */
	private int connTimeout;
	



	/**
	 * The constructor is private so that Builer.create is the only way to get an instance. The
	 * fields stay at Java defaults until create fills them in.
	 */
	private HttpRequestParams() {
		super();

	}

	public String getUrl() {
		return url;
	}

	public List<NameValuePair> getBodyParams() {
		return bodyParams;
	}

	public HttpRequsetManager.HttpRequestCallBack getHttpRequestCallBack() {
		return callBack;
	}

	public Context getContext() {
		return context;
	}

	public boolean isShowDialog() {
		return isShowDialog;
	}

	public boolean isCanCancelDialog() {
		return isCanCancelDialog;
	}

	public void setHttpRequestCallBack(HttpRequsetManager.HttpRequestCallBack callBack) {
		this.callBack = callBack;
	}

    public int getConnTimeout() {
        return connTimeout;
    }



    /**
     * Defaults are no dialog, a dialog that cannot be cancelled, no Context, no body and a 15
     * second timeout. The url and callback are required up front, though setUrl can still replace
     * the url.
     */
    public static class Builer {
		private String url;
		private boolean isShowDialog = false;
		private boolean isCanCancelDialog = false;
		private Context context;
		private List<NameValuePair> bodyParams;
		/**
		 * 15 * 1000 = 15000 ms, which is 15 seconds unless setConnTimeout overrides it.
		 */
		private int connTimeout = 15 * 1000;

		private HttpRequsetManager.HttpRequestCallBack callBack;

		public Builer(String url, HttpRequsetManager.HttpRequestCallBack callBack) {
			this.url = url;
			this.callBack = callBack;
		}

		public Builer setUrl(String url) {
			this.url = url;
			return this;
		}

		public Builer setContext(Context context) {
			this.context = context;
			return this;
		}

		public Builer setShowDialog(boolean isShowDialog) {
			this.isShowDialog = isShowDialog;
			return this;
		}

		public Builer setCanCancelDialog(boolean isCanCancelDialog) {
			this.isCanCancelDialog = isCanCancelDialog;
			return this;
		}

        public  Builer setConnTimeout(int connTimeout){
            this.connTimeout = connTimeout;
            return this;
        }

		/**
		 * The list is created lazily on the first call, so a request with no body keeps bodyParams
		 * null. A repeated name is appended as a second pair rather than replacing the first.
		 */
		public Builer addBodyParameter(String name, String value) {
			if (bodyParams == null) {
				bodyParams = new ArrayList<NameValuePair>();
			}
			bodyParams.add(new BasicNameValuePair(name, value));
			return this;
		}

		/**
		 * Each call returns a new object, but the body list is passed by reference, so parameters
		 * added after create also show up in objects already created.
		 */
		public HttpRequestParams create() {
			HttpRequestParams httpRequestParams = new HttpRequestParams();
			httpRequestParams.bodyParams = bodyParams;
			httpRequestParams.url = url;
			httpRequestParams.callBack = callBack;
			httpRequestParams.context = context;
			httpRequestParams.isCanCancelDialog = isCanCancelDialog;
			httpRequestParams.isShowDialog = isShowDialog;
            httpRequestParams.connTimeout = connTimeout;
			return httpRequestParams;
		}
	}

}
