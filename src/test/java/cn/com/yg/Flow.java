package cn.com.yg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.com.yg.activity.NetWorkActivity;
import cn.com.yg.bean.DTNInfo;
import cn.com.yg.constant.Constant;
import cn.com.yg.modle.HttpRequsetManager;
import cn.com.yg.utils.ServerApi;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Goes from screen to screen the way the app starts them, and saves what each screen shows. */
public final class Flow {
	private static int shots;

	private Flow() {
	}

	/** Runs the main looper, with its clock moving on, until the condition holds. */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 20000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting");
				}
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(5);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The next screen the app started (waits for it), or fails. */
	public static Intent nextStarted() {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Opens the next screen the app started, which must be of this class. */
	public static <T extends Activity> T follow(Class<T> type) {
		return controller(type).get();
	}

	/** The same, keeping the screen's controller to move it through its life later. */
	public static <T extends Activity> ActivityController<T> controller(Class<T> type) {
		Intent intent = nextStarted();
		assertNotNull(intent.getComponent());
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Runs the NetWorkActivity that the caller started for a result and hands its result back. */
	public static NetWorkActivity network(Activity caller) {
		Intent request = nextStarted();
		assertEquals(NetWorkActivity.class.getName(), request.getComponent().getClassName());
		NetWorkActivity network = Robolectric.buildActivity(NetWorkActivity.class, request).setup().get();
		waitFor(network::isFinishing);
		shadowOf(caller).receiveResult(request, shadowOf(network).getResultCode(), shadowOf(network).getResultIntent());
		return network;
	}

	/** Loads the app config as the splash does, and logs in as its auto-login does when a name is given. */
	public static void config(String name, String password) {
		Context context = RuntimeEnvironment.getApplication();
		HttpRequsetManager.HttpRequestCallBack none = new HttpRequsetManager.HttpRequestCallBack() {
			@Override
			public void onSuccess(Object object) {
			}

			@Override
			public void onFailure(String errorMsg) {
			}
		};
		Constant.appInfos = null;
		Constant.dtnInfo = new DTNInfo();
		HttpRequsetManager.sendGetAppinfosRequest(context, "", none);
		if (name != null) {
			HttpRequsetManager.sendLoginRequest(context, false, ServerApi.Login_AppLoginService_Url(), name,
					Base64.encodeToString(password.getBytes(), Base64.DEFAULT), "", none);
		}
		waitFor(() -> Constant.appInfos != null && (name == null || Constant.dtnInfo.isLogoned()));
	}

	/** The latest toast's text, waiting for one. */
	public static String toast() {
		waitFor(() -> ShadowToast.getLatestToast() != null);
		String text = ShadowToast.getTextOfLatestToast();
		ShadowToast.reset();
		return text;
	}

	public static <T extends Activity> T show(T activity) {
		return show(activity, null);
	}

	/** Prints which screen shows (and what part of it) and saves its picture under target/screens/. */
	public static <T extends Activity> T show(T activity, String part) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		String name = activity.getClass().getSimpleName() + (part == null ? "" : "-" + part);
		System.out.println("[start] showing " + name);
		View root = activity.getWindow().getDecorView();
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File dir = new File("target/screens");
			dir.mkdirs();
			File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			System.out.println("[start] saved " + file.getPath());
		}
		return activity;
	}
}
