package cn.com.yg.activity;

import static cn.com.yg.activity.ProductScreensTest.row;
import static cn.com.yg.activity.ProductScreensTest.shown;
import static cn.com.yg.activity.ProductScreensTest.started;
import static cn.com.yg.activity.Screens.click;
import static cn.com.yg.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import cn.com.yg.R;
import cn.com.yg.Wait;

/** The 优享汇 store list as the home tab opens it, a store's page and its products. */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {

	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		JsonObject shop = backend.find("shops", "ShopId", "2").deepCopy();
		shop.addProperty("ShopId", 3);
		shop.addProperty("ShopName", "优选小店");
		backend.table("shops").add(shop);
		JsonObject product = backend.find("products", "ProductId", "1003").deepCopy();
		product.addProperty("ProductId", 3001);
		product.addProperty("ProductName", "纸巾");
		product.addProperty("ShopId", 3);
		product.addProperty("Sales", 999);
		product.addProperty("CreateTime", "2017-01-01");
		backend.table("products").add(product);
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static String names(ListView list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.append(i == 0 ? "" : ",").append(shown(row(list, i, R.id.item_you_xiang_hui_stroe_name_tv)));
		}
		return names.toString();
	}

	/** Opens the nav bar's popup at index and picks the item at position. */
	private static void choose(Activity stores, int index, int position) {
		ViewGroup bar = (ViewGroup) ((ViewGroup) stores.findViewById(R.id.activity_you_xiang_hui_stores_list_nbv)).getChildAt(0);
		bar.getChildAt(index).performClick();
		GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_classification_gv);
		grid.performItemClick(null, position, position);
	}

	@Test
	public void storesFilterByCategorySortByNameAndOpenAStoreWithItsProducts() {
		Activity stores = Screens.open(Screens.intent("YouXiangHuiStoreListActivity"));
		ListView list = (ListView) stores.findViewById(R.id.activity_you_xiang_hui_stores_list_lv);
		Wait.until(() -> list.getAdapter().getCount() == 3);
		assertEquals("优选小店,示例便利店,示例日用品店", names(list));
		choose(stores, 1, 2);
		assertEquals("示例便利店,示例日用品店,优选小店", names(list));
		choose(stores, 0, 2);
		assertEquals("优选小店,示例日用品店", names(list));

		list.performItemClick(null, 0, 0);
		Activity store = started(stores, "YouXiangHuiStoreInfoActivity");
		WebView page = (WebView) store.findViewById(R.id.activity_you_xiang_hui_store_info_web);
		assertEquals("http://mall.shop.example/mobile/shop.aspx?sid=3", shadowOf(page).getLastLoadedUrl());
		assertTrue(Screens.page(shadowOf(page).getLastLoadedUrl(), null).contains("<title>优选小店</title>"));
		click(store, R.id.activity_you_xiang_hui_store_info_tv);
		Activity products = started(store, "ClassProductActivity");
		ListView productList = (ListView) products.findViewById(R.id.class_product_search_word_listview);
		Wait.until(() -> productList.getAdapter().getCount() == 1);
		assertEquals("纸巾", shown(row(productList, 0, R.id.product_search_word_order_item_1_name)));
	}
}
