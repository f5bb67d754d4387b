/*
 * Divides a numeric string by 100 and returns a two-decimal double, so "1234" gives 12.34.
 */
package cn.com.dalmetra.utils;

import java.math.BigDecimal;

public class StringUtil {

	//将接口反过来的优点转换成元
	public  static double getYdToAmount(String yd){
		BigDecimal b1 = new BigDecimal(yd);
		BigDecimal b2 = new BigDecimal(100);
		BigDecimal b3 = b1.divide(b2);
		// Without a rounding mode, a quotient with more than two decimals throws, e.g. "1.5".
		BigDecimal b4 = b3.setScale(2);//保留两位小数
		return Double.valueOf(b4.toString());
	}
}
