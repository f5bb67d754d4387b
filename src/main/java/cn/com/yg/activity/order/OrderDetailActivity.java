/*
 * Drives the order confirmation screen for either one product or a list of cart lines, chosen by
 * an intent flag. onCreate first fills the product list and the goods subtotal. It then fires
 * network requests for pickup stores, the default delivery address (which chains into a freight
 * request) and the point deduction. Each reply updates shared fields such as
 * mOrderTotalExpressPrice, ydAmount, isCanDelivery and mRecentStores. Checkbox toggles and
 * activity results feed back into calculateAndshowOrderTotalOringalPrice, and the confirm button
 * submits through the single or cart endpoint before handing the order id and total to the payment
 * screen.
 */
package cn.com.yg.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.activity.NetWorkActivity;
import cn.com.yg.activity.address.AddressManagerActivity;
import cn.com.yg.activity.address.CreateAddressActivity;
import cn.com.yg.adapter.OrderDetailCarProductAdapter;
import cn.com.yg.adapter.OrderDetailProductAdapter;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.bean.DeliverGoodsStoresAddressResultBean;
import cn.com.yg.bean.DeliverGoodsStoresAddressResultBean.DeliverGoodsStoresAddressBean;
import cn.com.yg.bean.DeliverGoodsStoresAddressResultBean.ProductSupportStoreBean;
import cn.com.yg.bean.DeliveryAddressResultBean;
import cn.com.yg.bean.DeliveryAddressResultBean.DeliveryAddressBean;
import cn.com.yg.bean.OrderFreighReuqestBean;
import cn.com.yg.bean.OrderFreighReuqestBean.OrderFreigh;
import cn.com.yg.bean.ShoppingCartProductInfoResultBean.ShoppingCartProductInfo;
import cn.com.yg.bean.SingleOrderInfo;
import cn.com.yg.bean.YDInfos;
import cn.com.yg.constant.Constant;
import cn.com.yg.modle.GetLocationProvider;
import cn.com.yg.modle.GetLocationProvider.GetLocationInfoListener;
import cn.com.yg.modle.HttpRequsetManager;
import cn.com.yg.modle.HttpRequsetManager.HttpRequestCallBack;
import cn.com.yg.modle.SortDeliverGoodsStoresBeanModle;
import cn.com.yg.utils.DiaLogUtil;
import cn.com.yg.view.HorizontalListView;
import cn.com.yg.view.MyListView;
import cn.com.yg.view.dialog.MyNewDialog;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：订单信息详细页,这里的商品来源有多个地方，可能来自详情页进入，也可能来源于购物车
 */
public class OrderDetailActivity extends BaseActivity implements OnClickListener {
	private static final int CV_PAY = 0;
	/**
	 * Intent key for the cart line list; read by setUpShopCarListView and written back into this
	 * activity's own intent when the product list screen returns a trimmed list.
	 */
	public static final String ORDERDETAILACTIVITY_ARGS_SHOPPINGCARPRODUCTS = "orderdetailactivity_args_shoppingcarproducts";
	private MyListView lv_shop_cart_order_data_lv;
	private Button activity_order_detail_confirm_order_bt;
	private SingleOrderInfo mSingleOrderInfo;
	private boolean mIsComeFromCar = false;// 确认订单是否是从购物车进来的
	private TextView activity_delivery_address_title_tv;// 收货地址或上门门店的标题
	public static final String ORDERDETAILACTIVITY_ARGS_SIGLE_IS_FROM_CAR = "ORDERDETAILACTIVITY_ARGS_SIGLE_IS_FROM_CAR";// 是否从购物车传递过来的参数
	public static final String ORDERDETAILACTIVITY_ARGS_ISSMZT = "orderdetailactivity_args_issmzt";
	public static final String ORDERDETAILACTIVITY_ARGS_SIGLE_ORDER_INFO = "orderdetailactivity_args_sigle_order_info";

	private View shoppingAddressView;// 送货地址的view
	private View fhmd;// 选择门店的view
	private View activity_order_detail_zt_ll;// 上门提货选项的view
	private View activity_order_detail_product_count_ll;// 商品清单和总计行
	private TextView addressName;// 收货人名字
	private TextView addressTel;// 收货人电话
	private TextView addressContent;// 收货人地址详情
	private TextView orderexpressPriceTv;;// 快递费
	private TextView activity_order_detail_total_price_tv;// 此订单总计的钱数
	private TextView shopProductPrice;// 商品的价格
	private TextView noExpressMessage;// 当用户选择不能配送的地区时，给出提示
	private TextView userYdText;
	private TextView userYdPrice;
	private View useYdView;
	private CheckBox activity_order_detail_preferential_point_cb;// 是否使用优点点来抵扣现金
	private CheckBox activity_order_detail_take_their_cb;// 是否选择上门提货
	private Spinner delivery_store;
	private Spinner mPayWaySp;// 支付方式的Spinner
	private HorizontalListView activity_order_detail_shopcart_hlv;
	private TextView shopcartproductnumber;// 购物车中的商品总数
	private String[] mPayWayStringArray = null;// 支付方式内容
	private int PayType = 0;

	/**
	 * Set by the address request, by the create and choose results, or replaced with a blank bean
	 * before the create screen opens; the freight request and the delivery branch of confirm both
	 * dereference it.
	 */
	private DeliveryAddressBean mDefaultDeliveryAddress;// 默认的地址信息
	/**
	 * Decides where a tap on the address row goes: the store picker when true, the address flow
	 * when false.
	 */
	private boolean isShowStroeAddress = false;// 是否选中上门提货按钮，并且有上门提货地址，此标志每次点击地址时需要用到
	private MyNewDialog newDialog;
	/**
	 * Gate for the confirm button: set true by a successful freight reply or by confirming pickup,
	 * and set false by a freight refusal or request failure.
	 */
	private boolean isCanDelivery = false;// 是否能将商品配送到你选择的地址

	/**
	 * Only filled in cart mode and null in buy-now mode, so the cart-only paths (carIds,
	 * getCarIds, the cart id array in goToOrderPayActivity) depend on the mode checks around them.
	 */
	private List<ShoppingCartProductInfo> shoppingcartProductInfos;// 从购物车中获取的商品信息
	/**
	 * Latest freight from the server; it is forced to 0 whenever the total is recomputed in pickup
	 * mode, so the pay screen's total then leaves freight out.
	 */
	private double mOrderTotalExpressPrice = 0.0;// 此订单的快递费
	/**
	 * Goods subtotal before freight and point deduction: the sum of quantity times price in cart
	 * mode, the product price in buy-now mode.
	 */
	private double mOrderTotalOringalPrice = 0.0;// 此订单总计的未格式化之前的价格
	/**
	 * Point deduction in currency units, produced by getYdToAmount from the server's integer
	 * amount and subtracted only while the point checkbox is checked.
	 */
	private double ydAmount = 0.0;// 此订单总计使用优点点来抵扣现金的价格,默认为0.0

	/**
	 * Stores from the store request, or the list sent back by the product list screen; used for
	 * the nearest-store lookup, the spinner and the store picker.
	 */
	private List<DeliverGoodsStoresAddressBean> mDeliverGoodsStoresAddressBeanList;
	/**
	 * Set only when the store request succeeds with an empty storemodel; passed to the product
	 * list screen so the cart can be trimmed to products with a common pickup store.
	 */
	private List<ProductSupportStoreBean> mProductSupportStoreList;
	private ArrayAdapter<String> adapter;
	/**
	 * Comma-joined product ids sent with the store request, for example "12,15," in cart mode
	 * (trailing comma kept) or "12" for a single product.
	 */
	private String mProductidStr;
	/**
	 * Nearest store to the device location; it stays null until the location callback runs, and a
	 * null value makes the pickup checkbox refuse to stay checked.
	 */
	private DeliverGoodsStoresAddressBean mRecentStores;
	/**
	 * Store name submitted with a pickup order; overwritten by the nearest-store lookup, by
	 * spinner selections and by the store picker result.
	 */
	private String mDeliverGoodsStoreName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// The value read here fixes the mode for the whole screen, since later code branches on
		// mIsComeFromCar rather than on which extras exist.
		mIsComeFromCar = getIntent().getBooleanExtra(
				ORDERDETAILACTIVITY_ARGS_SIGLE_IS_FROM_CAR, false);
		// Views are looked up before listeners are bound and before any data setter writes to
		// them.
		initView();
		bindListener();
		// 根据用户购买方式决定设置数据的方式
		if (mIsComeFromCar) {
			// Cart mode shows the horizontal strip in place of the vertical list.
			lv_shop_cart_order_data_lv.setVisibility(View.GONE);
			activity_order_detail_shopcart_hlv.setVisibility(View.VISIBLE);
			setUpShopCarListView();
		} else {
			setUpSingleProductDataToView();
		}
		// These calls come after the product setup because it sets mProductidStr for the store
		// request and fills shoppingcartProductInfos or mSingleOrderInfo, which the freight and
		// point requests read.
		setUpPayWaySp();
		// The three requests run at the same time and their callbacks can arrive in any order;
		// each writes its own fields, and the total is recomputed when freight arrives or a
		// checkbox changes.
		sendDeliverGoodsStoresAddressRequest();
		setUpAddressDataToView();
		sendGetYdAmountRequest();
	}

	@SuppressLint("NewApi")
	private void initView() {
		activity_delivery_address_title_tv = (TextView) findViewById(R.id.activity_delivery_address_title_tv);
		activity_order_detail_confirm_order_bt = (Button) findViewById(R.id.activity_order_detail_confirm_order_bt);
		shoppingAddressView = findViewById(R.id.activity_delivery_address_ll);
		fhmd = findViewById(R.id.fhmd);
		activity_order_detail_zt_ll = findViewById(R.id.activity_order_detail_zt_ll);
		activity_order_detail_product_count_ll = findViewById(R.id.activity_order_detail_product_count_ll);
		addressName = (TextView) findViewById(R.id.shop_address_name);
		addressTel = (TextView) findViewById(R.id.shop_address_tel);
		addressContent = (TextView) findViewById(R.id.shop_address);
		orderexpressPriceTv = (TextView) findViewById(R.id.order_express_price);
		activity_order_detail_total_price_tv = (TextView) findViewById(R.id.activity_order_detail_total_price_tv);
		shopProductPrice = (TextView) findViewById(R.id.shop_product_price);
		noExpressMessage = (TextView) findViewById(R.id.order_product_no_express_message);

		userYdText = (TextView) findViewById(R.id.p_yd_text);
		userYdPrice = (TextView) findViewById(R.id.p_yd_price);
		useYdView = findViewById(R.id.p_yd_view);

		activity_order_detail_preferential_point_cb = (CheckBox) findViewById(R.id.activity_order_detail_preferential_point_cb);
		activity_order_detail_take_their_cb = (CheckBox) findViewById(R.id.activity_order_detail_take_their_cb);
		mPayWaySp = (Spinner) findViewById(R.id.pay_way);
		delivery_store = (Spinner) findViewById(R.id.delivery_store);

		lv_shop_cart_order_data_lv = (MyListView) findViewById(R.id.shop_cart_order_data_lv);
		shopcartproductnumber = (TextView) findViewById(R.id.shop_cart_product_number);
		activity_order_detail_shopcart_hlv = (HorizontalListView) findViewById(R.id.activity_order_detail_shopcart_hlv);
		activity_order_detail_product_count_ll.setOnClickListener(this);
	}

	private void bindListener() {
		activity_order_detail_confirm_order_bt.setOnClickListener(this);
		shoppingAddressView.setOnClickListener(this);

		// Checking pickup only sticks when a nearest store is known; otherwise the box is
		// unchecked again and the user is offered a way to trim the cart.
		activity_order_detail_take_their_cb
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							// mRecentStores stays null unless the store reply held a non-empty
							// store list and the location callback has already run.
							if (mRecentStores == null) {// 证明所选的商品不在一个自提门店
								// Calling setChecked(false) inside this listener fires it again
								// with isChecked false, so the else branch below also runs and
								// restores the delivery address and freight.
								activity_order_detail_take_their_cb
										.setChecked(false);
								DiaLogUtil
										.showDialogConfirmTip(
												OrderDetailActivity.this,
												"温馨提示",
												"您选择了多个商品自提，但不同商品对应的自提门店不相同，请点击“确定”选择可以在同一自提门店的商品进行下单。",
												new DiaLogUtil.DialogConfirmClickListener() {

													@Override
													public void confirm() {
														// Opens the product list with the store-product data
														// and waits for result 1000001, handled in
														// onActivityResult.
														goToOrderProductListDetailActivity(true);
													}
												});
							} else {
								DiaLogUtil
										.showDialogConfirmTip(
												OrderDetailActivity.this,
												"温馨提示",
												"请选择你要上门自提的门店，以便我们备货，注意如果选择错误可能无法领取你的商品",
												new DiaLogUtil.DialogConfirmClickListener() {
													@Override
													public void confirm() {
														activity_delivery_address_title_tv
																.setText("最近的星河门店");
														isShowStroeAddress = true;// 标志为选择了上门提货并且展示了上门提货地址
														// Pickup needs no freight check, so the confirm gate
														// is opened directly.
														isCanDelivery = true;
														fhmd.setVisibility(View.GONE);
														addressName
																.setText(mRecentStores
																		.getStoreName());
														addressTel
																.setText(mRecentStores
																		.getMobile());
														addressContent
																.setText(mRecentStores
																		.getStoreAddress());
														noExpressMessage
																.setVisibility(View.GONE);
														// Only the label is set here; the stored freight is
														// zeroed inside the recompute below, which sees the
														// pickup box checked.
														orderexpressPriceTv
																.setText("0");
														calculateAndshowOrderTotalOringalPrice();// 需要将快递费赋值为零
														// Same color the successful freight branch uses to
														// mark the button as usable.
														activity_order_detail_confirm_order_bt
																.setBackgroundColor(Color
																		.parseColor("#FF5000"));
													}
												});
							}
						} else {
							// Back to delivery: the address is fetched again, which itself
							// requests freight, and the extra freight request below also runs when
							// an address is already known.
							activity_delivery_address_title_tv.setText("收货地址");
							isShowStroeAddress = false;// 标志为选择的不是上门提货
							fhmd.setVisibility(View.GONE);
							setUpAddressDataToView();
							if (mDefaultDeliveryAddress != null) {
								sendGetExpressPriceRequest(
										mDefaultDeliveryAddress.getProvinceId(),
										mDefaultDeliveryAddress.getCityId());
							}
						}
					}
				});

		// Toggling point deduction only shows or hides the deduction row and recomputes; ydAmount
		// comes from sendGetYdAmountRequest, which keeps this box disabled until it succeeds.
		activity_order_detail_preferential_point_cb
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							useYdView.setVisibility(View.VISIBLE);
						} else {
							useYdView.setVisibility(View.GONE);
						}
						calculateAndshowOrderTotalOringalPrice();
					}
				});
	}

	private void setUpPayWaySp() {
		// The spinner holds one entry, the balance option labelled with the current user balance.
		mPayWayStringArray = new String[] { "余额("
				+ Constant.dtnInfo.getUserBalance() + ")" };
		// 设置数据适配器,注意android.R.layout.simple_spinner_item，不要用自定义的
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mPayWayStringArray);
		arrayAdapter.setDropDownViewResource(R.drawable.drop_down_item);
		mPayWaySp.setAdapter(arrayAdapter);
		// ArrayAdapter item ids equal positions, so the selected id indexes the array; with one
		// entry it is 0.
		getPayType(mPayWayStringArray[(int) mPayWaySp.getSelectedItemId()]);
		mPayWaySp.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// getPayType does not read the name and always sets PayType to 0, so a selection
				// does not change what reaches the pay screen.
				getPayType(mPayWayStringArray[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	private void sendDeliverGoodsStoresAddressRequest() {
		// Sends mProductidStr from the product setup. When storemodel is empty, storeproduct is
		// kept instead and mRecentStores stays null, which makes the pickup checkbox show its
		// trimming dialog.
		HttpRequsetManager.sendStoreListByStatusRequest(this, mProductidStr,
				new HttpRequestCallBack() {
					@Override
					public void onSuccess(Object resultStr) {
						DeliverGoodsStoresAddressResultBean deliverGoodsStoresResultBean = new Gson()
								.fromJson(
										(String) resultStr,
										DeliverGoodsStoresAddressResultBean.class);
						if (deliverGoodsStoresResultBean.Success) {
							if (deliverGoodsStoresResultBean.storemodel != null
									&& deliverGoodsStoresResultBean.storemodel
											.size() > 0) {
								mDeliverGoodsStoresAddressBeanList = deliverGoodsStoresResultBean.storemodel;
								setUpDeliverGoodsStoresSp();
							} else {
								mProductSupportStoreList = deliverGoodsStoresResultBean.storeproduct;
							}
						} else {
							Toast.makeText(OrderDetailActivity.this,
									deliverGoodsStoresResultBean.Message,
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(String errorMsg) {
						Toast.makeText(OrderDetailActivity.this, errorMsg,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void setUpDeliverGoodsStoresSp() {
		// 根据定位找出最近的门店，并按距离对门店进行排序
		new GetLocationProvider()
				.getLocationInfoAndAdressInfo(new GetLocationInfoListener() {
					@Override
					public void getLocationInfo(BDLocation location) {
						double latitude = location.getLatitude();
						double longitude = location.getLongitude();
						// The nearest store becomes the default pickup name, and the spinner lists
						// the stores in the sorted order with the first entry selected.
						mRecentStores = SortDeliverGoodsStoresBeanModle
								.getRecentStoresInfo(latitude, longitude,
										mDeliverGoodsStoresAddressBeanList);
						mDeliverGoodsStoreName = mRecentStores.getStoreName();
						List<DeliverGoodsStoresAddressBean> sortOrdersInfoList = SortDeliverGoodsStoresBeanModle
								.getSortOrdersInfoList(latitude, longitude,
										mDeliverGoodsStoresAddressBeanList);
						int sortOrdersInfoListSize = sortOrdersInfoList.size();
						String[] sortStroeNameArray = new String[sortOrdersInfoListSize];

						for (int i = 0; i < sortOrdersInfoListSize; i++) {
							sortStroeNameArray[i] = sortOrdersInfoList.get(i)
									.getStoreName();
						}

						adapter = new ArrayAdapter<String>(
								OrderDetailActivity.this,
								android.R.layout.simple_spinner_item,
								sortStroeNameArray);
						adapter.setDropDownViewResource(R.drawable.drop_down_item);
						delivery_store.setAdapter(adapter);
						delivery_store.setSelection(0);
					}
				});

		// The listener is attached at once, before the adapter exists; any later selection
		// replaces the pickup store name with the chosen label.
		delivery_store
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> adapter,
							View view, int position, long arg3) {
						String sInfo = adapter.getItemAtPosition(position)
								.toString();
						mDeliverGoodsStoreName = sInfo;
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
	}

	/**
	 * 设置收货人地址等信息到视图上
	 */
	private void setUpAddressDataToView() {
		// A successful reply is parsed as the default address itself and chains straight into a
		// freight request for that address.
		HttpRequsetManager.sendGetAddressInfoRequest(this,
				new HttpRequestCallBack() {
					@Override
					public void onSuccess(Object object) {
						String addressJsonString = (String) object;
						mDefaultDeliveryAddress = new Gson().fromJson(
								addressJsonString, DeliveryAddressBean.class);
						if (mDefaultDeliveryAddress.isSuccess()) {
							mDefaultDeliveryAddress.setDtn(Constant.dtnInfo
									.getDtn());
							addressName.setText(mDefaultDeliveryAddress
									.getConsigneeName());
							addressTel.setText(mDefaultDeliveryAddress
									.getMobile());
							addressContent.setText(mDefaultDeliveryAddress
									.getProvince()
									+ mDefaultDeliveryAddress.getCity()
									+ mDefaultDeliveryAddress.getRegion()
									+ mDefaultDeliveryAddress.getAddress());
							sendGetExpressPriceRequest(
									mDefaultDeliveryAddress.getProvinceId(),
									mDefaultDeliveryAddress.getCityId());
						} else {
							// No freight request is made on this branch, so isCanDelivery keeps
							// its previous value.
							addressName.setText("");
							addressTel.setText("");
							addressContent.setText("您还没有创建收货地址信息");
						}
					}

					@Override
					public void onFailure(String errorMsg) {
						Toast.makeText(OrderDetailActivity.this, errorMsg,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 根据用户选择的地址更新配送金额
	 */
	private void sendGetExpressPriceRequest(int provinceId, int cityId) {
		// The request is built from mDefaultDeliveryAddress's city and province ids (constructor
		// takes city first), not from the parameters, so that field must be set before any call.
		OrderFreighReuqestBean orderFreighReuqestBean = new OrderFreighReuqestBean(
				mDefaultDeliveryAddress.getCityId(),
				mDefaultDeliveryAddress.getProvinceId());
		ArrayList<OrderFreigh> arrayList = new ArrayList<OrderFreigh>();
		// Each cart line contributes its id, quantity and unit price; buy-now sends one line with
		// the chosen count.
		if (mIsComeFromCar) {
			for (ShoppingCartProductInfo shoppingCartProductInfo : shoppingcartProductInfos) {
				OrderFreigh orderFreigh = new OrderFreigh(
						shoppingCartProductInfo.getId(),
						shoppingCartProductInfo.getNumber(),
						shoppingCartProductInfo.getPrice());
				arrayList.add(orderFreigh);
			}
		} else {
			OrderFreigh orderFreigh = new OrderFreigh(
					mSingleOrderInfo.getProductId(), mSingleOrderInfo.getCount(), mSingleOrderInfo.getProductPrice());
			arrayList.add(orderFreigh);
		}
		orderFreighReuqestBean.setOrderfreightList(arrayList);
		HttpRequsetManager.sendGetFreightRequest(this,
				new Gson().toJson(orderFreighReuqestBean),
				new HttpRequestCallBack() {
					@Override
					public void onSuccess(Object object) {
						try {
							JSONObject jsonObject = new JSONObject(
									(String) object);
							// Success opens the confirm gate and stores the freight even in pickup
							// mode, where the label shows 0 and the recompute zeroes the stored
							// value.
							if (jsonObject.getBoolean("Success")) {
								isCanDelivery = true;
								activity_order_detail_confirm_order_bt
										.setBackgroundColor(Color
												.parseColor("#FF5000"));
								mOrderTotalExpressPrice = jsonObject
										.getDouble("Freight");
								noExpressMessage.setVisibility(View.GONE);
								if (activity_order_detail_take_their_cb
										.isChecked()) {
									orderexpressPriceTv.setText(0 + "");
								} else {
									orderexpressPriceTv
											.setText(mOrderTotalExpressPrice
													+ "");
								}
								calculateAndshowOrderTotalOringalPrice();// 需要更新此订单总钱数
							} else {
								// A refusal closes the gate; the server's message is shown only
								// when pickup is not checked, because pickup does not need
								// delivery.
								isCanDelivery = false;
								activity_order_detail_confirm_order_bt
										.setBackgroundColor(Color
												.parseColor("#656565"));
								if (activity_order_detail_take_their_cb
										.isChecked()) {
									noExpressMessage.setVisibility(View.GONE);
								} else {
									noExpressMessage
											.setVisibility(View.VISIBLE);
								}
								noExpressMessage.setText(jsonObject
										.getString("Message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String errorMsg) {
						// A request failure is handled like a refusal: the gate closes and the
						// button takes the refusal color.
						isCanDelivery = false;
						activity_order_detail_confirm_order_bt
								.setBackgroundColor(Color
										.parseColor("#656565"));
						Toast.makeText(OrderDetailActivity.this, errorMsg,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void sendGetYdAmountRequest() {
		// One entry per cart line with its point property; buy-now sends one entry with count 1.
		ArrayList<YDInfos> ydInfosList = new ArrayList<YDInfos>();
		if (mIsComeFromCar) {
			for (ShoppingCartProductInfo shopProduct : shoppingcartProductInfos) {
				YDInfos ydInfos = new YDInfos();
				ydInfos.productid = shopProduct.getId();
				ydInfos.count = shopProduct.getNumber();
				ydInfos.price = shopProduct.getPrice();
				ydInfos.propertyid = shopProduct.getYdProperty();
				ydInfosList.add(ydInfos);
			}
		} else {
			YDInfos infos = new YDInfos();
			infos.price = mSingleOrderInfo.getProductPrice();
			infos.count = 1;
			infos.productid = mSingleOrderInfo.getProductId();
			infos.propertyid = mSingleOrderInfo.getYdProPerty();
			ydInfosList.add(infos);
		}
		userYdText.setText("数据正在加载中...");
		// The checkbox stays disabled until a successful reply, so the deduction cannot be applied
		// before ydAmount is known; a parse error or failure leaves it disabled.
		activity_order_detail_preferential_point_cb.setEnabled(false);
		HttpRequsetManager.sendGetYdAmountRequest(OrderDetailActivity.this,
				ydInfosList, new HttpRequestCallBack() {
					@Override
					public void onSuccess(Object object) {
						try {
							JSONObject jsonObject = new JSONObject(
									(String) object);
							if (jsonObject.getBoolean("Success")) {
								// The integer amount is divided by 100 in getYdToAmount, for
								// example 250 becomes 2.5, while 0 skips the conversion.
								final int amount = jsonObject.getInt("Amount");
								String Remark = jsonObject.getString("Remark");
								activity_order_detail_preferential_point_cb
										.setEnabled(true);
								if (amount == 0) {
									ydAmount = 0.00;
								} else
									ydAmount = getYdToAmount(amount + "");
								userYdText.setText("" + Remark);
								userYdPrice.setText("" + ydAmount);

							} else {
								// A refusal reuses this callback's onFailure, so the server's
								// message replaces the loading text.
								onFailure(jsonObject.getString("Message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String errorMsg) {
						userYdText.setText(errorMsg);
					}
				});
	}

	/**
	 * Divides by 100 with BigDecimal and fixes scale 2: "250" gives 2.50, read back as the double
	 * 2.5. For an integer string the quotient has at most two decimals, so setScale(2) needs no
	 * rounding.
	 */
	public double getYdToAmount(String amount) {
		return Double.valueOf(new BigDecimal(amount).divide(new BigDecimal(100))
				.setScale(2).toString());
	}

	/**
	 * 计算并显示此次订单的总价格
	 */
	private void calculateAndshowOrderTotalOringalPrice() {
		// Worked example with subtotal 100, freight 10 and ydAmount 2.5: delivery with points
		// shows 107.50, delivery without shows 110.00, pickup with points 97.50; a deduction
		// larger than the sum shows a negative figure.
		if (activity_order_detail_take_their_cb.isChecked()) {// 如果选择了上门提货，则总价格就是商品的价格，不含快递费
			// Zeroing the field, not only the label, is what makes goToOrderPayActivity leave
			// freight out of a pickup total.
			mOrderTotalExpressPrice = 0.0;
			if (activity_order_detail_preferential_point_cb.isChecked()) {// 如果选择了优点点抵扣
				activity_order_detail_total_price_tv.setText(""
						+ formatTwoValue(mOrderTotalOringalPrice
								- this.ydAmount));
			} else {// 没有选择优点点抵扣
				activity_order_detail_total_price_tv.setText(""
						+ formatTwoValue(mOrderTotalOringalPrice));
			}
		} else {// 没有点击上门提货，则直接价格还要加上快递费
			if (activity_order_detail_preferential_point_cb.isChecked()) {// 如果选择了优点点抵扣
				activity_order_detail_total_price_tv.setText(""
						+ formatTwoValue(mOrderTotalOringalPrice
								+ mOrderTotalExpressPrice - this.ydAmount));
			} else {// 没有选择优点点抵扣
				activity_order_detail_total_price_tv.setText(""
						+ formatTwoValue(mOrderTotalOringalPrice
								+ mOrderTotalExpressPrice));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_delivery_address_ll: // 地址
			// In pickup mode the row opens the store picker with the loaded store list and zt set
			// to 1; the pick returns as request 11120.
			if (isShowStroeAddress) {
				Intent intent = new Intent(this, AddressManagerActivity.class);
				intent.putExtra("stores_list",
						(ArrayList<DeliverGoodsStoresAddressBean>) mDeliverGoodsStoresAddressBeanList);
				intent.putExtra("zt", 1);
				startActivityForResult(intent, 11120);
			} else {
				// No usable address: a blank bean carrying the session's dtn, key and unique
				// string goes to the create screen, which answers as request 13.
				if (mDefaultDeliveryAddress == null
						|| TextUtils.isEmpty(mDefaultDeliveryAddress
								.getAddress())) {
					// 跳转到创建收获地址界面
					Intent intent = new Intent(this,
							CreateAddressActivity.class);
					mDefaultDeliveryAddress = new DeliveryAddressBean();
					mDefaultDeliveryAddress.setDtn(Constant.dtnInfo.getDtn());
					mDefaultDeliveryAddress.setKey(Constant.dtnInfo.getKey());
					mDefaultDeliveryAddress.setUniqueStr(Constant.dtnInfo
							.getUniqueStr());
					intent.putExtra("address", mDefaultDeliveryAddress);
					startActivityForResult(intent, 13);
				} else {
					// An address exists: NetWorkActivity is started with code 11119 to fetch the
					// address list, and its result opens the chooser in onActivityResult.
					Intent intent = new Intent(this, NetWorkActivity.class);
					intent.putExtra("requestCode", 11119);
					startActivityForResult(intent, 11119);

				}
			}
			break;
		case R.id.activity_order_detail_product_count_ll:// 查看订单商品详情
			goToOrderProductListDetailActivity(false);
			break;
		case R.id.activity_order_detail_confirm_order_bt:// 提交订单信息进行支付
			handleClickConfirmBt();
			break;
		default:
			break;
		}
	}

	/**
	 * The parameter shadows the field of the same name. With true the store-product data is added
	 * and the trimmed cart comes back as result 1000001; with false the list is only viewed.
	 */
	private void goToOrderProductListDetailActivity(boolean isShowStroeAddress) {
		Intent intent = new Intent(this, OrderProductListDetailActivity.class);
		intent.putExtra(
				ORDERDETAILACTIVITY_ARGS_SHOPPINGCARPRODUCTS,
				(ArrayList<ShoppingCartProductInfo>) shoppingcartProductInfos);
		if (isShowStroeAddress) {// 代表需要展示门店针对于商品信息对应的提货门店信息
			intent.putExtra(
					"orderproductlistdetailactivity_args_storeproduct",
					(ArrayList<ProductSupportStoreBean>) mProductSupportStoreList);
			startActivityForResult(intent, 1000001);
		} else {
			startActivity(intent);
		}

	}

	private void handleClickConfirmBt() {
		// Checks run in order: network, then an address unless pickup is checked, then the
		// deliverability gate; an order is submitted only after all pass.
		if (!Constant.isNetworkAvailable(OrderDetailActivity.this)) {
			Toast.makeText(getApplicationContext(), "没有连接网络，请先连接网络",
					Toast.LENGTH_SHORT).show();
		} else {
			if ((mDefaultDeliveryAddress == null || TextUtils
					.isEmpty(mDefaultDeliveryAddress.getAddress()))
					&& (!(activity_order_detail_take_their_cb.isChecked()))) {
				Toast.makeText(getApplicationContext(), "请新建收货地址",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (isCanDelivery == false) {
				// The explanation dialog is built on the first blocked tap and reused afterwards;
				// its OK button only dismisses it.
				if (newDialog == null)
					newDialog = new MyNewDialog(this, R.style.Dialog3,
							new MyNewDialog.DialogListener() {
								@Override
								public void onClick(View v) {
									switch (v.getId()) {
									case R.id.dialog_button_ok:
										newDialog.dismiss();
										break;
									default:
										break;
									}
								}
							});
				newDialog.show();
				return;
			} else {
				int invoiceType = 0; // 发票类型
				String invoiceTitle = ""; // 发票抬头
				int consigneeId = 0; // 收货人ID
				double ydamount = 0; // 优点点
				String storename = "";

				if (activity_order_detail_take_their_cb.isChecked()) {
					// 上门提货时使用固定的收货人ID
					consigneeId = 319206;
					// The pickup store name is whichever of the nearest-store lookup, the spinner
					// or the picker set it last.
					storename = mDeliverGoodsStoreName;

				} else {
					consigneeId = mDefaultDeliveryAddress.getConsigneeId();
					// For delivery, the store name is the store nearest the address coordinates,
					// used only when both are non-zero and the store list has loaded; otherwise an
					// empty name is sent.
					double userLatitude = mDefaultDeliveryAddress
							.getLatitude2();
					double userLongitude = mDefaultDeliveryAddress
							.getLongitude2();
					if (userLatitude != 0.0 && userLongitude != 0.0
							&& mDeliverGoodsStoresAddressBeanList != null) {
						// This local shadows the field, so the lookup here does not change the
						// pickup default.
						DeliverGoodsStoresAddressBean mRecentStores = SortDeliverGoodsStoresBeanModle
								.getRecentStoresInfo(userLatitude,
										userLongitude,
										mDeliverGoodsStoresAddressBeanList);
						if (mRecentStores != null) {
							storename = mRecentStores.getStoreName();
						}
					}
				}
				// ydamount stays 0 unless the point box is checked.
				if (activity_order_detail_preferential_point_cb.isChecked())
				{
					ydamount = this.ydAmount;
				}
				// 提交订单
				if (mIsComeFromCar) {
					// Both endpoints receive a literal 0 argument and the empty invoice defaults;
					// the cart one sends the deduplicated cart ids, the single one the product id,
					// trimmed properties and count.
					sendConfirmCarOrderRequest(consigneeId, ydamount,
							invoiceType, invoiceTitle,
							storename);

				} else {
					sendConfirmOrderRequest(consigneeId, ydamount,
							invoiceType, invoiceTitle,
							storename);
				}

			}
		}
	}

	private void sendConfirmCarOrderRequest(int consigneeId, double ydamount,
			int invoiceType, String invoiceTitle, String storename) {
		// Uses getCarIds, so carIds must already be built by setUpShopCarListView; the raw reply
		// string goes to goToOrderPayActivity.
		HttpRequsetManager.sendShoppingCarProductConfirmOrderRequest(this,
				Constant.dtnInfo.getDtn(), getCarIds(), consigneeId, 0,
				ydamount, storename, invoiceType,
				invoiceTitle, new HttpRequestCallBack() {
					@Override
					public void onSuccess(Object object) {
						goToOrderPayActivity((String) object, true);
					}

					@Override
					public void onFailure(String errorMsg) {
						Toast.makeText(OrderDetailActivity.this, errorMsg,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void sendConfirmOrderRequest(int consigneeId, double ydamount,
			int invoiceType, String invoiceTitle, String storename) {
		// The raw reply string is parsed by goToOrderPayActivity with isCarOrder false.
		HttpRequsetManager.sendSinglProductConfirmOrderRequest(
				this,
				mSingleOrderInfo.getProductId(),
				mSingleOrderInfo.getProperties().trim(),
				mSingleOrderInfo.getCount(),
				Constant.dtnInfo.getDtn(),
				consigneeId, 0, ydamount, storename,
				invoiceType, invoiceTitle, new HttpRequestCallBack() {
					@Override
					public void onSuccess(Object object) {
						goToOrderPayActivity((String) object, false);
					}

					@Override
					public void onFailure(String errorMsg) {
						Toast.makeText(OrderDetailActivity.this, errorMsg,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void goToOrderPayActivity(String json, boolean isCarOrder) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			// The opt getters tolerate missing keys: an absent Success reads as false, so the
			// message toast shows, and an absent orderId reads as 0.
			boolean flag = jsonObject.optBoolean("Success");
			String message = jsonObject.optString("Message");
			int orderId = jsonObject.optInt("orderId");
			if (flag) {
				// paying removes the order's own cart lines: none for buy-now, the kept lines after a trim
				Constant.shoppingCartDataInfo = new int[isCarOrder ? shoppingcartProductInfos.size() : 0];
				// Example: cart lines with cart ids 5 and 9 store [5, 9]; buy-now leaves an empty
				// array.
				for (int i = 0; i < Constant.shoppingCartDataInfo.length; i++) {
					Constant.shoppingCartDataInfo[i] = shoppingcartProductInfos.get(i).getCartId();
				}
				Intent intent = new Intent(this, OrderPayActivity.class);

				// The pay total uses the on-screen formula without rounding; in pickup mode
				// mOrderTotalExpressPrice was zeroed by the recompute that pickup triggers.
				if (activity_order_detail_preferential_point_cb.isChecked()) {
					intent.putExtra("totalPrice", mOrderTotalOringalPrice
							+ mOrderTotalExpressPrice - this.ydAmount);
				} else {
					intent.putExtra("totalPrice", mOrderTotalOringalPrice
							+ mOrderTotalExpressPrice);
				}
				intent.putExtra("orderId", orderId);
				intent.putExtra("PayType", PayType);
				startActivity(intent);
			} else {
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1110 && resultCode == 1110) { // 返回的新收获地址
			// Request 1110 is the chooser opened from the 11119 branch below; the chosen address
			// replaces the default, is written into the buy-now order info, and NetWorkActivity is
			// started with code 700.
			mDefaultDeliveryAddress = (DeliveryAddressBean) data
					.getSerializableExtra("address");
			addressName.setText(mDefaultDeliveryAddress.getConsigneeName());
			addressTel.setText(mDefaultDeliveryAddress.getMobile());
			addressContent.setText(mDefaultDeliveryAddress.getProvince()
					+ mDefaultDeliveryAddress.getCity()
					+ mDefaultDeliveryAddress.getRegion()
					+ mDefaultDeliveryAddress.getAddress());
			if (mSingleOrderInfo != null) {
				mSingleOrderInfo.setDtn(Constant.dtnInfo.getDtn());
				mSingleOrderInfo.setPersonId(mDefaultDeliveryAddress
						.getConsigneeId());
			}
			Intent intent = new Intent(this, NetWorkActivity.class);
			intent.putExtra("requestCode", 700);
			intent.putExtra("consigneeId",
					mDefaultDeliveryAddress.getConsigneeId());
			intent.putExtra("uniqueStr", getUniqueStr());
			startActivityForResult(intent, 700);
			// The total is recomputed before the new freight arrives, so it briefly uses the old
			// freight; the freight callback recomputes again.
			calculateAndshowOrderTotalOringalPrice();
			sendGetExpressPriceRequest(mDefaultDeliveryAddress.getProvinceId(),
					mDefaultDeliveryAddress.getCityId());
		}

		else if ((requestCode == 11120) && resultCode == RESULT_OK) {
			// Store picker result: only the pickup name and shown fields change, while
			// isCanDelivery and freight stay as pickup set them.
			DeliverGoodsStoresAddressBean ordersInfo = (DeliverGoodsStoresAddressBean) data
					.getSerializableExtra("DeliverGoodsStoresBean");
			mDeliverGoodsStoreName = ordersInfo.getStoreName();
			addressName.setText(ordersInfo.getStoreName());
			addressTel.setText(ordersInfo.getMobile());
			addressContent.setText(ordersInfo.getStoreAddress());
		} else if (requestCode == 13 && resultCode == 13) {
			// Result of the create screen (request 13): the same refresh as 1110 without the
			// NetWorkActivity step.
			mDefaultDeliveryAddress = (DeliveryAddressBean) data
					.getSerializableExtra("newAddress");
			addressName.setText(mDefaultDeliveryAddress.getConsigneeName());
			addressTel.setText(mDefaultDeliveryAddress.getMobile());
			addressContent.setText(mDefaultDeliveryAddress.getProvince()
					+ mDefaultDeliveryAddress.getCity()
					+ mDefaultDeliveryAddress.getRegion()
					+ mDefaultDeliveryAddress.getAddress());
			if (mSingleOrderInfo != null) {
				mSingleOrderInfo.setDtn(Constant.dtnInfo.getDtn());
				mSingleOrderInfo.setPersonId(mDefaultDeliveryAddress
						.getConsigneeId());
			}
			calculateAndshowOrderTotalOringalPrice();// 需要重新计算快递费
			sendGetExpressPriceRequest(mDefaultDeliveryAddress.getProvinceId(),
					mDefaultDeliveryAddress.getCityId());
		} else if (requestCode == 11119 && resultCode == 11119) {
			// NetWorkActivity returns the raw address list JSON; it is parsed and handed to the
			// chooser, whose result comes back as 1110.
			String jsonString = data.getStringExtra("addressList");
			Intent intent = new Intent(this, AddressManagerActivity.class);
			intent.putExtra("addressList",
					getDeliveryAddressInfoList(jsonString));
			intent.putExtra(
					"addressmanageractivity_args_isshow_choose_adress",
					true);
			startActivityForResult(intent, 1110);
		} else if (requestCode == 1000001 && resultCode == RESULT_OK) {
			// Writing the trimmed list back into this activity's intent is how
			// setUpShopCarListView, which reads only the intent, picks it up.
			getIntent()
					.putExtra(
							ORDERDETAILACTIVITY_ARGS_SHOPPINGCARPRODUCTS,
							data.getSerializableExtra(ORDERDETAILACTIVITY_ARGS_SHOPPINGCARPRODUCTS));
			// The returned store list replaces the loaded one before the spinner and nearest store
			// are rebuilt.
			mDeliverGoodsStoresAddressBeanList = (List<DeliverGoodsStoresAddressBean>) data
					.getSerializableExtra("orderproductlistdetailactivity_args_stores_list");
			setUpShopCarListView();
			setUpDeliverGoodsStoresSp();
			sendGetExpressPriceRequest(mDefaultDeliveryAddress.getProvinceId(),
					mDefaultDeliveryAddress.getCityId());
			calculateAndshowOrderTotalOringalPrice();
			sendGetExpressPriceRequest(mDefaultDeliveryAddress.getProvinceId(),
					mDefaultDeliveryAddress.getCityId());
			// Checking the box last runs the pickup listener, which tests mRecentStores as it
			// stands now; the location lookup started above is asynchronous.
			activity_order_detail_take_their_cb.setChecked(true);
		}
	}

	public ArrayList<DeliveryAddressBean> getDeliveryAddressInfoList(
			String jsonString) {
		// Returns null for an empty string, an unsuccessful reply or an empty list; otherwise the
		// parsed list itself.
		if (!TextUtils.isEmpty(jsonString)) {
			DeliveryAddressResultBean deliveryAddressResultBean = new Gson()
					.fromJson(jsonString, DeliveryAddressResultBean.class);
			if (deliveryAddressResultBean.Success) {
				if (deliveryAddressResultBean.AddressList != null
						&& deliveryAddressResultBean.AddressList.size() > 0) {
					ArrayList<DeliveryAddressBean> list = (ArrayList<DeliveryAddressBean>) deliveryAddressResultBean.AddressList;
					// The loop breaks after the first element, so only the first address gets the
					// session dtn.
					for (Iterator<DeliveryAddressBean> iterator = list
							.iterator(); iterator.hasNext();) {
						DeliveryAddressBean deliveryAddressBean = iterator
								.next();
						deliveryAddressBean.setDtn(Constant.dtnInfo.getDtn());
						break;
					}
					return list;
				}
			}
		}
		return null;
	}

	/**
	 * 获得付款方式
	 */
	private void getPayType(String payName) {
		PayType = 0;
	}

	public static String formatTwoValue(double value) {
		// Grouping plus two fixed decimals: 1234.5 gives "1,234.50", 0.5 gives "0.50", -1 gives
		// "-1.00".
		String goValue = new DecimalFormat("#,##0.00").format(value);// 固定保留两位小数
		return goValue;
	}

	/**
	 * 从详情页进入时，将单个商品的数据设置到视图上
	 */
	private void setUpSingleProductDataToView() {
		mSingleOrderInfo = (SingleOrderInfo) getIntent().getSerializableExtra(
				ORDERDETAILACTIVITY_ARGS_SIGLE_ORDER_INFO);
		// The subtotal is the unit price, and the row is wrapped as a one-item cart line so
		// OrderDetailProductAdapter, which takes cart line objects, can show it.
		mOrderTotalOringalPrice = mSingleOrderInfo.getProductPrice();
		shopProductPrice.setText("¥   " + mSingleOrderInfo.getProductPrice());
		// Hiding the summary row means a buy-now order has no path to the product list screen
		// through it.
		activity_order_detail_product_count_ll.setVisibility(View.GONE);
		List<ShoppingCartProductInfo> list = new ArrayList<ShoppingCartProductInfo>();
		ShoppingCartProductInfo productInfo = new ShoppingCartProductInfo();
		productInfo.setIcon(mSingleOrderInfo.getProductIcon());
		productInfo.setProperties(mSingleOrderInfo.getProperty());
		productInfo.setName(mSingleOrderInfo.getProductName());
		productInfo.setNumber(mSingleOrderInfo.getCount());
		productInfo.setPrice(mSingleOrderInfo.getProductPrice());
		list.add(productInfo);
		lv_shop_cart_order_data_lv
				.setAdapter(new OrderDetailProductAdapter(this, list));
		mProductidStr = mSingleOrderInfo.getProductId() + "";
		if (mSingleOrderInfo != null) {
			// Pickup is offered only when the order info says the product allows it.
			if (!mSingleOrderInfo.isPickup()) {// 代表商品不支持上门提货的
				activity_order_detail_zt_ll.setVisibility(View.GONE);
			} else {
				activity_order_detail_zt_ll.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Cart ids joined with a trailing comma; filled by setUpShopCarListView and appended again by
	 * getShoppingCartProductMoney, so each id appears at least twice until getCarIds deduplicates.
	 */
	StringBuffer carIds;

	private void setUpShopCarListView() {
		// Reads only the intent extra, which is why the 1000001 result rewrites that extra before
		// calling this again.
		shoppingcartProductInfos = (List<ShoppingCartProductInfo>) getIntent()
				.getSerializableExtra(ORDERDETAILACTIVITY_ARGS_SHOPPINGCARPRODUCTS);
		int length = shoppingcartProductInfos.size();
		StringBuffer sb = new StringBuffer();
		ShoppingCartProductInfo product;
		// carIds and the subtotal restart on each call, so a rerun after trimming starts from the
		// new list.
		carIds = new StringBuffer();
		mOrderTotalOringalPrice = 0.0;
		for (int i = 0; i < length; i++) {
			product = shoppingcartProductInfos.get(i);
			carIds.append(product.getCartId()).append(",");
			// Example: 2 × 9.9 plus 1 × 20 gives a subtotal of 39.8.
			mOrderTotalOringalPrice += product.getNumber() * product.getPrice();
			sb.append(product.getId() + ",");
		}
		mProductidStr = sb.toString();

		activity_order_detail_shopcart_hlv
				.setAdapter(new OrderDetailCarProductAdapter(this,
						shoppingcartProductInfos));
		shopProductPrice.setText("¥   " + getShoppingCartProductMoney());
		shopcartproductnumber.setText("共计:" + getShoppingCartProductNumber()
				+ "件");
		activity_order_detail_product_count_ll.setVisibility(View.VISIBLE);
		// The pickup row is shown only when the caller set the ISSMZT flag.
		if (getIntent().getBooleanExtra(ORDERDETAILACTIVITY_ARGS_ISSMZT, false)) {
			activity_order_detail_zt_ll.setVisibility(View.VISIBLE);
		} else {
			activity_order_detail_zt_ll.setVisibility(View.GONE);
		}
	}

	private String getShoppingCartProductNumber() {
		// Sums quantities, not lines: lines of 2 and 3 give "5".
		int shoppingCartProductNumber = 0;
		int size = shoppingcartProductInfos.size();
		for (int i = 0; i < size; i++) {
			shoppingCartProductNumber += shoppingcartProductInfos.get(i)
					.getNumber();
		}
		return String.valueOf(shoppingCartProductNumber);
	}

	private String getCarIds() {
		// Example: "5,9,5,9," splits to [5, 9, 5, 9] (split drops the trailing empty part); the
		// map keeps 5 and 9 once, giving "5,9" or "9,5" since HashMap keeps no order. An empty
		// carIds yields an empty string.
		String[] array = carIds.toString().split(",");
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < array.length; i++) {
			map.put(array[i], array[i]);
		}
		Iterator<String> it = map.keySet().iterator();
		StringBuffer sb = new StringBuffer();
		while (it.hasNext()) {
			sb.append(map.get(it.next()));
			sb.append(",");
		}
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	private String getShoppingCartProductMoney() {
		double shoppingCartProductMoney = 0;
		// Pattern "#.00" forces no integer digit: 39.8 gives "39.80" but 0.5 gives ".50".
		DecimalFormat df = new DecimalFormat("#.00");
		ShoppingCartProductInfo shoppingCartProductInfo;
		int size = shoppingcartProductInfos.size();
		for (int i = 0; i < size; i++) {
			shoppingCartProductInfo = shoppingcartProductInfos.get(i);
			shoppingCartProductMoney += shoppingCartProductInfo.getNumber()
					* shoppingCartProductInfo.getPrice();
			// This loop also appends to carIds, so each call adds another copy of every cart id;
			// getCarIds removes the repeats.
			carIds.append(shoppingCartProductInfo.getCartId()).append(",");
		}

		return "" + df.format(shoppingCartProductMoney);
	}

}
