package cn.com.dalmetra.utils;

import android.os.Environment;

import java.io.File;

/**
 * 文件路径
 */
public class FileUtil {

	/**
	 * 动态加载的apk存放的路径，目录不存在时先建好
	 */
	public static String getDynamicPath(String fileName) {
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/wsx/dynamic");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, fileName).getAbsolutePath();
	}
}
