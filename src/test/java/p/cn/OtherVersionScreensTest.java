package p.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import cn.com.dalmetra.ui.AbroadProductFragment;
import cn.com.dalmetra.ui.ActiveAccountActivity;
import cn.com.dalmetra.ui.EvaluateActivity;
import cn.com.dalmetra.ui.YDHistoryActivity;
import cn.com.yg.R;
import cn.com.yg.Wait;
import cn.com.yg.activity.ClassProductActivity;
import cn.com.yg.activity.MainTabActivity;
import cn.com.yg.activity.NetWorkActivity;
import cn.com.yg.activity.ProductDetailActivity;
import cn.com.yg.bean.DTNInfo;
import cn.com.yg.constant.Constant;
import cn.jpush.android.api.JPushInterface;
import cn.p.dtn.dmtstores.AboutDMTActivity;
import cn.p.dtn.dmtstores.AdUrlActivity;
import cn.p.dtn.dmtstores.ShopDetailActivity;
import com.brareza.Zxing.Demo.CaptureContentActivity;
import p.cn.app.upgrade.UpdateVersion;
import p.cn.app.upgrade.UpdateVersionActivity;
import p.cn.gold.coin.activity.Sxuan2Activity;
import p.cn.gold.coin.activity.SxuanActivity;
import p.cn.insertion.activity.InsertionActivity;
import p.cn.insertion.activity.InsertionsActivity;
import p.cn.invite.friends.InviteFriendsSmsActivity;
import p.cn.orders.OrderDetailsActivity;
import p.cn.product.car.activity.ProductCarQueryActivity;
import p.cn.shake.ShakeHelpActivity;
import p.cn.shake.ShakeHistoryActivity;

/** The screens of other versions of the app (p.cn, cn.com.dalmetra, cn.p.dtn.dmtstores, com.brareza), opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.apache.http.impl.client", shadows = ShadowApacheHttpClient.class)
public class OtherVersionScreensTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		Constant.dtnInfo = new DTNInfo();
		Constant.dtnInfo.setDtn("10000001");
		Constant.dtnInfo.setKey("3F2A9C1E7B5D4A60");
		Constant.dtnInfo.setUniqueStr("123456");
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static View row(Activity activity, int list, int position) {
		ListView listView = (ListView) activity.findViewById(list);
		shadowOf(listView).populateItems();
		return listView.getChildAt(position);
	}

	/** As the category's filter button: parameter, then its value, then the filtered product list. */
	@Test
	public void filterACategoryByAParameterValue() {
		SxuanActivity filter = open(SxuanActivity.class, new Intent().putExtra("typeName", "坚果").putExtra("typeId", 111));
		assertEquals("规格", ((TextView) row(filter, R.id.list, 0)).getText().toString());
		filter.findViewById(R.id.tiaojian_OK).performClick();
		assertEquals("亲，不需要筛选了么", ShadowToast.getTextOfLatestToast());

		row(filter, R.id.list, 0).performClick();
		ShadowActivity.IntentForResult sent = shadowOf(filter).getNextStartedActivityForResult();
		Sxuan2Activity values = open(Sxuan2Activity.class, sent.intent);
		row(values, R.id.listView, 1).performClick();
		assertEquals(5, shadowOf(values).getResultCode());
		shadowOf(filter).receiveResult(sent.intent, 5, shadowOf(values).getResultIntent());
		assertEquals("当前已选条件:[1kg]", text(filter, R.id.tiaojian));
		assertEquals(Arrays.asList("12"), SxuanActivity.objectsvid);

		filter.findViewById(R.id.tiaojian_OK).performClick();
		Intent products = shadowOf(filter).getNextStartedActivity();
		assertEquals(ClassProductActivity.class.getName(), products.getComponent().getClassName());
		assertEquals(111, products.getIntExtra("typeId", 0));

		SxuanActivity none = open(SxuanActivity.class, new Intent().putExtra("typeName", "茶饮").putExtra("typeId", 121));
		Wait.until(none::isFinishing);
		assertEquals("该分类下不提供筛选", ShadowToast.getTextOfLatestToast());
	}

	/** Plugins: a plugin never switched is installed; uninstalling it moves it to the other list. */
	@Test
	public void uninstallAPlugin() {
		ActivityController<InsertionsActivity> controller = Robolectric.buildActivity(InsertionsActivity.class).setup();
		InsertionsActivity plugins = controller.get();
		ListView installed = (ListView) plugins.findViewById(R.id.insertions_yes_list);
		assertEquals(3, installed.getAdapter().getCount());
		assertEquals(View.GONE, plugins.findViewById(R.id.insertions_no).getVisibility());

		shadowOf(installed).performItemClick(0);
		InsertionActivity plugin = open(InsertionActivity.class, shadowOf(plugins).getNextStartedActivity());
		assertEquals("摇摇乐", text(plugin, R.id.insertion_name));
		assertEquals("已安装", text(plugin, R.id.insertion_state_tip));
		plugin.findViewById(R.id.insertion_state_change).performClick();
		assertEquals("未安装", text(plugin, R.id.insertion_state_tip));
		assertEquals("安装该插件", text(plugin, R.id.insertion_state_change));

		controller.pause().resume();
		assertEquals(2, installed.getAdapter().getCount());
		assertEquals(1, ((ListView) plugins.findViewById(R.id.insertions_no_list)).getAdapter().getCount());
	}

	/** The phone's contacts: two people. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] c : new String[][] { { "李四", "13800000002", "li si" }, { "王五", "13800000003", "wang wu" } }) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					row[i] = projection[i].equals(Phone.DISPLAY_NAME) ? c[0] : projection[i].equals(Phone.NUMBER) ? c[1]
							: projection[i].equals(Phone.SORT_KEY_ALTERNATIVE) ? c[2] : null;
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Picking a contact to invite: letter headers above the contacts; a tap returns the name and number. */
	@Test
	public void pickAContactToInvite() {
		ProviderInfo info = new ProviderInfo();
		info.authority = ContactsContract.AUTHORITY;
		Robolectric.buildContentProvider(Contacts.class).create(info);
		InviteFriendsSmsActivity pick = open(InviteFriendsSmsActivity.class, new Intent());
		assertEquals("L", ((TextView) row(pick, R.id.invite_friends_sms_list, 0).findViewById(R.id.invite_friend_sms_item_1_text)).getText().toString());
		assertEquals("王五", ((TextView) row(pick, R.id.invite_friends_sms_list, 3).findViewById(R.id.invite_friend_sms_item_2_name)).getText().toString());

		shadowOf((ListView) pick.findViewById(R.id.invite_friends_sms_list)).performItemClick(3);
		assertEquals(111129, shadowOf(pick).getResultCode());
		assertEquals("王五", shadowOf(pick).getResultIntent().getStringExtra("smsName"));
		assertEquals("13800000003", shadowOf(pick).getResultIntent().getStringExtra("smsPhone"));
	}

	/** A finished order: rate its item (EvaluateActivity through NetWorkActivity 504); the row then shows it is rated. */
	@Test
	public void rateTheItemOfAnOrder() {
		String order = "{\"Success\":true,\"Message\":\"\",\"TotalPrice\":58.0,\"OrderNo\":20160301,\"ShopName\":\"示例便利店\","
				+ "\"ShopId\":1,\"StatusString\":\"交易成功\",\"Consignee\":\"张三\",\"Phone\":\"13800000001\",\"ConsigneeAdd\":\"北京市东城区东长安街3号\","
				+ "\"OrderItemList\":[{\"IsVote\":false,\"BuyNumber\":1,\"Express\":\"顺丰\",\"ExpressNo\":\"SF001\",\"Tax\":\"个人\",\"Price\":58.0,"
				+ "\"ProductId\":1001,\"ProductName\":\"坚果礼盒\",\"ProductPic\":\"\",\"PayType\":\"余额支付\",\"DetailOrderNo\":3001}]}";
		OrderDetailsActivity details = open(OrderDetailsActivity.class, new Intent().putExtra("orderDetails", order));
		assertEquals("58.0", text(details, R.id.new_order_moneny));
		assertEquals("顺丰（SF001）", ((TextView) row(details, R.id.new_order_listView, 0).findViewById(R.id.order_details_item_express)).getText().toString());
		TextView rate = (TextView) row(details, R.id.new_order_listView, 0).findViewById(R.id.my_evaluate_button);
		assertEquals("未评价", rate.getText().toString());

		rate.performClick();
		ShadowActivity.IntentForResult toRate = shadowOf(details).getNextStartedActivityForResult();
		EvaluateActivity evaluate = open(EvaluateActivity.class, toRate.intent);
		((RatingBar) evaluate.findViewById(R.id.evaluate_point)).setRating(5);
		((EditText) evaluate.findViewById(R.id.evaluate_content)).setText("包装完好");
		evaluate.findViewById(R.id.evaluate_submit).performClick();
		ShadowActivity.IntentForResult send = shadowOf(evaluate).getNextStartedActivityForResult();
		NetWorkActivity network = open(NetWorkActivity.class, send.intent);
		Wait.until(network::isFinishing);
		shadowOf(evaluate).receiveResult(send.intent, shadowOf(network).getResultCode(), shadowOf(network).getResultIntent());
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		assertEquals(505, shadowOf(evaluate).getResultCode());
		assertEquals(1, backend.table("shopVotes").size());

		shadowOf(details).receiveResult(toRate.intent, 505, null);
		assertEquals("已评价", ((TextView) row(details, R.id.new_order_listView, 0).findViewById(R.id.my_evaluate_button)).getText().toString());
	}

	private static Intent push(String extras) {
		return new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage("cn.com.yg").putExtra(JPushInterface.EXTRA_EXTRA, extras);
	}

	private static Intent opened(Intent push) {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	/** An opened push message shows the product, the page or the home it names; a product link on the page opens the product. */
	@Test
	public void anOpenedPushShowsWhatItNames() {
		Intent product = opened(push("{\"key\":\"productid\",\"value\":\"1001\"}"));
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("1001", product.getStringExtra("productId"));
		Intent page = opened(push("{\"key\":\"url\",\"value\":\"http://www.shop.example/\"}"));
		assertEquals(AdUrlActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(MainTabActivity.class.getName(), opened(push("{}")).getComponent().getClassName());

		AdUrlActivity web = open(AdUrlActivity.class, page);
		WebView webView = (WebView) web.findViewById(R.id.home_webView);
		assertEquals("http://www.shop.example/", shadowOf(webView).getLastLoadedUrl());
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "yougu://?2=1002");
		assertEquals("1002", shadowOf(web).getNextStartedActivity().getStringExtra("productId"));
	}

	/** The update check as the about screen makes it: the latest version is told so; one below the minimum gets the forced update screen. */
	@Test
	public void updateCheck() {
		AboutDMTActivity about = open(AboutDMTActivity.class, new Intent());
		about.findViewById(R.id.home_more_update).performClick();
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

		UpdateVersion.function(about, null, "0.9");
		Wait.until(() -> shadowOf(about).peekNextStartedActivity() != null);
		Intent update = shadowOf(about).getNextStartedActivity();
		assertEquals("2", update.getStringExtra("result"));
		UpdateVersionActivity screen = open(UpdateVersionActivity.class, update);
		assertEquals("你当前的版本号：1.0", text(screen, R.id.bhh));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** Activating an account: the member's name shows once a known phone number is typed. */
	@Test
	public void activateAnAccountShowsTheMember() {
		ActiveAccountActivity active = open(ActiveAccountActivity.class, new Intent().putExtra("code", "A1B2C3"));
		active.findViewById(R.id.code_active).performClick();
		assertEquals("激活号码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) active.findViewById(R.id.active_person_num)).setText("13800000001");
		Wait.until(() -> "张三".equals(text(active, R.id.active_person_name)));
	}

	/** The other screens open with their layouts, from the extras their callers give. */
	@Test
	public void theOtherScreensOpenWithTheirLayouts() {
		CaptureContentActivity scanned = open(CaptureContentActivity.class, new Intent().putExtra("text", "6900000010017"));
		assertEquals("6900000010017", text(scanned, R.id.capture_content_content));
		CaptureContentActivity link = open(CaptureContentActivity.class, new Intent().putExtra("text", "http://www.shop.example/?a=1"));
		assertTrue(shadowOf((WebView) link.findViewById(R.id.capture_content_webView)).getLastLoadedUrl()
				.startsWith("http://www.shop.example/?a=1&NodeCode=10000001&sid=81123&tm="));

		ProductCarQueryActivity card = open(ProductCarQueryActivity.class, new Intent().putExtra("list", "[{\"CardNo\":\"C001\",\"Amount\":100,"
				+ "\"CardStatus\":\"正常\",\"AuditStatus\":\"已审核\",\"UserName\":\"张三\",\"Contact\":\"13800000001\",\"CompanyName\":\"示例便利店\","
				+ "\"CompanyAddress\":\"北京市\",\"ProductName\":\"坚果礼盒\",\"ProductDescription\":\"六种坚果\"}]"));
		assertEquals("C001", text(card, R.id.product_car_query_car_id));
		assertEquals("六种坚果", text(card, R.id.product_car_query_car_product_info));

		ShakeHistoryActivity shake = open(ShakeHistoryActivity.class, new Intent().putExtra("GetShakeHistory", "{\"IsSuccess\":true,"
				+ "\"Message\":\"\",\"Amount\":3.5,\"userHis\":[{\"cvAmount\":1.5,\"YaoTime\":\"2016-03-01\"},{\"cvAmount\":2.0,\"YaoTime\":\"2016-03-02\"}]}"));
		assertEquals("3.5SV", text(shake, R.id.shake_total_cv));
		assertEquals("2.0SV", ((TextView) row(shake, R.id.shake_history_listview, 1).findViewById(R.id.shake_history_item_cv)).getText().toString());
		shake.findViewById(R.id.shake_history_previous_month).performClick();
		assertEquals(104, shadowOf(shake).getNextStartedActivity().getIntExtra("requestCode", 0));

		assertEquals("摇摇乐说明", text(open(ShakeHelpActivity.class, new Intent()), R.id.product_detail_name));
		ShopDetailActivity shop = open(ShopDetailActivity.class, new Intent().putExtra("shopName", "示例便利店")
				.putExtra("shopProducts", "{\"ProductList\":[{\"ProductName\":\"坚果礼盒\"}]}"));
		assertEquals("示例便利店", text(shop, R.id.shop_detail_name));
		YDHistoryActivity oil = open(YDHistoryActivity.class, new Intent());
		assertEquals("当前没有记录", ((TextView) oil.getListView().getEmptyView()).getText().toString());

		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AbroadProductFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		assertFalse(host.findViewById(R.id.abroad_product_listView) == null);
		Wait.until(() -> "网络错误，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
	}
}
