/*
 * Shows a paged, sortable product list for one category or store, chosen by the launching intent.
 * onCreate builds the views and requests page 1. The sort buttons change currentType, clear the
 * list and request page 1 again, and scrolling to the last row at rest requests the next page
 * while pages remain. Each response is appended to ProductAdapter, and a row click opens the
 * product detail screen. currentPageIndex, totalCount and requestGeneration are shared by the
 * request callbacks and the UI handlers to keep paging consistent and to drop replies from an
 * older sort.
 */
package cn.com.yg.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.bean.GetProductAndSortResultBean;
import cn.com.yg.bean.HomePageProduct.ProductList;
import cn.com.yg.modle.HttpRequsetManager;
import cn.com.yg.utils.ActivityUtil;
import cn.com.yg.view.LinearLayoutIndicator;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: ClassProductActivity
 * </p>
 * <p>
 * Description: 类名>>商品列表界面
 * </p>
 */
public class ClassProductActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	private TextView titleView;

	private Button priceBtn;
	private ImageView priceImage;
	private Button numberBtn;
	private ImageView numBerImage;

	private ListView productListView;

	/**
	 * Last page requested so far; it is incremented before each request, so 0 means nothing has
	 * been asked for yet.
	 */
	private int currentPageIndex = 0;
	/**
	 * Page count from the latest successful response; more pages load only while currentPageIndex
	 * is below it, e.g. with 3 pages loading stops once page 3 has been requested.
	 */
	private int totalCount;
	// 每次重新排序加一，用于丢弃旧排序的返回结果
	private int requestGeneration = 0;

	/**
	 * Pairs a sort field name with an order code, TYPE 0 for ascending and 1 for descending, both
	 * sent as strings with the request.
	 */
	public enum Type {
		PRICEASC(0, "price"), PRICEDESC(1, "price"), SALEASC(0, "buycount"), SALEDESC(1, "buycount");

		public int TYPE;
		public String value;

		private Type(int type, String value) {
			TYPE = type;
			this.value = value;
		}
	}

	// 默认是升序
	private Type currentType = Type.PRICEASC;
	private ProductAdapter productAdapter;
	private LinearLayoutIndicator linearLayoutIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_product_activity);
		initView();
		// The pre-increment makes the first request ask for page 1.
		sendGetProductAndSortRequest(++currentPageIndex, currentType.value, currentType.TYPE);
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.class_product_title);

		priceBtn = (Button) findViewById(R.id.class_product_select_type01);
		priceImage = (ImageView) findViewById(R.id.class_product_select_type01_icon);
		numberBtn = (Button) findViewById(R.id.class_product_select_type02);
		numBerImage = (ImageView) findViewById(R.id.class_product_select_type02_icon);

		productListView = (ListView) findViewById(R.id.class_product_search_word_listview);
		priceBtn.setOnClickListener(this);
		numberBtn.setOnClickListener(this);

		productListView.setOnItemClickListener(this);
		productListView.setOnScrollListener(this);

		// 添加indicator，默认价格升序
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.product_class_type_tab_view);
		linearLayoutIndicator = (LinearLayoutIndicator) findViewById(R.id.product_class_indicator_view);
		linearLayoutIndicator.setLinearLayout(linearLayout);
		// index=0表示销量，1价格
		linearLayoutIndicator.setCurrenCheckPosition(1);
		linearLayoutIndicator.setMargin(30);
		setIndicator();

		productAdapter = new ProductAdapter();
		productListView.setAdapter(productAdapter);
	}

	/**
	 * @param pageIndex
	 *            页码
	 * @param orderItem
	 *            排序字段
	 * @param orderType
	 *            或者是升序或者是降序
	 */
	private void sendGetProductAndSortRequest(final int pageIndex, String orderItem, int orderType) {
		// 获取分类名称
		String typeName = getIntent().getStringExtra("typeName");
		// Captured at send time; the callbacks compare it with the current counter, so a reply for
		// a sort the user has already replaced is ignored instead of being mixed into the new
		// list.
		final int generation = requestGeneration;
		
		HttpRequsetManager.HttpRequestCallBack callBack = new HttpRequsetManager.HttpRequestCallBack() {

			@Override
			public void onSuccess(Object object) {
				if (generation != requestGeneration) {
					return;
				}
				GetProductAndSortResultBean resultBean = (GetProductAndSortResultBean) object;

				if (resultBean.getSuccess()) {

					totalCount = resultBean.getPageCount();

					List<ProductList> shopProducts = resultBean.getProductList();
					// Pages are appended in arrival order, so the list grows with each successful
					// scroll-triggered request.
					productAdapter.addMoreProduct(shopProducts);

				} else {
					Toast.makeText(ClassProductActivity.this, "没有合适该分类下的产品", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(String errorMsg) {
				if (generation != requestGeneration) {
					return;
				}
				// The index is rolled back only when no later page has been requested since; after
				// page 2 fails the index returns to 1, and the next scroll to the bottom asks for
				// page 2 again.
				if (pageIndex == currentPageIndex) {
					currentPageIndex--;
				}
				Toast.makeText(ClassProductActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
			}
		};
		
		// typeName is reread from the intent on every request; without it the store query uses
		// args_sid with 0 as default, otherwise the category query uses typeId with -1 as default
		// and the title is set.
		if(TextUtils.isEmpty(typeName)) {
			// 没有分类名称时按sid查询
			int sid=getIntent().getIntExtra("args_sid", 0);
			HttpRequsetManager.sendGetProductAndSortFromYouXaingHuiStoreRequest(this, ""+pageIndex, ""+sid, ""+orderItem, ""+orderType, callBack);
			
		}else { 
			// 按分类id查询
			titleView.setText(typeName);
			int typeId = getIntent().getIntExtra("typeId", -1);
			HttpRequsetManager.sendGetProductAndSortRequest(this, "" + pageIndex, "" + typeId, "" + orderItem, "" + orderType, callBack);
		}
		

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProductList productList = (ProductList) parent.getItemAtPosition(position);
		// The product id is sent as a string built from the row's item, looked up by the clicked
		// position.
		ActivityUtil.toProductActivity(this, "" + productList.getProductId(), false, null, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.class_product_select_type02:
			// 如果当前是sale_asc就设置成为sale_desc
			currentType = currentType.equals(Type.SALEASC) ? Type.SALEDESC : Type.SALEASC;
			linearLayoutIndicator.setCurrenCheckPosition(0);
			break;
		case R.id.class_product_select_type01:
			// price_asc
			currentType = currentType.equals(Type.PRICEASC) ? Type.PRICEDESC : Type.PRICEASC;
			linearLayoutIndicator.setCurrenCheckPosition(1);
			break;
		default:
			break;
		}
		setIndicator();
		// Bumping the generation before clearing discards any reply still in flight for the old
		// sort, and resetting the index makes the new sort start at page 1.
		if (productAdapter != null) {
			// 数据清空,重新加载
			requestGeneration++;
			productAdapter.getDataSourse().clear();
			productAdapter.notifyDataSetChanged();
			currentPageIndex = 0;
			sendGetProductAndSortRequest(++currentPageIndex, currentType.value, currentType.TYPE);
		}
	}

	/**
	 * 设置indicator的状态
	 */
	private void setIndicator() {
		// Only the active sort field shows an up or down arrow; the other shows the neutral
		// indicator.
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
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Paging triggers only when scrolling stops with the last adapter row visible, so one
		// finished scroll sends at most one request.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && productListView.getAdapter().getCount() - 1 == productListView.getLastVisiblePosition()) {
			// 说明已经到listview的最后一项
			if (currentPageIndex < totalCount) {
				// 发送请求
				sendGetProductAndSortRequest(++currentPageIndex, currentType.value, currentType.TYPE);
			}
		}
	}

	/**
	 * Required by the listener interface; paging is handled only when scrolling stops.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	private class ProductAdapter extends BaseAdapter {

		/**
		 * Holds all loaded rows across pages; the activity clears it directly through
		 * getDataSourse when the sort changes.
		 */
		private ArrayList<ProductList> dataSource = new ArrayList<ProductList>();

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
			// The position doubles as the id, since rows carry no other stable key here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are inflated once and then reused; the ViewHolder stored as the tag saves
			// repeating findViewById for recycled rows.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.product_search_word_order_item, null);
				viewHolder = new ViewHolder();
				viewHolder.goods_ico = (ImageView) convertView.findViewById(R.id.product_search_word_order_item_1_icon);
				viewHolder.goods_name = (TextView) convertView.findViewById(R.id.product_search_word_order_item_1_name);
				viewHolder.good_price = (TextView) convertView.findViewById(R.id.product_search_word_order_item_1_price);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ProductList product = dataSource.get(position);
			// Glide binds the load to the recycled ImageView, replacing any earlier request on
			// that view so an old picture does not land on a reused row.
			Glide.with(ClassProductActivity.this).load(product.getPicture()).into(viewHolder.goods_ico);
			viewHolder.goods_name.setText(product.getProductName());
			// The price is shown after a yuan sign exactly as the bean returns it.
			viewHolder.good_price.setText("￥" + product.getPrice());
			return convertView;
		}

		/**
		 * 加载更多数据
		 * 
		 * @param shopProducts
		 */
		public void addMoreProduct(List<ProductList> shopProducts) {
			// shopProducts must not be null, since ArrayList.addAll throws on null; the list is
			// then redrawn with the new rows.
			dataSource.addAll(shopProducts);
			this.notifyDataSetChanged();
		}

		public ArrayList<ProductList> getDataSourse() {
			return dataSource;
		}

		public class ViewHolder {

			public ImageView goods_ico;
			public TextView goods_name;
			public TextView good_price;

		}

	}
}
