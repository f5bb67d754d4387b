/*
 * Shows the products of one category as a list that loads page by page over a SOAP call, sorted by
 * price or by buy count, ascending or descending. onCreate builds the views, then after a 200 ms
 * delay reads typeName and typeId from the launching Intent and requests page 1. Every reply goes
 * through a wrapper Handler that drops replies to superseded requests, then reaches handler, which
 * parses the JSON and grows the adapter. Scrolling to the bottom asks for the next page, and
 * tapping a sort button clears the list and starts again from page 1. The fields currentPageIndex,
 * totalCount, isLoading and requestSerial are shared by all these steps.
 */
package cn.com.dalmetra.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.n2013.widget.LinearLayoutIndicator;
import cn.com.dalmetra.entity.ShopProduct;
import cn.com.dalmetra.http.HttpClientV2ForSoap;
import cn.com.dalmetra.utils.DialogUtils;
import cn.com.dalmetra.utils.ImageLoadApiV1;
import cn.com.dalmetra.utils.ServerApi;
import cn.com.yg.R;
import cn.p.dtn.dmtstores.ActivityUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import p.cn.gold.coin.activity.SxuanActivity;

public class ClassProductActivity extends Activity implements OnClickListener, OnItemClickListener,
		OnScrollListener {
	/**
	 * Last page requested, counted from 1; it is 0 only before the first request. It is raised
	 * before each request and lowered again when a load-more request fails.
	 */
	private int currentPageIndex = 0;
	private TextView titleView;
	private ListView productListView;
	/**
	 * Holds the reply's PageCount, so it is a number of pages, not of products; it is compared
	 * with currentPageIndex to decide whether more pages exist.
	 */
	private int totalCount;
	/**
	 * True while a scroll-triggered request is pending; it blocks a second load-more until
	 * loadingComplete clears it.
	 */
	private boolean isLoading = false;
	private ProductAdapter productAdapter;
	private Gson gson;
	private LinearLayoutIndicator linearLayoutIndicator;
	private ImageLoadApiV1 imageLoadApiV1;
	private ImageView priceImage;
	private ImageView numBerImage;
	private int currentOrderType = 0;
	private View footerView;
	private AnimationDrawable animationDrawable;
	/**
	 * Keeps footerView from being added to the list twice.
	 */
	private boolean isAddFooterViews = false;
	private String currentOrderItem;
	private int typeId;
	private static final int MSG = 1;
	private Button priceBtn, numberBtn;
	private DialogUtils dialogUtils;
	private HashMap<String, Object> params;
	private String typeName;
	private Type currentType = Type.PRICEASC;
	/**
	 * Raised by one per request; only the reply whose captured serial still equals this value is
	 * handled.
	 */
	private int requestSerial = 0;

	/**
	 * Each constant pairs the orderType number sent to the server with the orderItem field name.
	 * Both ascending constants send 0 and both descending ones send 1.
	 */
	public enum Type {
		PRICEASC(0, "price"), PRICEDESC(1, "price"), SALEASC(0, "buycount"), SALEDESC(
				1, "buycount");
		public int TYPE;
		public String value;

		private Type(int TYPE, String value) {
			this.TYPE = TYPE;
			this.value = value;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_product_activity);
		initView();
		initRequest();

		// The contains check keeps this instance from being registered twice in the shared list.
		if (!ActivityUtil.goToShopCartActivitys.contains(this)) {
			ActivityUtil.goToShopCartActivitys.add(this);
		}
	}

	private void initRequest() {
		// The request starts 200 ms after onCreate. Because the Runnable reads currentType only
		// when it runs, a sort click made before then changes the first request.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				typeName=getIntent().getStringExtra("typeName");
				titleView.setText(getIntent().getStringExtra("typeName"));
				typeId = getIntent().getIntExtra("typeId", -1);
				currentOrderItem = "buycount";
				if (dialogUtils == null) {
					dialogUtils = new DialogUtils(ClassProductActivity.this);
				}
				dialogUtils.show();
				// The pre-increment moves currentPageIndex from 0 to 1, so the first request asks
				// for page 1.
				requestDataSource(++currentPageIndex, currentType.value,currentType.TYPE);
			}
		}, 200);

	}

	private Button SXbutt;

	private void initView() {
		SXbutt = (Button) findViewById(R.id.sxButt);

		SXbutt.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.class_product_title);

		priceBtn = (Button) findViewById(R.id.class_product_select_type01);
		priceImage = (ImageView) findViewById(R.id.class_product_select_type01_icon);
		numberBtn = (Button) findViewById(R.id.class_product_select_type02);
		numBerImage = (ImageView) findViewById(R.id.class_product_select_type02_icon);

		productListView = (ListView) findViewById(R.id.class_product_search_word_listview);

		priceBtn.setOnClickListener(this);
		numberBtn.setOnClickListener(this);
		productListView.setOnItemClickListener(this);
		imageLoadApiV1 = ImageLoadApiV1.getIntance(getApplicationContext());

		// 初始化foot
		footerView = getLayoutInflater()
				.inflate(R.layout.list_foot_new, null);
		ImageView img = (ImageView) footerView
				.findViewById(R.id.list_foot_net_work_icon);
		// Background of the footer's icon; loadingMoreData starts it and loadingComplete stops it.
		animationDrawable = (AnimationDrawable) img.getBackground();
		productListView.setOnScrollListener(this);
		// 分类类别的
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.product_class_type_tab_view);
		linearLayoutIndicator = (LinearLayoutIndicator) findViewById(R.id.product_class_indicator_view);
		linearLayoutIndicator.setLinearLayout(linearLayout);
		// Position 1 goes with the price tab and position 0 with the sales tab, so this matches
		// the starting PRICEASC order.
		linearLayoutIndicator.setCurrenCheckPosition(1);
		linearLayoutIndicator.setMargin(30);
		setIndicator();
	}

	private void requestDataSource(int pageIndex, String orderItem,
			int orderType) {
		if (params == null) {
			params = new HashMap<String, Object>();
		}
		// The map is reused by every request, so it is cleared to rebuild all keys from the
		// current arguments.
		params.clear();
		params.put("typeid", typeId);
		params.put("clientId", 2);
		params.put("pageIndex", pageIndex);
		params.put("orderItem", orderItem);
		params.put("orderType", orderType);
		params.put("auth", "test");
		// Example: a price click sends serial 2 and a sales click then sends serial 3. If the
		// reply to serial 2 arrives after that, 2 no longer equals requestSerial and the reply is
		// dropped, so stale rows never mix into the new order.
		final int serial = ++requestSerial;
		HttpClientV2ForSoap.funtion(new Handler() {
			public void handleMessage(Message msg) {
				// Replies to a request superseded by a newer one are dropped.
				if (serial == requestSerial) {
					handler.handleMessage(msg);
				}
			}
		}, ServerApi.dmtUrl(), params,
				"GetProductAndSortV2", "GetProductAndSortV2Result",
				"http://tempuri.org/", 1);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// This code closes the dialog and the loading footer and steps the page back; product
			// data is parsed only for MSG.
			if (msg.what == 11117) {
				if (dialogUtils != null) {
					dialogUtils.close();
				}
				// Only a load-more request rolls the page back, so the next scroll to the bottom
				// asks for the same page again. A failed first request leaves currentPageIndex at
				// 1.
				if (isLoading) {
					currentPageIndex--;
					loadingComplete();
				}
			}
			switch (msg.what) {
			case MSG:
				dialogUtils.close();
				try {
					// The footer is hidden and isLoading cleared before parsing, so a
					// JSONException still leaves the list able to load more.
					loadingComplete();
					setDataToView((String) msg.obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	/**
	 * Any reply whose Success is false, on any page, shows a toast and closes the screen.
	 * Otherwise the products are either appended to the adapter or used to create it.
	 */
	private void setDataToView(String jsonString) throws JSONException {
		if (gson == null) {
			gson = new Gson();
		}
		JSONObject jsonObject = new JSONObject(jsonString);
		if (jsonObject.getBoolean("Success")) {
			// 先添加更多状态
			totalCount = jsonObject.getInt("PageCount");
			// On the first page this runs before setAdapter, so the footer is already part of the
			// list when the adapter is attached.
			isAddFooterView();
			ArrayList<ShopProduct> shopProductlist = gson.fromJson(
					jsonObject.getString("ProductList"),
					new TypeToken<List<ShopProduct>>() {
					}.getType());
			if (productAdapter != null) {
				productAdapter.addMoreProduct(shopProductlist);
			} else {
				productAdapter = new ProductAdapter(shopProductlist);
				productListView.setAdapter(productAdapter);
			}
		} else {
			Toast.makeText(this, "没有合适该分类下的产品", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	// 要添加更多的状态
	private void isAddFooterView() {
		// Example: with PageCount 3, pages 1 and 2 add the footer once, hidden, and page 3 removes
		// it because 3 < 3 fails.
		if (currentPageIndex < totalCount) {
			if (!isAddFooterViews) {
				isAddFooterViews = true;
				productListView.addFooterView(footerView);
				footerView.setVisibility(View.GONE);
			}
		} else {
			if (productListView.getFooterViewsCount() > 0) {
				productListView.removeFooterView(footerView);
			}
		}
	}

	private void loadingMoreData() {
		footerView.setVisibility(View.VISIBLE);
		animationDrawable.start();
	}

	/**
	 * 刷新完成
	 */
	private void loadingComplete() {
		footerView.setVisibility(View.GONE);
		animationDrawable.stop();
		isLoading = false;
	}

	// adapter
	private class ProductAdapter extends BaseAdapter {
		private ArrayList<ShopProduct> dataSource;

		public ProductAdapter(ArrayList<ShopProduct> dataSource) {
			this.dataSource = dataSource;
		}

		@Override
		public int getCount() {
			return dataSource.size();
		}

		@Override
		public Object getItem(int position) {
			return dataSource.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setDataSource(ArrayList<ShopProduct> dataSource) {
			this.dataSource = null;
			this.dataSource = dataSource;
			notifyDataSetChanged();
		}

		public void addMoreProduct(ArrayList<ShopProduct> shopProductlist) {
			// Appends to the list the adapter was built with; onClick clears that same list
			// through getDataSourse.
			dataSource.addAll(shopProductlist);
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row keeps its ViewHolder in the tag, so findViewById runs only for newly
			// inflated rows.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.product_search_word_order_item, null);
				holder = new ViewHolder();
				holder.goods_ico = (ImageView) convertView
						.findViewById(R.id.product_search_word_order_item_1_icon);
				holder.goods_name = (TextView) convertView
						.findViewById(R.id.product_search_word_order_item_1_name);
				holder.good_price = (TextView) convertView
						.findViewById(R.id.product_search_word_order_item_1_price);
				holder.view = (View) convertView
						.findViewById(R.id.product_search_word_order_item_1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ShopProduct shopProduct = dataSource.get(position);
			imageLoadApiV1.displayImage(shopProduct.Picture, holder.goods_ico);
			holder.goods_name.setText(shopProduct.ProductName);
			// Concatenating with an empty string makes the price text, so setText(int) is never
			// mistaken for a resource id.
			holder.good_price.setText(shopProduct.Price + "");
			return convertView;
		}

		public class ViewHolder {
			public TextView goods_name;
			public ImageView goods_ico;
			public TextView good_price;
			public View view;
			public RatingBar ratingBar;
		}

		public ArrayList<ShopProduct> getDataSourse() {
			return dataSource;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The loading footer row has no product behind it.
		if (position >= productAdapter.getDataSourse().size()) {
			return;
		}
		ShopProduct shopProduct = (ShopProduct) productAdapter.getDataSourse()
				.get(position);
		cn.com.dalmetra.utils.ActivityUtil.toProductActivity(this, shopProduct.ProductId, false, null,
				null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.class_product_select_type01:// 价格
			// Repeated clicks toggle between ascending and descending. Coming from a sales order,
			// a click always gives PRICEASC.
			currentType = currentType.equals(Type.PRICEASC) ? Type.PRICEDESC
					: Type.PRICEASC;
			linearLayoutIndicator.setCurrenCheckPosition(1);
			break;
		case R.id.class_product_select_type02:// 销量
			currentType = currentType.equals(Type.SALEASC) ? Type.SALEDESC
					: Type.SALEASC;
			linearLayoutIndicator.setCurrenCheckPosition(0);
			break;
		case R.id.sxButt://筛选按钮
			// This button also falls through to the reload below, so the list is cleared and
			// reloaded as well.
			Intent inrIntent = new Intent();
			inrIntent.putExtra("typeName", typeName);
			inrIntent.putExtra("typeId", typeId);
			inrIntent.setClass(ClassProductActivity.this, SxuanActivity.class);
			startActivity(inrIntent);
			break;
		default:
			break;
		}
		setIndicator();
		// Until the first page has arrived, a click only changes currentType and the icons, and no
		// request is sent.
		if (productAdapter != null) {
			productAdapter.getDataSourse().clear();
			if (productListView.getFooterViewsCount() > 0) {
				productListView.removeFooterView(footerView);
				// Cleared so that isAddFooterView can add the footer again after the reload.
				isAddFooterViews = false;
			}
			productAdapter.notifyDataSetChanged();
			// Reset and then raised, so the reload always asks for page 1.
			currentPageIndex = 0;
			dialogUtils.show();
			currentPageIndex++;
			requestDataSource(currentPageIndex, currentType.value,currentType.TYPE);
		}
	}

	private void setIndicator() {
		switch (currentType) {
		case PRICEASC:
			priceImage.setImageResource(R.drawable.search_indicator_up);
			numBerImage.setImageResource(R.drawable.search_indicator);
			break;
		case PRICEDESC:
			priceImage.setImageResource(R.drawable.search_indicator_down);
			numBerImage.setImageResource(R.drawable.search_indicator);
			break;
		case SALEASC:
			priceImage.setImageResource(R.drawable.search_indicator);
			numBerImage.setImageResource(R.drawable.search_indicator_up);
			break;
		case SALEDESC:
			priceImage.setImageResource(R.drawable.search_indicator);
			numBerImage.setImageResource(R.drawable.search_indicator_down);
			break;
		default:
			break;
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The ListView's own adapter also counts the footer row. When the footer is attached, this
		// is true once that footer row is the last one visible.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& productListView.getAdapter().getCount() - 1 == productListView
						.getLastVisiblePosition()) {
			// 判断是否滚动到底部
			if (currentPageIndex < totalCount && !isLoading) {
				isLoading = true;
				loadingMoreData();
				currentPageIndex++;
				requestDataSource(currentPageIndex, currentType.value,currentType.TYPE);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

}
