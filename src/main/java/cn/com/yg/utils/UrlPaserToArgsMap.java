package cn.com.yg.utils;

/**
 * 解析链接中的参数
 */
public class UrlPaserToArgsMap {

	/**
	 * 链接中名为name的参数值，没有则返回null
	 */
	public static String getQueryParamsByName(String url, String name) {
		int start = url.indexOf('?');
		if (start < 0) {
			return null;
		}
		for (String pair : url.substring(start + 1).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				return pair.substring(eq + 1);
			}
		}
		return null;
	}
}
