/*
 * Builds strings for order numbers: a timestamp to the second, and a six-digit random string kept
 * in private preferences and renewed once a day.
 */
package cn.com.yg.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.yg.applicatiion.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 获取交易用的订单号码相关字符串
 */
public class GetDataStrUtils {

	/**
	 * 获取一个时间字符串
	 * 
	 * @return
	 */
	public static String getDateString() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateString = sdf.format(date);
		return dateString;
	}


	/**********
	 * 生成一个随机的6位数字格式的字符串并保存生成时间,
	 * 距第一次生成已满24h则重新生成一个uniqueString, 24h内返回已保存的
	 * 
	 * @return
	 */
	public static String getUniqueStr() {
	
		SharedPreferences sPreferences = MyApplication.getContext()
				.getSharedPreferences("uniqueString",
						MyApplication.getContext().MODE_PRIVATE);
		String uniqueString = sPreferences.getString("uniqueString", null);
		// With nothing saved, firstTime is 0, so the difference is the full epoch time and a new
		// string is made.
		long firstime = sPreferences.getLong("firstTime", 0);
		long timeNow = System.currentTimeMillis();
		long timedif = timeNow - firstime;
		final long hours24 = 24 * 60 * 60 * 1000;

		// Renewal happens at exactly 24 hours: for a string saved at 10:00, a call at 10:00 the
		// next day gets a new string.
		if (uniqueString == null || timedif - hours24 >= 0) {
			int charCount = 6;
			Random random = new Random();
			// Each of the six digits is drawn from 0 to 9 separately, so leading zeros are kept,
			// for example "042917".
			uniqueString = Integer.toString(random.nextInt(10));
			for (int i = 0; i < charCount - 1; i++) {
				uniqueString = uniqueString
						+ Integer.toString(random.nextInt(10));
			}

			// Save uniqueString
			SharedPreferences.Editor editor = sPreferences.edit();
			editor.putString("uniqueString", uniqueString);
			editor.putLong("firstTime", System.currentTimeMillis());
			editor.commit();
		}

		return uniqueString;

	}


}
