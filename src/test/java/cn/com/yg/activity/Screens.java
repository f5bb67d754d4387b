package cn.com.yg.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.yg.Wait;
import cn.com.yg.bean.DTNInfo;
import cn.com.yg.constant.Constant;
import cn.com.yg.modle.HttpRequsetManager;
import cn.com.yg.utils.ServerApi;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Opens screens by the Intent their caller gives.
 */
public final class Screens {
	private Screens() {
	}

	static Intent intent(String screen) {
		return new Intent().setClassName(RuntimeEnvironment.getApplication(), "cn.com.yg.activity." + screen);
	}

	static <T extends Activity> T open(Intent intent) {
		try {
			Class<?> screen = Class.forName(intent.getComponent().getClassName());
			@SuppressWarnings("unchecked")
			T activity = (T) Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The screen that the activity started last. */
	static <T extends Activity> T next(Activity from) {
		return open(shadowOf(from).getNextStartedActivity());
	}

	/** Logs in as the splash's auto-login does, and loads the app config. */
	public static void login(String name, String password) {
		Context context = RuntimeEnvironment.getApplication();
		HttpRequsetManager.HttpRequestCallBack ignore = new HttpRequsetManager.HttpRequestCallBack() {
			@Override
			public void onSuccess(Object object) {
			}

			@Override
			public void onFailure(String errorMsg) {
			}
		};
		Constant.appInfos = null;
		Constant.dtnInfo = new DTNInfo();
		HttpRequsetManager.sendGetAppinfosRequest(context, "", ignore);
		HttpRequsetManager.sendLoginRequest(context, false, ServerApi.Login_AppLoginService_Url(), name,
				Base64.encodeToString(password.getBytes(), Base64.DEFAULT), "", ignore);
		Wait.until(() -> Constant.appInfos != null && Constant.dtnInfo.isLogoned());
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}

	/** Waits until a toast shows and answers its text. */
	static String toast() {
		Wait.until(() -> ShadowToast.getLatestToast() != null);
		String text = ShadowToast.getTextOfLatestToast();
		ShadowToast.reset();
		return text;
	}

	/** The page at the URL, fetched as the web view would (through the stand-in's proxy); POSTs the form when one is given. */
	public static String page(String url, String form) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (form != null) {
				connection.setDoOutput(true);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(form.getBytes(StandardCharsets.UTF_8));
				}
			}
			return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}
}
