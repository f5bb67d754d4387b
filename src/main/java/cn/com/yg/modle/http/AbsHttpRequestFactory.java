/*
 * A template that asks the subclass for a request object on every call, forwards the params to it,
 * and discards the returned handle.
 */
package cn.com.yg.modle.http;

public abstract class AbsHttpRequestFactory {



	public void post(HttpRequestParams params) {
		AbsHttpRequest request = getHttpRequest();
		request.post(params);
	}

	public void get(HttpRequestParams params) {
		AbsHttpRequest request = getHttpRequest();
		request.get(params);
	}

	protected abstract AbsHttpRequest getHttpRequest();

}
