/*
 * Contract for sending a POST or GET described by HttpRequestParams, plus shared user-facing error
 * strings.
 */
package cn.com.yg.modle.http;

public interface AbsHttpRequest {
	public static final String NETWOK_ERROR = "网络错误,稍后再试";
	public static final String JSON_PARSE_ERROR = "解析失败";

	public  Object post(HttpRequestParams params);

	public  Object get(HttpRequestParams params);
}
