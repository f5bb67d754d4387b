/*
 * Shows the logged-in user's shopping cart as a list grouped by shop, with a running item count
 * and total price, and keeps the host tab's cart badge in step. Cart data is fetched through
 * HttpRequsetManager, parsed into one flat list and handed to an inner adapter that shares that
 * same list instance. Quantity changes and deletions launch NetWorkActivity for a result with
 * codes 69 and 43. Before launching, the row being acted on is stored in mShoppingCartProductInfo,
 * and onActivityResult applies the server's answer to that row. The host activity is assumed to be
 * MainTabActivity, since several paths cast to it.
 */
package cn.com.yg.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.activity.MainTabActivity;
import cn.com.yg.activity.NetWorkActivity;
import cn.com.yg.activity.order.OrderDetailActivity;
import cn.com.yg.bean.ShoppingCartProductInfoResultBean.ShoppingCartProductInfo;
import cn.com.yg.constant.Constant;
import cn.com.yg.modle.HttpRequsetManager;
import cn.com.yg.modle.HttpRequsetManager.HttpRequestCallBack;
import cn.com.yg.utils.ActivityUtil;

import com.bumptech.glide.Glide;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarShoppingFragment extends Fragment{
	/**
	 * Kept from onAttach and used as the Context for toasts, dialogs, intents and Glide; it is
	 * also cast to MainTabActivity, which throws ClassCastException under any other host.
	 */
	private Activity mActivity;
	private ListView shoppingProductsList;
	private TextView shoppingCartProductNumber;//购物车数量
	private TextView shoppingCartProductMoney;//购物车价钱
	private ShoppingCartProductsAdapter shoppingCartProductsAdapter; 
	
	/**
	 * The row targeted by the quantity or delete request now in flight. It must be set before
	 * startActivityForResult, because onActivityResult reads it to know which row the answer
	 * belongs to.
	 */
	private ShoppingCartProductInfo mShoppingCartProductInfo;
	/**
	 * Flat list of every product across all shops; after each load the adapter holds this same
	 * instance, so removals here also show in the list view.
	 */
	private ArrayList<ShoppingCartProductInfo> shoppingcartProductInfos;
	/**
	 * Read from the response's "Issmzt" flag during parsing and forwarded unchanged to the order
	 * screen.
	 */
	private boolean mIssmzt;
	private View shopCartEmptyView;//购物车是空布局的样式
	
	/**
	 * Index of the row being removed, found again by identity in the delete result rather than
	 * taken from the click.
	 */
	private int position;//记录可以删除的条目

	private Button btnHeadPay;
	private Button editButton;//编辑按钮
	private ImageView shopCarteTittle;
	private FrameLayout shopcartIsConfirmView;

	/**
	 * Read by the adapter on each bind to choose between delete buttons and the 'more' controls.
	 */
	private boolean editstate;//是否处于编辑状态
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null root means the layout's own root layout params are not applied
		// against a parent.
		return inflater.inflate(R.layout.fragment_car_shopping, null);
	}
	
	@Override
	public void onViewCreated(View view,
			Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		initView(view);
		
		// 编辑按钮监听
		editButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The mode is tracked by the button's visible text as well as editstate, so the
				// two labels here must match the ones set below.
				if (editButton.getText().toString().equals("编辑")) {
					editButton.setText("完成");
					editstate = true;
					// Rebinding every row is what swaps the delete and 'more' buttons, because
					// getView reads editstate.
					shoppingCartProductsAdapter.notifyDataSetChanged();
				} else if (editButton.getText().toString().equals("完成")) {
					editButton.setText("编辑");
					editstate = false;
					shoppingCartProductsAdapter.notifyDataSetChanged();
				}
			}
		});
		
		// 购物车去结算
		btnHeadPay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goToOrderDetailActivity(); 
			}
		});

		// 网络获取购物车数据
		getShopCardData(true);
	}
	
	private void initView(View view) {
		this.btnHeadPay = (Button) view.findViewById(R.id.shopping_cart_pay_head);
		this.editButton = (Button) view.findViewById(R.id.shopping_cart_edit);
		this.shopcartIsConfirmView = (FrameLayout) view.findViewById(R.id.shop_cart_is_comfirm);
		this.shopCartEmptyView = view.findViewById(R.id.shop_cart_empty_view);
		
		this.shoppingCartProductNumber = (TextView) view.findViewById(R.id.shopping_cart_number);
		this.shoppingCartProductMoney = (TextView) view.findViewById(R.id.shopping_cart_count_price);
		this.shopCarteTittle = (ImageView) view.findViewById(R.id.cart_list_foot_net_work_icon);
		
		this.shoppingProductsList = (ListView) view.findViewById(R.id.shopping_cart_list);
	}
	
	/**
	 * 当购物车中的商品数量变化的时候，调用这个方法
	 * 
	 */
	private void shoppingCartChange() {
		shoppingCartProductNumber.setText(getShoppingCartProductNumber());
		shoppingCartProductMoney.setText(getShoppingCartProductMoney());
	}

	/**
	 * 获取购物车中商品的数量
	 * 
	 * @return
	 */
	private String getShoppingCartProductNumber() {
		// Sums quantities, not rows; for example rows with 2 and 3 units give "5件". Callers strip
		// the "件" suffix to get the number back.
		int shoppingCartProductNumber = 0;
		int size = shoppingcartProductInfos.size();

		for (int i = 0; i < size; i++) {
			ShoppingCartProductInfo shoppingCartProductInfo = shoppingcartProductInfos.get(i);
			shoppingCartProductNumber += shoppingCartProductInfo.getNumber();
		}
		return shoppingCartProductNumber + "件";
	}

	/**
	 * 获取购物车商品的总价钱
	 * 
	 * @return
	 */
	private String getShoppingCartProductMoney() {
		// Sums quantity times unit price per row, for example 2×19.99 + 1×5 = 44.98. Formatting
		// uses the default locale with at most two decimals, so grouping separators may appear
		// (for instance 1234.5 as "1,234.5").
		double shoppingCartProductMoney = 0;
		int size = shoppingcartProductInfos.size();

		for (int i = 0; i < size; i++) {
			ShoppingCartProductInfo shoppingCartProductInfo = shoppingcartProductInfos.get(i);
			shoppingCartProductMoney += shoppingCartProductInfo.getNumber() * shoppingCartProductInfo.getPrice();
		}
		NumberFormat format = NumberFormat.getInstance();
		format.setMaximumFractionDigits(2);
		return "" + format.format(shoppingCartProductMoney);
	}

	/**
	 * 解析网络获取的购物车列表
	 * 
	 * @param reusult
	 * @return
	 */
	private ArrayList<ShoppingCartProductInfo> getShoppingCart(String reusult) {
		// The list starts empty, so a failed "Success", a JSON error or no shops yields an empty
		// cart. Rows parsed before an exception stay in the list.
		ArrayList<ShoppingCartProductInfo> shoppingCartProductInfos = new ArrayList<ShoppingCartProductInfo>();
		try {
			JSONObject jsonObject = new JSONObject(reusult);
			if (jsonObject.getBoolean("Success")) {
				mIssmzt = jsonObject.getBoolean("Issmzt");
				String shopsData = jsonObject.getString("CarInfoItem");
				JSONArray shopsJsonArray = new JSONArray(shopsData);
				int length = shopsJsonArray.length();

				// Shops are flattened in response order. Each product row copies its shop's id and
				// name so the list can be shown without nested groups.
				for (int i = 0; i < length; i++) {
					JSONObject subJson = shopsJsonArray.getJSONObject(i);
					String productsData = subJson.getString("ProductList");
					JSONArray productsJsonArray = new JSONArray(productsData);
					int size = productsJsonArray.length();
					// Recreated for every shop, so after the loop it holds the cart ids of the
					// last shop's products only, indexed by position within that shop.
					Constant.shoppingCartDataInfo = new int[size];
					for (int j = 0; j < size; j++) {
						JSONObject productObject = productsJsonArray.getJSONObject(j);
						ShoppingCartProductInfo shoppingCartProductInfo = new ShoppingCartProductInfo();
						shoppingCartProductInfo.setShopId(subJson.getInt("ShopId"));
						// 店铺中的第一件商品标记为新店铺
						if (j == 0) {
							shoppingCartProductInfo.setNewStore(true);
						}
						shoppingCartProductInfo.setYdProperty(productObject.getString("PropertyValuId"));
						shoppingCartProductInfo.setProductNo(productObject.getInt("ProductNo"));
						shoppingCartProductInfo.setStore(subJson.getString("ShopName"));
						shoppingCartProductInfo.setProductNo(productObject.getInt("ProductNo"));
						shoppingCartProductInfo.setId(productObject.getInt("ProductId"));
						shoppingCartProductInfo.setName(productObject.getString("ProductName"));
						shoppingCartProductInfo.setCartId(productObject.getInt("CarId"));
						shoppingCartProductInfo.setIcon(productObject.getString("Picture"));
						shoppingCartProductInfo.setNumber(productObject.getInt("BuyNum"));
						shoppingCartProductInfo.setProperties(productObject.getString("Properties"));
						shoppingCartProductInfo.setPrice(productObject.getDouble("price"));
						shoppingCartProductInfo.setFromDM(productObject.getBoolean("IsFromDM"));
						// A DM product starts with moreState true, which in getView keeps its
						// extra area collapsed until 'more' is pressed.
						shoppingCartProductInfo.setMoreState(shoppingCartProductInfo.isFromDM());// 获取‘更多’的状态与这个一致
						Constant.shoppingCartDataInfo[j] = productObject.getInt("CarId");
						shoppingCartProductInfos.add(shoppingCartProductInfo);
					}
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return shoppingCartProductInfos;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 69 is the quantity update; both the request and result codes must match before the
		// "changeCar" extra is read.
		if (requestCode == 69 && resultCode == 69) {
			String reusult = data.getStringExtra("changeCar");
			try {
				JSONObject jsonObject = new JSONObject(reusult);
				if (jsonObject.getBoolean("Success")) {
					
					// The server's "Num" replaces the local quantity, overriding any value the
					// input dialog already set optimistically.
					mShoppingCartProductInfo.setNumber(jsonObject.getInt("Num"));
					shoppingCartProductsAdapter.notifyDataSetChanged();
					shoppingCartChange();

					// Rebuilds the count string and strips the "件" suffix to parse it; totals
					// above 99 show as "99+" on the tab badge, for example 120 becomes "99+".
					String shoppingCartProductNumString = getShoppingCartProductNumber().substring(0, getShoppingCartProductNumber().indexOf("件"));
					((MainTabActivity) mActivity).showShoppingNum(true, Integer.parseInt(shoppingCartProductNumString) > 99 ? "99+" : shoppingCartProductNumString);

				} else {
					Toast.makeText(mActivity, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// On a JSON parse failure, the raw result string is shown as the message.
				Toast.makeText(mActivity, reusult, Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 43 && resultCode == 43) {
			String reusult = data.getStringExtra("removeCar");
			try {
				JSONObject jsonObject = new JSONObject(reusult);
				if (jsonObject.getBoolean("Success")) {
					// 删除当前的商品之后，如果后面还有商品，则判断是否这个商品就是一个新的商店，是则把后面跟上的商品前面的标为 新新商店的字样 等
					position = shoppingcartProductInfos.indexOf(mShoppingCartProductInfo);
					// Before removal, if the deleted row begins a shop and the next row has the
					// same shop name, the flag passes to that next row. For example, deleting A1
					// from [A1*, A2, B1*] makes A2 the new header. A last row has no successor, so
					// nothing is moved.
					if (position != shoppingcartProductInfos.size() - 1) {
						ShoppingCartProductInfo nextShoppingCartProductInfo = shoppingcartProductInfos
								.get(position + 1);
						if (mShoppingCartProductInfo.isNewStore()
								&& mShoppingCartProductInfo.getStore().equals(nextShoppingCartProductInfo.getStore())) {
							nextShoppingCartProductInfo.setNewStore(true);
						}
					}

					shoppingcartProductInfos.remove(mShoppingCartProductInfo);

					// 如果数组里面商品个数为0了，向主页发消息说购物车页面为空了
					if (shoppingcartProductInfos.size() <= 0) {
						shopcartIsConfirmView.setVisibility(View.GONE);
						shopCartEmptyView.setVisibility(View.VISIBLE);
						editButton.setVisibility(View.GONE);
						btnHeadPay.setVisibility(View.GONE);
						((MainTabActivity) mActivity).showShoppingNum(false, null);
					} else {
						editButton.setVisibility(View.VISIBLE);
						btnHeadPay.setVisibility(View.VISIBLE);
						shopCartEmptyView.setVisibility(View.GONE);
						shopcartIsConfirmView.setVisibility(View.VISIBLE);
						// 向主页发消息，显示购物车的商品数量
						String shoppingCartProductNumString = getShoppingCartProductNumber().substring(0, getShoppingCartProductNumber().indexOf("件"));
						((MainTabActivity) mActivity).showShoppingNum(true, Integer.parseInt(shoppingCartProductNumString) > 99 ? "99+" : shoppingCartProductNumString);
					}
					
					// The adapter shares this list, so refreshing it drops the removed row without
					// passing the list again.
					shoppingCartProductsAdapter.notifyDataSetChanged();
					shoppingCartChange();
					shoppingCartProductsAdapter.getShoppingcartProductInfos().size();
					
					Toast.makeText(mActivity, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mActivity, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Toast.makeText(mActivity, reusult, Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * 请求购物车的内容，填充页面进行显示
	 * 
	 * @param isShowDialog
	 */
	public void getShopCardData(boolean isShowDialog) {
		// Both callbacks touch views and the fragment's fields, so they rely on HttpRequsetManager
		// delivering results while the view still exists.
		HttpRequsetManager.sendCartInfoRequest(mActivity, isShowDialog, new HttpRequestCallBack() {

			@Override
			public void onSuccess(Object object) {
				// Stops showing the loading animation that onResume started.
				shopCarteTittle.setVisibility(View.GONE);
				String reusult = (String) object;
				// Each successful load replaces the whole list with a freshly parsed one; no rows
				// from the previous load are reused.
				shoppingcartProductInfos =  getShoppingCart(reusult);
				Log.e("购物车的长度", shoppingcartProductInfos.size() + "");
				
				// 当店铺里的商品个数为0的时候，隐藏编辑按钮
				if (shoppingcartProductInfos.size() <= 0) {
					editButton.setVisibility(View.GONE);
					btnHeadPay.setVisibility(View.GONE);
					shopcartIsConfirmView.setVisibility(View.GONE);
					shopCartEmptyView.setVisibility(View.VISIBLE);
					// 告诉主页显示购物车页面是空的
					((MainTabActivity) mActivity).showShoppingNum(false, null);
				} else {
					editButton.setVisibility(View.VISIBLE);
					btnHeadPay.setVisibility(View.VISIBLE);
					shopCartEmptyView.setVisibility(View.GONE);
					shopcartIsConfirmView.setVisibility(View.VISIBLE);
					// 向主页发消息，显示购物车的商品数量
					String shoppingCartProductNumString = getShoppingCartProductNumber().substring(0, getShoppingCartProductNumber().indexOf("件"));
					if (Integer.parseInt(shoppingCartProductNumString) > 99) {
						((MainTabActivity) mActivity).showShoppingNum(true,"99+");
					} else {
						((MainTabActivity) mActivity).showShoppingNum(true,shoppingCartProductNumString);
					}
				}
				
				// The first load creates the adapter and the item click listener. Later loads only
				// swap the data source, so the listener is registered once.
				if (shoppingCartProductsAdapter != null) {
					shoppingCartProductsAdapter.setDatasourse(shoppingcartProductInfos);
				} else {
					shoppingCartProductsAdapter = new ShoppingCartProductsAdapter(shoppingcartProductInfos);
					shoppingProductsList.setAdapter(shoppingCartProductsAdapter);
					
					shoppingProductsList.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(
								AdapterView<?> parent,
								View view, int position, long id) {
							// Reads the fragment's list field when clicked, which is the same list
							// the adapter shows, so the position lines up with the row tapped.
							ActivityUtil.toProductActivity(mActivity, shoppingcartProductInfos.get(position).getId() + "", true, shoppingcartProductInfos.get(position).getProperties(), shoppingcartProductInfos.get(position).getPrice()+"");
							
						}
					});
				}
				// Totals are refreshed after the adapter has the new list, so the count and price
				// match what is displayed.
				shoppingCartChange();
			}

			@Override
			public void onFailure(String errorMsg) {
				Toast.makeText(mActivity, "获取购物车详情 : "+errorMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}	
	
	@Override
	public void onResume() {
		super.onResume();
		// Only a logged-in user reloads the cart on resume; otherwise the previous contents and
		// views stay as they were.
		if (Constant.dtnInfo.isLogoned()) {
			getShopCardData(false);
			shopCarteTittle.setVisibility(View.VISIBLE);
			// The icon's background must be an AnimationDrawable or this cast throws; it is
			// stopped from view by hiding it in onSuccess.
			AnimationDrawable animationDrawable = (AnimationDrawable) shopCarteTittle.getBackground();
			animationDrawable.start();
		}
	}
	
	/**
	 * 跳至订单详情页面
	 */
	private void goToOrderDetailActivity() {
		// The whole cart list and the Issmzt flag go to the order screen. It is started with
		// startActivity, so 48 travels only as an extra and no result comes back here.
		Intent intent = new Intent(mActivity, OrderDetailActivity.class);
		
		intent.putExtra("orderdetailactivity_args_issmzt", mIssmzt);
		intent.putExtra("ORDERDETAILACTIVITY_ARGS_SIGLE_IS_FROM_CAR", true);
		intent.putExtra("orderdetailactivity_args_shoppingcarproducts", shoppingcartProductInfos);
		intent.putExtra("requestCode", 48);

		startActivity(intent);
	}

	/**
	 * Binds one row per cart product, reusing row views through ViewHolder tags. Every row's click
	 * listeners are set again on each bind because a recycled view may now show a different
	 * product.
	 */
	private class ShoppingCartProductsAdapter extends BaseAdapter {
		ArrayList<ShoppingCartProductInfo> shoppingcartProductInfos;// 数据集
		private LayoutInflater inflater;

		public ShoppingCartProductsAdapter(ArrayList<ShoppingCartProductInfo> shoppingcartProductInfos) {
			super();
			this.shoppingcartProductInfos = shoppingcartProductInfos;
			inflater = mActivity.getLayoutInflater();
		}

		@Override
		public int getCount() {
			return shoppingcartProductInfos.size();
		}
		
		/**
		 * 当ListView再次进行刷新时，调用这个方法来重新设置数据集
		 * 
		 * @param shoppingCartProductInfos
		 */
		public void setDatasourse(ArrayList<ShoppingCartProductInfo> shoppingCartProductInfos) {
			// Replaces the reference rather than copying, so later changes to the fragment's list
			// show up after the next refresh.
			this.shoppingcartProductInfos = shoppingCartProductInfos;
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.shopping_cart_product_item, null);
				viewHolder = new ViewHolder();
				viewHolder.bottomStoreView = convertView.findViewById(R.id.shopping_cart_store);
				viewHolder.propertiesteTextView = (TextView) convertView.findViewById(R.id.cart_properties);
				viewHolder.priceTextView = (TextView) convertView.findViewById(R.id.cart_price);
				viewHolder.decreaseButton = (Button) convertView.findViewById(R.id.cart_min);
				viewHolder.countTextview = (TextView) convertView.findViewById(R.id.cart_count);
				viewHolder.addButton = (Button) convertView.findViewById(R.id.cart_add);
				viewHolder.moreButton = (Button) convertView.findViewById(R.id.cart_more);
				viewHolder.deletButton = (Button) convertView.findViewById(R.id.shopping_cart_product_delete);
				viewHolder.newProductName = (TextView) convertView.findViewById(R.id.shopping_cart_new_product_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final ShoppingCartProductInfo shoppingCartProductInfo = shoppingcartProductInfos.get(position);
			
			// 点击编辑的时候，出现对应状态的View
			if (editstate == true) {
				viewHolder.deletButton.setVisibility(View.VISIBLE);
				viewHolder.moreButton.setVisibility(View.GONE);
			} else {
				viewHolder.deletButton.setVisibility(View.GONE);
				viewHolder.moreButton.setVisibility(View.VISIBLE);
			}
			
			// 非编辑状态下，来自DM的商品显示‘更多’按钮及其展开区域
			if (shoppingCartProductInfo.isFromDM() && (!editstate)) {
				viewHolder.moreButton.setVisibility(View.VISIBLE);
				if (shoppingCartProductInfo.getMoreState()) {
					viewHolder.bottomStoreView.setVisibility(View.GONE);
				} else {
					viewHolder.bottomStoreView.setVisibility(View.VISIBLE);
				}
			} else {
				viewHolder.moreButton.setVisibility(View.GONE);
				viewHolder.bottomStoreView.setVisibility(View.GONE);
			}
			
			viewHolder.moreButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Flips the captured product's moreState and rebinds, so the row redraws with
					// the area expanded or collapsed.
					if (shoppingCartProductInfo.getMoreState()) {
						shoppingCartProductInfo.setMoreState(false);
					} else if (!shoppingCartProductInfo.getMoreState()) {
						shoppingCartProductInfo.setMoreState(true);
					}
					notifyDataSetChanged();
				}
			});

			if (shoppingCartProductInfo.isNewStore()) {
			}
			
			// The icon is looked up on every bind instead of being cached in the ViewHolder; Glide
			// loads into it from the product's picture URL string.
			ImageView icon = (ImageView) convertView.findViewById(R.id.shopping_cart_product_icon);
			Glide.with((Activity)mActivity).load(shoppingCartProductInfo.getIcon()).into(icon);
			
			viewHolder.newProductName.setText(shoppingCartProductInfo.getName());
			// Shows unit price times quantity, for example "19.99x2", with no computed line total.
			viewHolder.priceTextView.setText(shoppingCartProductInfo.getPrice() + "x" + shoppingCartProductInfo.getNumber());
			viewHolder.countTextview.setText(shoppingCartProductInfo.getNumber() + "");
			viewHolder.propertiesteTextView.setText(shoppingCartProductInfo.getProperties());

			// A final copy so the dialog callback can update this row's count text after the user
			// confirms.
			final ViewHolder holder = viewHolder;
			viewHolder.countTextview.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final EditText editText = new EditText(mActivity);
					editText.setInputType(InputType.TYPE_CLASS_NUMBER);
					// The input type limits entry to digits, but the range 1–10000 is checked only
					// after the user confirms.
					editText.setHint("请输入购买数量1-10000");
					
					Dialog dialog = new AlertDialog.Builder(mActivity).setTitle("请输入数量")
							.setIcon(android.R.drawable.ic_dialog_info)
							.setView(editText)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									System.out.println("输入框的值：" + editText.getText());
									if (editText.getText().toString().isEmpty()) {
										Toast.makeText(mActivity, "输入的数量不能为空", Toast.LENGTH_SHORT).show();
									} else {
										int i;
										try {
											// Digits too large for an int fail here and become -1,
											// so they fall into the invalid-input toast like 0
											// does.
											i = Integer.parseInt(editText.getText().toString());
										} catch (NumberFormatException e) {
											// 超出int范围的输入按不合法处理
											i = -1;
										}
										if (0 < i && i<=10000) {
											// Sets the quantity and label locally before the
											// server answers; the code 69 result then overwrites
											// the quantity with the server's "Num".
											shoppingCartProductInfo.setNumber(i);
											holder.countTextview.setText(i + "");
											mShoppingCartProductInfo = shoppingCartProductInfo;
											Intent intent = new Intent(mActivity, NetWorkActivity.class);
											intent.putExtra("requestCode", 69);
											intent.putExtra("carId", shoppingCartProductInfo.getCartId());
											intent.putExtra("number", i);
											startActivityForResult(intent, 69);
										} else {
											Toast.makeText(mActivity, "输入的数量不合法，请重新输入", Toast.LENGTH_SHORT).show();
										}
									}
								}
							}).setNegativeButton("取消", null).setCancelable(false).create();
					dialog.show();
				}
			});

			viewHolder.decreaseButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 如果商品数量达到最少数量，点击减号就删除该商品
							if (shoppingCartProductInfo.getNumber() == 1) {
								new AlertDialog.Builder(mActivity).setMessage("确定删除该商品？")
								.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								}).setPositiveButton("删除", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
										mShoppingCartProductInfo = shoppingCartProductInfo;
										Intent intent = new Intent(mActivity, NetWorkActivity.class);
										intent.putExtra("requestCode", 43);
										intent.putExtra("carId", shoppingCartProductInfo.getCartId());
										startActivityForResult(intent, 43);
									}
								}).show();
							} else {
								mShoppingCartProductInfo = shoppingCartProductInfo;
								Intent intent = new Intent(mActivity, NetWorkActivity.class);
								intent.putExtra("requestCode", 69);
								intent.putExtra("carId", shoppingCartProductInfo.getCartId());
								intent.putExtra("number", shoppingCartProductInfo.getNumber() - 1);
								startActivityForResult(intent, 69);
							}
						}
					});

			viewHolder.addButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Allows a plus press only up to 9999, so the quantity sent never goes
							// past the 10000 limit the input dialog also enforces.
							if (shoppingCartProductInfo.getNumber() <= 9999) {
								mShoppingCartProductInfo = shoppingCartProductInfo;
								Intent intent = new Intent(mActivity, NetWorkActivity.class);
								intent.putExtra("requestCode", 69);
								intent.putExtra("carId", shoppingCartProductInfo.getCartId());
								intent.putExtra("number", shoppingCartProductInfo.getNumber() + 1);
								startActivityForResult(intent, 69);
							} else {
								Toast.makeText(mActivity, "购买数量超过最大限制", Toast.LENGTH_SHORT).show();
							}
						}
					});

			viewHolder.deletButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// This follows the same confirm-then-delete path as minus at quantity
							// 1, but is reachable only through the edit-mode button.
							new AlertDialog.Builder(mActivity).setMessage("确定删除该商品？")
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).setPositiveButton("删除", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									mShoppingCartProductInfo = shoppingCartProductInfo;
									Intent intent = new Intent(mActivity, NetWorkActivity.class);
									intent.putExtra("requestCode", 43);
									intent.putExtra("carId", shoppingCartProductInfo.getCartId());
									startActivityForResult(intent, 43);
								}
							}).show();
						}
					});

			return convertView;
		}
		
		public ArrayList<ShoppingCartProductInfo> getShoppingcartProductInfos() {
			return shoppingcartProductInfos;
		}
		
		/**
		 * Caches a row's subviews so recycled rows skip repeated lookups; the product icon is not
		 * held here.
		 */
		private class ViewHolder {
			public View bottomStoreView;
			public TextView newProductName;
			public TextView propertiesteTextView;
			public TextView priceTextView;
			public Button decreaseButton;
			public TextView countTextview;
			public Button addButton;
			public Button deletButton;
			public Button moreButton;
		}
	}
}
