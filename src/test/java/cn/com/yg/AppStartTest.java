package cn.com.yg;

import static cn.com.yg.Flow.follow;
import static cn.com.yg.Flow.show;
import static cn.com.yg.Flow.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;
import cn.com.yg.activity.LoginNewActivity;
import cn.com.yg.activity.MainTabActivity;
import cn.com.yg.activity.YGMainActivity;
import cn.com.yg.applicatiion.GuideActivity;
import cn.com.yg.bean.DTNInfo;
import cn.com.yg.constant.Constant;

/**
 * The program's start, and the README's start command: with the backend stand-in answering, the splash
 * loads the config and counts down its ad, the first-run guide is swiped through, and the main tabs show
 * (cart and user tab after logging in on the screen they ask for). Each screen shown is printed and saved
 * as a picture under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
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
	public void startShowsSplashGuideAndTheMainTabs() {
		YGMainActivity splash = Robolectric.buildActivity(YGMainActivity.class).setup().get();
		TextView skip = (TextView) splash.findViewById(R.id.activity_main_reciprocal_tv);
		waitFor(() -> skip.getVisibility() == View.VISIBLE);
		show(splash);

		GuideActivity guide = show(follow(GuideActivity.class));
		ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_guide_bg);
		for (int page = 1; page < 3; page++) {
			pages.setCurrentItem(page);
			show(guide, "page" + (page + 1));
		}
		guide.findViewById(R.id.bt_guide_exp).performClick();

		ActivityController<MainTabActivity> controller = Flow.controller(MainTabActivity.class);
		MainTabActivity main = controller.get();
		waitFor(() -> count(main, R.id.home_tj_gridview) > 0);
		show(main, "home");
		main.findViewById(R.id.activity_main_tab_product_list_rl).performClick();
		waitFor(() -> count(main, R.id.fragment_classification_of_product_lv) == 3);
		show(main, "categories");
		main.findViewById(R.id.activity_main_tab_more_rl).performClick();
		show(main, "more");

		main.findViewById(R.id.activity_main_tab_shopping_car_rl).performClick();
		controller.pause().stop();
		LoginNewActivity login = show(follow(LoginNewActivity.class));
		((TextView) login.findViewById(R.id.login_new_name)).setText("10000001");
		((TextView) login.findViewById(R.id.login_new_password)).setText("123456");
		login.findViewById(R.id.login_new_login).performClick();
		waitFor(login::isFinishing);
		controller.restart().resume();

		main.findViewById(R.id.activity_main_tab_shopping_car_rl).performClick();
		waitFor(() -> count(main, R.id.shopping_cart_list) == 2);
		show(main, "cart");
		main.findViewById(R.id.activity_main_tab_user_center_rl).performClick();
		show(main, "user");
		assertEquals("张三", ((TextView) main.findViewById(R.id.user_centre_name_tv)).getText().toString());
	}

	private static int count(MainTabActivity main, int listId) {
		AbsListView list = (AbsListView) main.findViewById(listId);
		return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}
}
