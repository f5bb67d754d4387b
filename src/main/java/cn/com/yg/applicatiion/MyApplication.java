package cn.com.yg.applicatiion;

import android.app.Application;
import android.content.Context;

import cn.com.yg.modle.GetLocationProvider;

/**
 * @Description 应用入口，初始化定位
 */
public class MyApplication extends Application {
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		GetLocationProvider.init(context);
	}

	public static Context getContext() {
		return context;
	}
}
