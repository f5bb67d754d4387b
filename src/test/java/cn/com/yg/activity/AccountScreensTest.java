package cn.com.yg.activity;

import static cn.com.yg.activity.Screens.click;
import static cn.com.yg.activity.Screens.next;
import static cn.com.yg.activity.Screens.text;
import static cn.com.yg.activity.Screens.toast;
import static cn.com.yg.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;
import cn.com.yg.R;
import cn.com.yg.bean.DTNInfo;
import cn.com.yg.constant.Constant;
import cn.com.yg.utils.ServerApi;
import cn.com.yg.wxapi.WXPayEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	private Backend backend;

	@Before
	public void start() throws Exception {
		backend = Backend.start();
		Constant.dtnInfo = new DTNInfo();
	}

	@After
	public void stop() {
		ServerApi.setModel(RuntimeEnvironment.getApplication(), false);
		backend.stop();
	}

	private static void logIn(Activity login, String name, String password) {
		type(login, R.id.login_new_name, name);
		type(login, R.id.login_new_password, password);
		click(login, R.id.login_new_login);
	}

	@Test
	public void logInSaysWhatIsMissingShowsTheRefusalAndKeepsAutoLogin() {
		Activity login = Screens.open(Screens.intent("LoginNewActivity"));
		click(login, R.id.login_new_login);
		assertEquals("请输入用户名", toast());
		logIn(login, "10000001", "");
		assertEquals("请输入密码", toast());
		logIn(login, "10000001", "wrong1");
		assertEquals("用户名或密码错误", toast());
		assertFalse(login.isFinishing());

		logIn(login, "10000001", "123456");
		assertEquals("登录成功", toast());
		assertTrue(login.isFinishing());
		assertEquals("10000001", Constant.dtnInfo.getDtn());
		SharedPreferences saved = login.getSharedPreferences("userLoginInfo", Context.MODE_PRIVATE);
		assertTrue(saved.getBoolean("autoLogin", false));
		assertEquals("10000001", saved.getString("name", ""));
	}

	@Test
	public void registerOnTheServersPageThenLogInAndGoOnToTheCallerPage() throws Exception {
		Activity login = Screens.open(Screens.intent("LoginNewActivity").putExtra("callbackUrl", "http://www.shop.example/next"));
		click(login, R.id.login_new_register);
		Activity register = next(login);
		String page = shadowOf((WebView) register.findViewById(R.id.register_new_webView)).getLastLoadedUrl();
		assertEquals("http://sso.shop.example/mobile/regforapp.aspx", page);

		// what the page's form sends, as the web view would
		assertTrue(Screens.page(page, "Mobile=13900000009&Password=secret9&Password2=secret9").contains("注册成功"));

		click(register, R.id.register_new_back);
		((CheckBox) login.findViewById(R.id.login_new_auto_login)).setChecked(false);
		logIn(login, "13900000009", "secret9");
		assertEquals("登录成功", toast());
		assertEquals("http://www.shop.example/next", shadowOf(login).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void forgottenPasswordsAreResetOnTheServersPagesThenUsed() {
		Activity login = Screens.open(Screens.intent("LoginNewActivity"));
		click(login, R.id.get_password_view);
		String forget = shadowOf(login).getNextStartedActivity().getStringExtra("url");
		assertTrue(Screens.page(forget, null).contains("name=\"Phone\""));
		assertTrue(Screens.page(forget, "usercode=10000001&Phone=13800000002&Password=new123&Password2=new123").contains("会员号与手机号不符"));
		assertTrue(Screens.page(forget, "usercode=10000001&Phone=13800000001&Password=new123&Password2=new123").contains("密码已重置"));
		logIn(login, "10000001", "new123");
		assertEquals("登录成功", toast());

		Activity safety = Screens.open(Screens.intent("UserSafeCenterActivity"));
		click(safety, R.id.user_lost_pay_password);
		String forgetPay = shadowOf(safety).getNextStartedActivity().getStringExtra("url");
		assertTrue(Screens.page(forgetPay, null).contains("value=\"10000001\""));
		assertTrue(Screens.page(forgetPay, "usercode=10000001&Phone=13800000001&Password=777888&Password2=777888").contains("密码已重置"));
		Bundle pay = new Bundle();
		pay.putInt("type", 2);
		Activity update = Screens.open(new Intent(RuntimeEnvironment.getApplication(), UpdatePasswordActivity.class).putExtras(pay));
		type(update, R.id.old_password, "777888");
		type(update, R.id.new_password, "222333");
		type(update, R.id.new_password_agin, "222333");
		click(update, R.id.update_password_sure);
		assertEquals("修改成功", toast());
	}

	@Test
	public void aboutSwitchesToTheTestServerAfterLoggingInThere() {
		Activity about = Screens.open(Screens.intent("AboutActivity"));
		click(about, R.id.activity_about_title_tv);
		assertNull(shadowOf(about).getNextStartedActivity());
		click(about, R.id.activity_about_add_ll);
		click(about, R.id.activity_about_title_tv);
		Activity change = next(about);
		assertEquals("正式模式", text(change, R.id.txt_Test_Current_Model));

		click(change, R.id.btn_Test_Confirm);
		assertEquals("请输入测试环境用户名或密码", toast());
		type(change, R.id.txt_Test_User, "10000002");
		type(change, R.id.txt_Test_Pwd, "abcdef");
		click(change, R.id.btn_Test_Confirm);
		assertEquals("登录成功", toast());
		assertTrue(ServerApi.getModel(change));
		assertEquals("shop-test.example", Constant.getDomain());
		assertEquals("cn.com.yg.activity.YGMainActivity", shadowOf(change).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changeTheLoginPasswordThenThePayPassword() {
		Screens.login("10000001", "123456");
		Bundle login = new Bundle();
		login.putInt("type", 1);
		Activity update = Screens.open(new Intent(RuntimeEnvironment.getApplication(), UpdatePasswordActivity.class).putExtras(login));
		assertEquals("修改登录密码", text(update, R.id.update_password_title));
		Button sure = (Button) update.findViewById(R.id.update_password_sure);
		type(update, R.id.old_password, "123456");
		type(update, R.id.new_password, "abc789");
		assertFalse(sure.isEnabled());
		type(update, R.id.new_password_agin, "abc780");
		click(update, R.id.update_password_sure);
		assertEquals("新密码两次输入不一致", toast());
		type(update, R.id.new_password_agin, "abc789");
		click(update, R.id.update_password_sure);
		assertEquals("修改成功", toast());
		assertTrue(update.isFinishing());
		assertEquals("abc789", backend.user("10000001").get("Password").getAsString());

		Bundle pay = new Bundle();
		pay.putInt("type", 2);
		Activity payUpdate = Screens.open(new Intent(RuntimeEnvironment.getApplication(), UpdatePasswordActivity.class).putExtras(pay));
		assertEquals("修改支付密码", text(payUpdate, R.id.update_password_title));
		type(payUpdate, R.id.old_password, "000000");
		type(payUpdate, R.id.new_password, "222333");
		type(payUpdate, R.id.new_password_agin, "222333");
		click(payUpdate, R.id.update_password_sure);
		assertEquals("原密码错误", toast());
		assertFalse(payUpdate.isFinishing());
	}

	@Test
	public void webPageFollowsItsYouguLinks() throws Exception {
		Activity web = Screens.open(Screens.intent("WebActivity").putExtra("url", "http://m.shop.example/page.aspx"));
		WebView view = (WebView) web.findViewById(R.id.activity_web_webView);
		assertEquals("http://m.shop.example/page.aspx", shadowOf(view).getLastLoadedUrl());

		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "yougu://?2=12");
		Intent product = shadowOf(web).getNextStartedActivity();
		assertEquals("cn.com.yg.activity.ProductDetailActivity", product.getComponent().getClassName());
		assertEquals("12", product.getStringExtra("productId"));

		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "yougu://?beatPointCharge");
		ShadowActivity.IntentForResult buy = shadowOf(web).getNextStartedActivityForResult();
		assertEquals("JiYiSuo", buy.intent.getStringExtra("logo"));

		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://m.shop.example/next.aspx");
		assertEquals("http://m.shop.example/next.aspx", shadowOf(view).getLastLoadedUrl());

		Object bridge = shadowOf(view).getJavascriptInterface("YGWebInteration");
		Method buyCard = bridge.getClass().getMethod("buyMembershipCard", String.class);
		assertTrue(buyCard.isAnnotationPresent(JavascriptInterface.class));
		buyCard.setAccessible(true);
		buyCard.invoke(bridge, "{\"id\":\"ch_1\"}");
		Intent pay = shadowOf(web).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("{\"id\":\"ch_1\"}", pay.getStringExtra(WXPayEntryActivity.EXTRA_CHARGE));
	}
}
