/*
 * Hosts the app's main screen: a bottom bar of five tabs (home, product categories, shopping cart,
 * user centre, more), each paired with a content container kept in tabViews. Selecting a tab
 * through onClick, onBackPressed or getCurrentTab first runs resetTabView, which greys every tab
 * and hides every container, then highlights one tab and shows its container. Fragments other than
 * home are created when their tab is first selected. The selected tab is kept in the shared static
 * Constant.tabNumber (1 home, 2 categories, 3 cart, 4 user centre, 5 more), which onResume and
 * onBackPressed read to restore or change the selection. Cart and user centre need
 * Constant.dtnInfo to report a logged-in user, or the login screen opens; onActivityResult routes
 * results from scan, search, payment and photo screens.
 */
package cn.com.yg.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseFragmentActivity;
import cn.com.yg.bean.DTNInfo;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.fragment.CarShoppingFragment;
import cn.com.yg.fragment.ClassificationOfProductFragment;
import cn.com.yg.fragment.HomePageFragment;
import cn.com.yg.fragment.MoreFragment;
import cn.com.yg.fragment.UserCentreFragment;
import cn.com.yg.modle.SingModle;
import cn.com.yg.utils.ServerApi;
import cn.com.yg.utils.TakeOrSelectPhotoManager;
import cn.com.yg.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName:MainTabActivity
 * @Description:主界面
 * 
 */
public class MainTabActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private ImageView activity_main_tab_home_page_iv,
			activity_main_tab_product_list_iv,
			activity_main_tab_shopping_car_iv,
			activity_main_tab_user_center_iv, activity_main_tab_more_iv;
	private TextView activity_main_tab_home_page_title_tv,
			activity_main_tab_product_list_tv,
			activity_main_tab_shopping_car_tv,
			activity_main_tab_user_center_tv, activity_main_tab_more_tv;
	/**
	 * Clickable tab bar cells; their ids are also the keys of tabViews and the cases of onClick.
	 */
	private View activity_main_tab_home_page_rl,
			activity_main_tab_product_list_rl,
			activity_main_tab_shopping_car_rl,
			activity_main_tab_user_center_rl, activity_main_tab_more_rl;

	/**
	 * Tab fragments stay null until their tab is first selected; later selections reuse the same
	 * instance instead of replacing it.
	 */
	private CarShoppingFragment mCarShoppingFragment;
	private MoreFragment mMoreFragment;
	private UserCentreFragment mUserCentreFragment;
	private ClassificationOfProductFragment mClassificationOfProductFragmet;
	/**
	 * Cart count badge, shown or hidden through showShoppingNum.
	 */
	private TextView activity_main_tab_shopping_car_number_tv;
	/**
	 * Counts back presses on the home tab: at 1 the next press shows the exit hint, at 2 the next
	 * press finishes the activity.
	 */
	private int backTimes = 1;
	/**
	 * Maps each tab cell id to the content container it shows; filled in initView and read with
	 * get, so any key used elsewhere must be put there or get returns null.
	 */
	HashMap<Integer, View> tabViews = new HashMap<Integer, View>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (ServerApi.getModel(this))
			ToastUtils.showToast(this, "测试模式");
		Constant.isHome = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab);
		initView();

		// Constant.dtnInfo may still be null here, because onResume is where it is created when
		// missing; the sign call runs only for a logged-in user.
		if(Constant.dtnInfo != null && Constant.dtnInfo.isLogoned()){
			SingModle singModle = new SingModle();
			singModle.sing();
		}
		// 主界面首页默认显示
		HomePageFragment homeFragment = new HomePageFragment();
		// Only the home fragment is added up front, with add; the other tabs fill their containers
		// with replace when first selected.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.myhome, homeFragment).commit();

		// Handles a productId extra from the launching intent; onNewIntent does the same for
		// intents delivered later to this existing instance.
		accordingArgsToProductDetailActivity(getIntent());
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		accordingArgsToProductDetailActivity(intent);
	}
	
	/**
	 * Opens ProductDetailActivity for the intent's productId extra, with type -1, 300 ms later.
	 * The Handler is created on the calling thread, the main thread in onCreate and onNewIntent,
	 * so the runnable runs there after those callbacks return. A missing or empty productId does
	 * nothing.
	 */
	private void accordingArgsToProductDetailActivity(final Intent intent){
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				String productId = intent.getStringExtra("productId");
				if(!TextUtils.isEmpty(productId)){

					Intent intentDetail = new Intent(MainTabActivity.this, ProductDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("productId", productId);
					bundle.putInt("type",-1);
					intentDetail.putExtras(bundle);
					startActivity(intentDetail);
				}
			}
		}, 300);


	}

	/**
	 * Set to 1 by onStop when the process has left the foreground, and to 0 otherwise; onResume
	 * reads it to sign again after a return from the background.
	 */
	private int in = 0;
	/**
	 * 程序是否已切到后台
	 * @param context
	 * @return
	 */
	public boolean isApplicationBroughtToBackground(final Context context) {
		final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		final List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.pid == android.os.Process.myPid()) {
					return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	// 初始化tab
	private void initView() {
		// Must run after setContentView, since every findViewById here reads the activity_main_tab
		// layout.
		activity_main_tab_home_page_rl = findViewById(R.id.activity_main_tab_home_page_rl);
		activity_main_tab_product_list_rl = findViewById(R.id.activity_main_tab_product_list_rl);
		activity_main_tab_shopping_car_rl = findViewById(R.id.activity_main_tab_shopping_car_rl);
		activity_main_tab_user_center_rl = findViewById(R.id.activity_main_tab_user_center_rl);
		activity_main_tab_more_rl = findViewById(R.id.activity_main_tab_more_rl);
		activity_main_tab_home_page_iv = (ImageView) findViewById(R.id.activity_main_tab_home_page_iv);
		activity_main_tab_product_list_iv = (ImageView) findViewById(R.id.activity_main_tab_product_list_iv);
		activity_main_tab_shopping_car_iv = (ImageView) findViewById(R.id.activity_main_tab_shopping_car_iv);
		activity_main_tab_user_center_iv = (ImageView) findViewById(R.id.activity_main_tab_user_center_iv);
		activity_main_tab_more_iv = (ImageView) findViewById(R.id.activity_main_tab_more_iv);

		activity_main_tab_home_page_title_tv = (TextView) findViewById(R.id.activity_main_tab_home_page_title_tv);
		activity_main_tab_product_list_tv = (TextView) findViewById(R.id.activity_main_tab_product_list_tv);
		activity_main_tab_shopping_car_tv = (TextView) findViewById(R.id.activity_main_tab_shopping_car_tv);
		activity_main_tab_user_center_tv = (TextView) findViewById(R.id.activity_main_tab_user_center_tv);
		activity_main_tab_more_tv = (TextView) findViewById(R.id.activity_main_tab_more_tv);
		activity_main_tab_shopping_car_number_tv = (TextView) findViewById(R.id.activity_main_tab_shopping_car_number_tv);
		// The five containers registered here are the ones resetTabView and the selection code
		// look up by cell id.
		tabViews.put(R.id.activity_main_tab_more_rl,
				findViewById(R.id.my_more));
		tabViews.put(R.id.activity_main_tab_home_page_rl,
				findViewById(R.id.myhome));
		tabViews.put(R.id.activity_main_tab_shopping_car_rl,
				findViewById(R.id.mybuy));
		tabViews.put(R.id.activity_main_tab_user_center_rl,
				findViewById(R.id.myinfo));
		tabViews.put(R.id.activity_main_tab_product_list_rl,
				findViewById(R.id.activity_goods_list));

		// All five cells share this activity as listener and are told apart by view id in onClick.
		activity_main_tab_home_page_rl.setOnClickListener(this);
		activity_main_tab_product_list_rl.setOnClickListener(this);
		activity_main_tab_shopping_car_rl.setOnClickListener(this);
		activity_main_tab_user_center_rl.setOnClickListener(this);
		activity_main_tab_more_rl.setOnClickListener(this);

	}

	// 重置tab样式
	public void resetTabView() {
		// Returns every tab to its unselected look and hides every container; each selection path
		// calls this first and then restyles one tab, so only one tab appears selected.
		activity_main_tab_more_rl.setBackgroundResource(R.drawable.touming);
		activity_main_tab_home_page_rl.setBackgroundResource(R.drawable.touming);
		activity_main_tab_product_list_rl
				.setBackgroundResource(R.drawable.touming);
		activity_main_tab_shopping_car_rl
				.setBackgroundResource(R.drawable.touming);
		activity_main_tab_user_center_rl
				.setBackgroundResource(R.drawable.touming);
		// fragment 重置

		tabViews.get(R.id.activity_main_tab_home_page_rl).setVisibility(
				View.GONE);
		tabViews.get(R.id.activity_main_tab_product_list_rl).setVisibility(
				View.GONE);
		tabViews.get(R.id.activity_main_tab_shopping_car_rl).setVisibility(
				View.GONE);
		tabViews.get(R.id.activity_main_tab_user_center_rl).setVisibility(
				View.GONE);
		tabViews.get(R.id.activity_main_tab_more_rl)
				.setVisibility(View.GONE);
		// 图片重置
		activity_main_tab_home_page_iv
				.setImageResource(R.drawable.icon_tab_home_page_unselected);

		activity_main_tab_product_list_iv
				.setImageResource(R.drawable.icon_tab_product_unselected);

		activity_main_tab_shopping_car_iv
				.setImageResource(R.drawable.icon_tab_shopping_car_unselected);

		activity_main_tab_user_center_iv
				.setImageResource(R.drawable.icon_tab_user_center_unselected);

		activity_main_tab_more_iv
				.setImageResource(R.drawable.icon_tab_more_unselected);

		// 字体颜色重置
		activity_main_tab_home_page_title_tv.setTextColor(Color.GRAY);
		activity_main_tab_product_list_tv.setTextColor(Color.GRAY);
		activity_main_tab_user_center_tv.setTextColor(Color.GRAY);
		activity_main_tab_shopping_car_tv.setTextColor(Color.GRAY);
		activity_main_tab_more_tv.setTextColor(Color.GRAY);

	}

	// 显示商品分类
	public void showClassificationOfProductFragmet(String producttype) {
		// Does not reset the other tabs itself; onClick runs resetTabView before calling it.
		tabViews.get(R.id.activity_main_tab_product_list_rl).setVisibility(
				View.VISIBLE);
		activity_main_tab_product_list_iv
				.setImageResource(R.drawable.icon_tab_product_selected);
		activity_main_tab_product_list_tv.setTextColor(getResources().getColor(
				R.color.title_color));
		activity_main_tab_product_list_rl
				.setBackgroundResource(R.drawable.bar_bottom_press);
		Constant.tabNumber = 2;
		// The first call creates the fragment with producttype as its argument; later calls keep
		// the instance and pass the new type to accordingProductTypeToShow, so the null from
		// onClick reaches it too.
		if (mClassificationOfProductFragmet == null) {
			mClassificationOfProductFragmet = ClassificationOfProductFragment
					.newInstance(producttype);
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.activity_goods_list,
							mClassificationOfProductFragmet).commit();
		} else {
			mClassificationOfProductFragmet
					.accordingProductTypeToShow(producttype);
		}
	}

	/**
	 * Shows the cart tab for a logged-in user. Otherwise it restores the highlight of the tab
	 * stored in Constant.tabNumber, which onClick had just cleared, and opens LoginNewActivity
	 * with tabNumber unchanged.
	 */
	private void showCarShoppingFragment() {
		if (Constant.dtnInfo.isLogoned()) {
			// Overwritten to 3 below; 3 is the value that stays.
			Constant.tabNumber = 1;
			activity_main_tab_shopping_car_rl
					.setBackgroundResource(R.drawable.bar_bottom_press);
			tabViews.get(R.id.activity_main_tab_shopping_car_rl)
					.setVisibility(View.VISIBLE);
			activity_main_tab_shopping_car_iv
					.setImageResource(R.drawable.icon_tab_shopping_car_selected);
			// 购物车
			activity_main_tab_shopping_car_tv.setTextColor(getResources()
					.getColor(R.color.title_color));

			Constant.tabNumber = 3;
			// An existing cart fragment reloads with getShopCardData(true); this also happens on
			// each onResume while the cart tab is current, through getCurrentTab.
			if (mCarShoppingFragment == null) {
				mCarShoppingFragment = new CarShoppingFragment();
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.mybuy, mCarShoppingFragment).commit();
			} else {
				mCarShoppingFragment.getShopCardData(true);
			}
		} else {
			getCurrentTab(Constant.tabNumber);
			Intent intent = new Intent(this, LoginNewActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * Shows the user centre tab; onClick calls it only for a logged-in user. An existing fragment
	 * gets doSomething instead of being replaced.
	 */
	private void getUserinfoSomethings() {
		Constant.tabNumber = 4;
		activity_main_tab_user_center_rl
				.setBackgroundResource(R.drawable.bar_bottom_press);
		tabViews.get(R.id.activity_main_tab_user_center_rl).setVisibility(
				View.VISIBLE);
		activity_main_tab_user_center_iv
				.setImageResource(R.drawable.icon_tab_user_center_selected);
		activity_main_tab_user_center_tv.setTextColor(getResources().getColor(
				R.color.title_color));
		Constant.tabNumber = 4;
		if (mUserCentreFragment == null) {
			mUserCentreFragment = new UserCentreFragment();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.myinfo, mUserCentreFragment).commit();
		} else {
			mUserCentreFragment.doSomething();
		}

		tabViews.get(R.id.activity_main_tab_user_center_rl).setVisibility(
				View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		// Clears all tabs before the case restyles one; for a cart or user centre tap without
		// login, getCurrentTab then puts back the previous selection.
		resetTabView();
		switch (view.getId()) {
		case R.id.activity_main_tab_home_page_rl:
			activity_main_tab_home_page_rl
					.setBackgroundResource(R.drawable.bar_bottom_press);
			activity_main_tab_home_page_iv
					.setImageResource(R.drawable.icon_tab_home_page_selected);
			activity_main_tab_home_page_title_tv.setTextColor(getResources()
					.getColor(R.color.title_color));
			tabViews.get(R.id.activity_main_tab_home_page_rl).setVisibility(
					View.VISIBLE);
			// The home fragment was added in onCreate, so this case only restyles the tab and
			// shows its container.
			Constant.tabNumber = 1;
			break;
		case R.id.activity_main_tab_product_list_rl:
			showClassificationOfProductFragmet(null);
			break;
		case R.id.activity_main_tab_shopping_car_rl:
			showCarShoppingFragment();
			break;
		case R.id.activity_main_tab_user_center_rl:
			// Constant.dtnInfo is non-null by now, because onResume creates it before the user can
			// tap.
			if (Constant.dtnInfo.isLogoned()) {
				getUserinfoSomethings();
			} else {
				getCurrentTab(Constant.tabNumber);
				Intent intent = new Intent(this, LoginNewActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.activity_main_tab_more_rl:// 更多

			activity_main_tab_more_rl
					.setBackgroundResource(R.drawable.bar_bottom_press);
			activity_main_tab_more_iv
					.setImageResource(R.drawable.icon_tab_more_selected);

			activity_main_tab_more_tv.setTextColor(getResources().getColor(
					R.color.title_color));
			tabViews.get(R.id.activity_main_tab_more_rl).setVisibility(
					View.VISIBLE);
			Constant.tabNumber = 5;
			// The more fragment is created once and gets no refresh call on later taps.
			if (mMoreFragment == null) {
				mMoreFragment = new MoreFragment();
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.my_more, mMoreFragment).commit();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		Constant.isHome = false;
		// Removes this activity from the default EventBus before the base class tears down.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Checked after super.onStop; a stop caused by another screen of this app leaves the
		// process in the foreground and in at 0, and only leaving the app sets it to 1.
		if(isApplicationBroughtToBackground(this)){
			in = 1;
		}else {
			in = 0;
		}
	}

	@Override
	public void onBackPressed() {
		// 判断当前tab是不是第一个，如果不是回到第一个菜单
		if (Constant.tabNumber != 1) {
			// Any non-home tab goes back to home with the same styling as the home case of
			// onClick, and backTimes is left as it was.
			resetTabView();
			activity_main_tab_home_page_rl
					.setBackgroundResource(R.drawable.bar_bottom_press);
			activity_main_tab_home_page_iv
					.setImageResource(R.drawable.icon_tab_home_page_selected);
			activity_main_tab_home_page_title_tv.setTextColor(getResources()
					.getColor(R.color.title_color));
			tabViews.get(R.id.activity_main_tab_home_page_rl).setVisibility(
					View.VISIBLE);
			Constant.tabNumber = 1;
			return;
		}
		// Example: on home, the first press shows the toast and backTimes becomes 2; the second
		// press finishes and sets it back to 1. A press on another tab in between does not reset
		// the count.
		if (backTimes == 2) {// 退出应用
			finish();
			backTimes = 1;
		} else {
			Toast.makeText(this, "再按一次,退出应用", Toast.LENGTH_SHORT).show();
			backTimes += 1;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (ServerApi.getModel(this)) {
			ToastUtils.showToast(this, "测试模式");
		}
		// Ensures dtnInfo exists before isLogoned is called here and in the tab code that follows.
		if(Constant.dtnInfo == null){
			Constant.dtnInfo = new DTNInfo();
		}
		// Signs again only after a stop that left the app in the background, and clears the flag
		// so one return triggers one sign.
		if(Constant.dtnInfo.isLogoned() && in == 1){
			in = 0;
			SingModle singModle = new SingModle();
			singModle.sing();
		}
		// Reapplies the stored tab, which also moves a logged-out user off the cart tab to home.
		getCurrentTab(Constant.tabNumber);

	}

	/**
	 * Restyles the bar for the tab in Constant.tabNumber; the tabNumber argument is not read, and
	 * callers pass Constant.tabNumber itself. Values outside 1 to 5 leave every tab reset and
	 * every container hidden.
	 */
	public void getCurrentTab(int tabNumber) {
		resetTabView();
		if (Constant.tabNumber == 1) {
			tabViews.get(R.id.activity_main_tab_home_page_rl).setVisibility(
					View.VISIBLE);
			activity_main_tab_home_page_rl
					.setBackgroundResource(R.drawable.bar_bottom_press);
			activity_main_tab_home_page_iv
					.setImageResource(R.drawable.icon_tab_home_page_selected);
			activity_main_tab_home_page_title_tv.setTextColor(getResources()
					.getColor(R.color.title_color));
		}
		if (Constant.tabNumber == 2) {

			activity_main_tab_product_list_iv
					.setImageResource(R.drawable.icon_tab_product_selected);
			activity_main_tab_product_list_tv.setTextColor(getResources()
					.getColor(R.color.title_color));
			tabViews.get(R.id.activity_main_tab_product_list_rl).setVisibility(
					View.VISIBLE);
			activity_main_tab_product_list_rl
					.setBackgroundResource(R.drawable.bar_bottom_press);

		}
		// Tab 3 while logged in hands over to showCarShoppingFragment, which styles the tab again
		// and refreshes or creates the cart. While logged out tabNumber becomes 1 and the method
		// recurses once to select home, after which the checks for 4 and 5 fail.
		if (Constant.tabNumber == 3) {
			tabViews.get(R.id.activity_main_tab_shopping_car_rl).setVisibility(
					View.VISIBLE);
			activity_main_tab_shopping_car_rl
					.setBackgroundResource(R.drawable.bar_bottom_press);
			activity_main_tab_shopping_car_iv
					.setImageResource(R.drawable.icon_tab_shopping_car_selected);

			// 购物车
			activity_main_tab_shopping_car_tv.setTextColor(getResources()
					.getColor(R.color.title_color));
			if (Constant.dtnInfo.isLogoned()) {
				showCarShoppingFragment();
			} else {
				Constant.tabNumber = 1;
				getCurrentTab(Constant.tabNumber);
			}

		}
		// Unlike tab 3, tabs 4 and 5 are only restyled here; their fragments get no refresh call.
		if (Constant.tabNumber == 4) {

			activity_main_tab_user_center_iv
					.setImageResource(R.drawable.icon_tab_user_center_selected);

			activity_main_tab_user_center_tv.setTextColor(getResources()
					.getColor(R.color.title_color));
			tabViews.get(R.id.activity_main_tab_user_center_rl).setVisibility(
					View.VISIBLE);
			activity_main_tab_user_center_rl
					.setBackgroundResource(R.drawable.bar_bottom_press);
		}
		if (Constant.tabNumber == 5) {
			activity_main_tab_more_rl
					.setBackgroundResource(R.drawable.bar_bottom_press);
			activity_main_tab_more_iv
					.setImageResource(R.drawable.icon_tab_more_selected);

			activity_main_tab_more_tv.setTextColor(getResources().getColor(
					R.color.title_color));

			// more
			tabViews.get(R.id.activity_main_tab_more_rl).setVisibility(
					View.VISIBLE);

		}

	}

	/**
	 * show false hides the badge and leaves its text as it was.
	 */
	public void showShoppingNum(boolean show, String number) {
		if (show) {
			activity_main_tab_shopping_car_number_tv.setText(number);
			activity_main_tab_shopping_car_number_tv.setVisibility(View.VISIBLE);
		} else
			activity_main_tab_shopping_car_number_tv.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result of the screen opened with request code 28 in the barcode branch below; its
		// yisibuy extra must be JSON with a boolean res. A malformed string only prints the stack
		// trace, and no toast appears.
		if (requestCode == 28 && resultCode == 28) {
			// 消费结果返回
			String jsonString = data.getStringExtra("yisibuy");
			try {
				JSONObject json = new JSONObject(jsonString);
				boolean res = json.getBoolean("res");
				if (res) {
					Toast.makeText(getApplicationContext(), "消费成功",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "消费失败",
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		if (requestCode == 23 && resultCode == 23) {
			// 扫码返回
			String barcode = data.getStringExtra("barcode");
			// Barcodes carrying all three of rocar=, cid= and edicode= are sent on with a
			// signature; any other barcode is looked up as a product under request code 11113.
			if (barcode.contains("rocar=") && barcode.contains("cid=")
					&& barcode.contains("edicode=")) {
				// Each value is the text after the first occurrence of its key up to the next &.
				// Example: a barcode ending in rocar=A1&cid=7&edicode=X gives rocar A1, cid 7 and
				// edicode X.
				String rocar = barcode.split("rocar=", 2)[1].split("&")[0];
				String cid = barcode.split("cid=", 2)[1].split("&")[0];
				String edicode = barcode.split("edicode=", 2)[1].split("&")[0];
				// Appends the node code and then an authstring, the MD5Util digest of node code,
				// cid, rocar and edicode joined in that order plus a fixed suffix; any change to
				// the order changes the digest.
				barcode = barcode + "&nodecode=" + Constant.dtnInfo.getDtn();
				barcode = barcode
						+ "&authstring="
						+ MD5Util
								.MD5String(Constant.dtnInfo.getDtn() + cid
										+ rocar + edicode
										+ "YOUR_AUTH_SALT");

				Intent intent = new Intent(this, NetWorkActivity.class);
				intent.putExtra("url", barcode);
				intent.putExtra("requestCode", 28);
				// The answer comes back through the request code 28 branch above.
				startActivityForResult(intent, 28);

			} else {
				// product
				Intent intent = new Intent(this, NetWorkActivity.class);
				intent.putExtra("barcode", barcode);
				intent.putExtra("requestCode", 11113);
				startActivityForResult(intent, 11113);
			}

		}
		// Codes 14 and 15 both open the search results screen with the returned products; 15 also
		// forwards the search word.
		if (requestCode == 14 && resultCode == 14) {
			Intent intent = new Intent(this, ProductsSearchWordActivity.class);
			intent.putExtra("products", data.getStringExtra("products"));
			startActivity(intent);

		}
		// Reached after NetWorkActivity resolves a plain barcode; ProductDetailActivity gets a
		// product extra with type 1 here, unlike the productId extra with type -1 sent from
		// accordingArgsToProductDetailActivity.
		if (requestCode == 11113 && resultCode == 11113) {
			// 扫描条码返回商品
			Intent intent = new Intent(this, ProductDetailActivity.class);
			intent.putExtra("product",
					data.getStringExtra("barcodeProduct"));
			intent.putExtra("type", 1);
			startActivity(intent);
		}

		if (requestCode == 15 && resultCode == 15) {
			Intent intent = new Intent(this, ProductsSearchWordActivity.class);
			intent.putExtra("products", data.getStringExtra("products"));
			intent.putExtra("searchWord", data.getStringExtra("searchWord"));
			startActivity(intent);
		}

		// Photo results are forwarded to the user centre fragment only when it has been created;
		// otherwise they are dropped.
		if ((requestCode == TakeOrSelectPhotoManager.TAKE_OR_SELECT_PHOTO_MANAGER_CAMERA_CROP_PATH_CODE
				|| requestCode == TakeOrSelectPhotoManager.TAKE_OR_SELECT_PHOTO_MANAGER_CAMERA_ONLY_REQUEST_CODE
				|| requestCode == TakeOrSelectPhotoManager.TAKE_OR_SELECT_PHOTO_MANAGER_SELECT_PHOTO_REQUEST_CODE)) {
			if (mUserCentreFragment != null)
				mUserCentreFragment.onActivityResult(requestCode, resultCode,
						data);
		}

	}

}
