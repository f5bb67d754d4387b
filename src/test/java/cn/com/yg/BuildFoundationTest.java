package cn.com.yg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.utils.ServerApi;

@RunWith(RobolectricTestRunner.class)
public class BuildFoundationTest {

	@After
	public void backToProduction() {
		ServerApi.setModel(RuntimeEnvironment.getApplication(), false);
	}

	@Test
	public void uniqueStrIsKeptForADayThenRenewed() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		String first = activity.getUniqueStr();
		assertTrue(first.matches("\\d{6}"));
		assertEquals(first, activity.getUniqueStr());

		SharedPreferences preferences = activity.getSharedPreferences("uniqueString", Context.MODE_PRIVATE);
		preferences.edit().putString("uniqueString", "XXXXXX")
				.putLong("firstTime", System.currentTimeMillis() - 25L * 60 * 60 * 1000).commit();
		String renewed = activity.getUniqueStr();
		assertNotEquals("XXXXXX", renewed);
		assertTrue(renewed.matches("\\d{6}"));
	}

	@Test
	public void testModeSwitchIsStoredAndMovesTheDomain() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(ServerApi.Domain, Constant.getDomain());
		ServerApi.setModel(context, true);
		ServerApi.IsTest = false;
		Constant.IsTest = false;
		assertTrue(ServerApi.getModel(context));
		assertEquals(ServerApi.Domain_Test, Constant.getDomain());
		assertEquals("http://sso." + ServerApi.Domain_Test + "/webservice/apploginService.aspx",
				ServerApi.Login_AppLoginService_Url());
	}

	@Test
	public void memberKeyIsTheMd5OfKeyAndUniqueStr() {
		assertEquals("E10ADC3949BA59ABBE56E057F20F883E", MD5Util.MD5String("123456"));
		assertEquals(MD5Util.MD5String("KEY" + "042719"), MD5Util.MD5Key("KEY", "042719"));
		assertEquals(MD5Util.MD5String(MD5Util.MD5String("DTN" + MD5Util.MD5String("pwd") + "auth") + "&u"),
				MD5Util.MD5Key("DTN", "auth", "pwd", "u"));
	}
}
