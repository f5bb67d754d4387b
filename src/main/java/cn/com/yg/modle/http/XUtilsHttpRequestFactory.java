/*
 * Binds AbsHttpRequestFactory to xUtils by creating a new XUtilsHttpRequest per call.
 */
package cn.com.yg.modle.http;

public class XUtilsHttpRequestFactory extends AbsHttpRequestFactory {

	@Override
	protected AbsHttpRequest getHttpRequest() {
		return new XUtilsHttpRequest();
	}

}
