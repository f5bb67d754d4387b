package cn.com.yg.activity;

import static cn.com.yg.Flow.follow;
import static cn.com.yg.Flow.nextStarted;
import static cn.com.yg.Flow.toast;
import static cn.com.yg.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import cn.com.yg.R;
import cn.com.yg.applicatiion.GuideActivity;
import cn.com.yg.bean.DTNInfo;
import cn.com.yg.constant.Constant;
import cn.com.yg.utils.SpToolsUtils;

/** The splash: auto-login, the deep link and the daily check-in; the update dialog; a first start without network. */
@RunWith(RobolectricTestRunner.class)
public class YGMainActivityTest {
	private Backend backend;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start();
		Constant.dtnInfo = new DTNInfo(); // a fresh start: no one logged in by an earlier test
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	@Test
	public void autoLoginThenTheDeepLinkOpensTheProductAndTheUserIsCheckedIn() {
		Context app = RuntimeEnvironment.getApplication();
		SpToolsUtils.putBoolean(app, "isguidfinish", true);
		app.getSharedPreferences("userLoginInfo", Context.MODE_PRIVATE).edit().putBoolean("autoLogin", true)
				.putString("name", "13800000001").putString("password", Base64.encodeToString("123456".getBytes(), Base64.DEFAULT)).commit();
		YGMainActivity splash = Robolectric.buildActivity(YGMainActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("yougu://?2=1002"))).setup().get();
		TextView skip = (TextView) splash.findViewById(R.id.activity_main_reciprocal_tv);
		waitFor(() -> skip.getText().toString().startsWith("跳过"));
		skip.performClick();

		follow(MainTabActivity.class);
		assertEquals("10000001", Constant.dtnInfo.getDtn());
		Intent detail = nextStarted();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1002", detail.getStringExtra("productId"));
		waitFor(() -> backend.table("signins").size() == 1);
		assertEquals("10000001", backend.table("signins").get(0).getAsJsonObject().get("DTN").getAsString());
	}

	@Test
	public void anOptionalUpdateCanBeDeclinedAndAMandatoryOneCannot() {
		JsonObject version = backend.data.getAsJsonObject("appVersion");
		version.addProperty("Latest", "1.1");
		Robolectric.buildActivity(YGMainActivity.class).setup();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("修复了一些问题", ((TextView) dialog.findViewById(R.id.udpata_view_text)).getText().toString());
		dialog.findViewById(R.id.updata_down_btn2).performClick();
		follow(GuideActivity.class);

		version.addProperty("Minimum", "1.1");
		ShadowDialog.reset();
		Robolectric.buildActivity(YGMainActivity.class).setup();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.updata_down_btn2).getVisibility());
	}

	@Test
	public void aFirstStartWithoutNetworkSaysSoAndCloses() {
		backend.stop();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Constant.appInfos = null;
		YGMainActivity splash = Robolectric.buildActivity(YGMainActivity.class).setup().get();
		assertEquals("亲，第一次进入需要联网哦", toast());
		assertTrue(splash.isFinishing());
	}
}
