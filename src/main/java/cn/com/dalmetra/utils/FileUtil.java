package cn.com.dalmetra.utils;

import android.content.Context;

import java.io.File;

import cn.com.yg.applicatiion.MyApplication;

/**
 * 文件路径
 */
public class FileUtil {

	/**
	 * 动态加载的apk存放的路径，放在应用私有目录里，别的应用改不了
	 */
	public static String getDynamicPath(String fileName) {
		File dir = MyApplication.getContext().getDir("dynamic", Context.MODE_PRIVATE);
		return new File(dir, fileName).getAbsolutePath();
	}
}
