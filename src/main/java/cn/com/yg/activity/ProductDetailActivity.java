/*
 * Shows one product and lets the user pick its options, check freight to an address, collect it,
 * share it, add it to the cart or buy it now. The product JSON either comes in the intent or is
 * fetched by id. It is parsed into propertyProduct, which nearly every handler reads.
 * showProductDetail starts the chain: it loads the web detail page, sets up the image pager,
 * builds one option grid per property, and requests review totals and the option-dependent price.
 * The fetch-by-id path also requests the default address, which leads to the freight lookup and
 * the first review. Chosen options live in PropertyAdapter instances and are serialized by
 * getPropertyJson into the price request and into orderInfo. Login, review, collect and address
 * screens report back through onActivityResult request codes.
 */
package cn.com.yg.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.activity.order.OrderDetailActivity;
import cn.com.yg.adapter.ProductDetailImagesAdapter;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.bean.CheckProperty;
import cn.com.yg.bean.DTNInfo;
import cn.com.yg.bean.DeliveryAddressResultBean;
import cn.com.yg.bean.EvaluateBen;
import cn.com.yg.bean.EvaluateNum;
import cn.com.yg.bean.GetProductPriceResult;
import cn.com.yg.bean.Property;
import cn.com.yg.bean.PropertyProduct;
import cn.com.yg.bean.PropertyValueColl;
import cn.com.yg.bean.SingleOrderInfo;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.modle.HttpRequsetManager;
import cn.com.yg.utils.DialogUtilone;
import cn.com.yg.utils.ServerApi;
import cn.com.yg.utils.ToastUtils;
import cn.com.yg.utils.WXAuthUtil;
import cn.com.yg.utils.WeiXinPicCompressionUtils;
import cn.com.yg.view.MyGridView;
import cn.com.yg.view.ScrollViewContainer;
import cn.com.yg.view.dialog.AddressManagerDialog;
import cn.com.yg.view.dialog.ShareProductDialog;
import cn.com.yg.view.dialog.VipRemarkDialog;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情activity
 */
public class ProductDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private ViewPager activity_product_detail_images_vp;// 商品详情相册；
	private Button activity_product_detail_join_shop_bt;// 进入商家页按钮；
	private TextView productNameView;// 商品名称；
	private TextView productFPrice;// 商品售价；
	/**
	 * Holds the discount-point rate text ("优惠点抵扣：n%"), not a price. It is written both in
	 * showProductDetail and again in the price callback for logged-in users.
	 */
	private TextView productFPrice2;// 商品售价2
	/**
	 * Holds the VIP discount-point rate text. It is rewritten after every price response.
	 */
	private TextView productVIPPrice2;// vip价格2
	private TextView productVIPPrice;// 商品VIP价格；
	private LinearLayout activity_porduct_detail_name_ll;// 商品名称布局，点击进入商品web详情界面；
	private TextView pageText;// 图片页数；
	private TextView activity_product_detail_shipping_address;// 运送地址；
	private TextView subTitleTextView;
	private Button see_all_evaluate;// 查看所有的评价；
	private Button activity_product_detail_add_to_car_bt;// 加入购物车按钮；
	private Button activity_product_detail_buy;// 立即购买按钮；
	private Button activity_product_detail_collect_bt;// 收藏商品；
	/**
	 * saleFalseTexView and saleFalseView replace saleTrueView when IsOnSale is false, showing the
	 * server's SaleRemark.
	 */
	private TextView saleFalseTexView;
	private View saleFalseView;
	private View saleTrueView;
	private ScrollView scrollView;
	/**
	 * The cart button, which is also the landing point of the fly-to-cart animation in setAnim.
	 */
	private Button activity_product_detail_carshopping_bt;
	/**
	 * Cart count badge. Counts above 99 are shown as "99+". It is hidden while logged out.
	 */
	private TextView shopCartCountView;

	ArrayList<String> productProperty;
	private TextView productEvaluateH;// 好评个数；
	private TextView productEvaluateM;// 中评个数；
	private TextView productEvaluateL;// 差评个数；
	private TextView product_evaluate_all;// 所有评价；
	/**
	 * Set from the server on each resume when logged in. It is incremented locally after every
	 * successful add-to-cart, so it can drift from the server count until the next resume.
	 */
	private int mShopCartCount = 0; // 购物车商品数量
	/**
	 * Created lazily, only when the product response reports failure.
	 */
	private DialogUtilone dialogUtilone;
	/**
	 * Null until showProductDetail parses the response, which is why click handlers check it. Its
	 * Price field is overwritten by the price callback with the VIP or regular price, and
	 * toProductDetail later sends that value with the order.
	 */
	private PropertyProduct propertyProduct; // 商品详情实体类
	/**
	 * Created on the first address-list response and reused after that. The request-code 13 branch
	 * of onActivityResult adds new addresses to it.
	 */
	private AddressManagerDialog mAddressManagerDialog;

	/**
	 * Replaced on every successful price response. The "查看详细报价" link stays disabled until the
	 * first one arrives.
	 */
	private VipRemarkDialog mVipRemarkDialog;

	/**
	 * Any return from the login screen with this code triggers a fresh default-address request,
	 * whatever the result code.
	 */
	private static int GO_TO_LOGIN_ACTIVITY_REQUEST = 1000001; // 跳转到登录页请求码；
	/**
	 * Comes either from the server's default address or from the entry picked in the address
	 * dialog. The freight callback reads isSuccess() to decide whether to override its message
	 * with "无运费".
	 */
	protected DeliveryAddressResultBean.DeliveryAddressBean mDefaultDeliveryAddress;
	private View activity_product_detail_share_iv;
	/**
	 * Review preview block. It is hidden when the review list request reports no data.
	 */
	View sp_pj;
	private TextView evaluate_name, evaluate_con, evaluate_time;
	/**
	 * Filled by the review-total request and passed whole to EvaluateListActivity.
	 */
	private EvaluateNum evaluateNum;
	private LinearLayout propertiesView;
	private TextView addressTextMessage;
	/**
	 * Two-part container whose second view holds webView. Its listener only warns when the network
	 * is down.
	 */
	private ScrollViewContainer svc;
	private WebView webView;
	/***
	 * 下单信息
	 */
	private SingleOrderInfo orderInfo = new SingleOrderInfo();

	private TextView productName, activity_product_detail_vip_remark_tv;
	private ShareProductDialog mShareProductDialog;
	
	/**
	 * Height in pixels of the arc of the add-to-cart animation, computed as 70dp. For example, a
	 * density of 3.0 gives 210 px.
	 */
	private int dy = 0;

	/**
	 * Sets up the screen and then loads the product, either from JSON in the intent or by id from
	 * the server.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The shared login/session holder is created before anything else, including
		// BaseActivity.onCreate. The later isLogoned() calls in onResume and the click handlers
		// then always have an object to call.
		if (Constant.dtnInfo == null) {
			Constant.dtnInfo = new DTNInfo();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		initView();
		dy = (int)(this.getResources().getDisplayMetrics().density * 70);
		// Type 1 means the caller passed the full product JSON under "product". Any other value,
		// including the default of -1, expects a "productId" string extra. Only the id path also
		// requests the default address, and through it the freight and first review.
		int type = getIntent().getIntExtra("type", -1);
		if (1 == type) {
			String productString = getIntent().getStringExtra("product");
			showProductDetail(productString);
		} else {
			String productId = getIntent().getExtras().getString("productId");
			sendGetProductDetailsByProductIdRequest(productId);
		}

	}

	/**
	 * Fetches the product's review list and shows the first entry's user, content and date. On
	 * success the list is read at index 0 without a size check. When the server reports failure,
	 * the preview block is hidden and the see-all button is disabled with the text "暂无评论".
	 */
	private void sendGetProductVoteListRequest(String id) {
		HttpRequsetManager.HttpRequestCallBack callBack = new HttpRequsetManager.HttpRequestCallBack() {

			@Override
			public void onSuccess(Object object) {
				EvaluateBen bean = (EvaluateBen) object;
				if (bean.isSuccess()) {
					evaluate_name.setText(bean.getVoteModels().get(0).getUser());
					evaluate_con.setText(bean.getVoteModels().get(0)
							.getContent());
					evaluate_time.setText(bean.getVoteModels().get(0)
							.getVoteDate());
				} else {
					// 没有数据
					sp_pj.setVisibility(View.GONE);
					see_all_evaluate.setText("暂无评论");
					see_all_evaluate.setEnabled(false);
				}

			}

			@Override
			public void onFailure(String errorMsg) {
				Log.e("cy", "获取评价失败:" + errorMsg);
			}
		};
		HttpRequsetManager.sendGetProductVoteListRequest(this, id, callBack);

	}

	/**
	 * 载入商品详情网页
	 */
	private void loadProductDetailToWebView() {
		// Loads the product's web detail page, built as PRODUCT_URL() followed by the numeric id;
		// for example, id 123 appends "123". If there is no network, it only shows a toast and
		// loads nothing.
		if (propertyProduct != null) {

			if (Constant.isNetworkAvailable(getApplicationContext())) {
				webView.loadUrl(ServerApi.PRODUCT_URL()
						+ propertyProduct.getProductId());
				// Passing false lets parent views keep intercepting touches, so the outer
				// ScrollViewContainer can still react to drags over the web view.
				webView.requestDisallowInterceptTouchEvent(false);
			} else {
				Toast.makeText(getApplicationContext(), "网络不好，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * 获取商品运费，并根据结果设置是否可购买；
	 */
	private void showProductFreight(int provinceid, int cityid) {
		// Each freight lookup also reloads the first-review preview. Address changes from the
		// dialog or after login therefore refresh both.
		sendGetProductVoteListRequest(propertyProduct.getProductId() + "");
		addressTextMessage.setText("加载中...");
		HttpRequsetManager.HttpRequestCallBack callBack = new HttpRequsetManager.HttpRequestCallBack() {

			@Override
			public void onSuccess(Object object) {

				String jsonString = (String) object;

				try {
					JSONObject jsonObject = new JSONObject(jsonString);
					// The freight response is JSON with IsShowAddress, Message and Success. If
					// parsing throws, the buy and cart buttons keep whatever state they had.
					boolean isAddressShow = jsonObject
							.getBoolean("IsShowAddress");// 是否显示地址
					if (isAddressShow) {
						String message = jsonObject.getString("Message");// 显示消息
						addressTextMessage.setText(message);
					} else {
						addressTextMessage.setText(" ");

					}
					boolean success = jsonObject.getBoolean("Success");// 是否可购买
					success = (success == false) ? false : true;
					// Success decides whether the product can be shipped here. Both buttons are
					// enabled or disabled together and get the matching active or greyed
					// background.
					activity_product_detail_buy.setEnabled(success);
					activity_product_detail_add_to_car_bt
							.setEnabled(success);
					if (success) {
						activity_product_detail_buy
								.setBackgroundResource(R.drawable.submit_btn_pay);
						activity_product_detail_add_to_car_bt
								.setBackgroundResource(R.drawable.take_hong_bao_dialog);

					} else {
						activity_product_detail_buy
								.setBackgroundResource(R.drawable.take_hong_bao_xue_yi);
						activity_product_detail_add_to_car_bt
								.setBackgroundResource(R.drawable.take_hong_bao_xue_yi);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// After parsing, the message is replaced by "无运费" when logged out or when there is
				// no successful default address. Calls with (0, 0) from noDefuautAddress always
				// end here.
				if (Constant.dtnInfo.isLogoned()) {
					if (mDefaultDeliveryAddress == null
							|| !mDefaultDeliveryAddress.isSuccess()) {
						addressTextMessage.setText("无运费");
					}
				} else {
					addressTextMessage.setText("无运费");
				}

			}

			@Override
			public void onFailure(String errorMsg) {

				addressTextMessage.setText("加载失败，请稍后重试...");
			}
		};
		// The quantity sent is fixed at 1, matching the count that toProductDetail puts into
		// orderInfo.
		HttpRequsetManager.sendGetProductFreightRequest(this,
				propertyProduct.getProductId(), provinceid, cityid, 1,
				callBack);

	}

	/**
	 * 初始化视图；
	 */
	private void initView() {
		// Binds every view by id and wires all clicks to this activity's onClick. The VIP remark
		// link starts disabled until a price response creates its dialog.
		svc = (ScrollViewContainer) findViewById(R.id.contaoner);
		webView = (WebView) findViewById(R.id.spxq_web);
		sp_pj = findViewById(R.id.sp_pj);
		see_all_evaluate = (Button) findViewById(R.id.see_all_evaluate);
		activity_product_detail_carshopping_bt = (Button) findViewById(R.id.activity_product_detail_carshopping_bt);
		addressTextMessage = (TextView) findViewById(R.id.product_select_address_message);
		productEvaluateH = (TextView) findViewById(R.id.product_evaluate_h);
		productEvaluateM = (TextView) findViewById(R.id.product_evaluate_m);
		productEvaluateL = (TextView) findViewById(R.id.product_evaluate_l);
		product_evaluate_all = (TextView) findViewById(R.id.product_evaluate_all);
		evaluate_con = (TextView) findViewById(R.id.evaluate_con);
		evaluate_name = (TextView) findViewById(R.id.evaluate_name);
		evaluate_time = (TextView) findViewById(R.id.evaluate_time);
		propertiesView = (LinearLayout) findViewById(R.id.product_new_buy_properties);// 商品属性
		productNameView = (TextView) findViewById(R.id.product_name_txt);
		scrollView = (ScrollView) findViewById(R.id.product_scrollview);
		shopCartCountView = (TextView) findViewById(R.id.shopping_cart_product_number_1);
		pageText = (TextView) findViewById(R.id.product_image_page_text);// 轮播商品图标数
		saleFalseTexView = (TextView) findViewById(R.id.product_alert);
		activity_product_detail_collect_bt = (Button) findViewById(R.id.activity_product_detail_collect_bt);// 收藏；
		activity_porduct_detail_name_ll = (LinearLayout) findViewById(R.id.activity_porduct_detail_name_ll);// 进入商品详情按钮布局；
		saleTrueView = findViewById(R.id.product_sale_true);
		saleFalseView = findViewById(R.id.product_sale_false);
		activity_product_detail_shipping_address = (TextView) findViewById(R.id.activity_product_detail_shipping_address);// 运送地址；
		activity_product_detail_add_to_car_bt = (Button) findViewById(R.id.activity_product_detail_add_to_car_bt);// 加入购物车；
		activity_product_detail_join_shop_bt = (Button) findViewById(R.id.activity_product_detail_join_shop_bt);
		activity_product_detail_share_iv = findViewById(R.id.activity_product_detail_share_iv);
		activity_product_detail_images_vp = (ViewPager) findViewById(R.id.activity_product_detail_images_vp);
		productName = (TextView) findViewById(R.id.product_new_source_name);
		subTitleTextView = (TextView) findViewById(R.id.sub_title_tv);
		productFPrice = (TextView) findViewById(R.id.product_new_source_price);
		productFPrice2 = (TextView) findViewById(R.id.product_new_source_price2);
		productVIPPrice = (TextView) findViewById(R.id.product_new_source_VIPprice);
		productVIPPrice2 = (TextView) findViewById(R.id.product_new_source_VIPprice2);
		activity_product_detail_vip_remark_tv = (TextView) findViewById(R.id.activity_product_detail_vip_remark_tv);
		activity_product_detail_buy = (Button) findViewById(R.id.activity_product_detail_buy_bt);
		
		activity_product_detail_vip_remark_tv.setText(Html.fromHtml("<u>查看详细报价</u>"));
		activity_product_detail_vip_remark_tv.setEnabled(false);
		activity_product_detail_vip_remark_tv.setOnClickListener(this);
		activity_product_detail_shipping_address.setOnClickListener(this);

		activity_product_detail_buy.setOnClickListener(this);
		activity_product_detail_add_to_car_bt.setOnClickListener(this);
		see_all_evaluate.setOnClickListener(this);
		activity_product_detail_collect_bt.setOnClickListener(this);
		activity_product_detail_join_shop_bt.setOnClickListener(this);
		activity_porduct_detail_name_ll.setOnClickListener(this);
		activity_product_detail_share_iv.setOnClickListener(this);
		activity_product_detail_carshopping_bt.setOnClickListener(this);
		// Scrolls back to the top after the views are bound.
		scrollView.smoothScrollTo(0, 0);
		svc.setOnSecondViewShowListener(new ScrollViewContainer.OnSecondViewShowListener() {

			@Override
			public void onSecondViewShow() {

				if (propertyProduct != null) {

					if (!Constant
							.isNetworkAvailable(getApplicationContext())) {

						Toast.makeText(getApplicationContext(), "网络不好，请稍后再试",
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

	}

	/**
	 * 显示分享dialog；
	 */
	private void showShareDialog() {
		// The share dialog is built once and then only toggled open or closed. Each item click
		// closes it after acting.
		if (mShareProductDialog == null) {

			mShareProductDialog = new ShareProductDialog(
					ProductDetailActivity.this);
			mShareProductDialog.setContentView(R.layout.dialog_share);
			mShareProductDialog.setItemTitle(new String[] { "商品二维码",
					"分享到微信朋友圈", "分享微信朋友" });
			mShareProductDialog
					.setListener(new ShareProductDialog.ProductDialogListener() {

						@Override
						public void onClick(int id) {
							switch (id) {
							// Opens the QR-code screen with the product name, id and the URL of
							// the first picture. This assumes the Picture list has at least one
							// entry.
							case R.id.dialog_item_one:

								Intent intent = new Intent(
										ProductDetailActivity.this,
										ProductCodeActivity.class);
								intent.putExtra("productName", propertyProduct
										.getProductName());
								intent.putExtra("productImage",
										propertyProduct.getPicture().get(0).Url);
								intent.putExtra("productId",
										propertyProduct.getProductId());
								startActivity(intent);

								break;
							case R.id.dialog_item_two:

								WXAuthUtil toWeiXinFriendCircle = new WXAuthUtil(
										ProductDetailActivity.this);
								// Finds the pager page whose tag equals the current item index,
								// then takes its image. The drawable must be a
								// GlideBitmapDrawable, since the cast throws otherwise. That
								// bitmap is compressed and sent with the name and product URL, to
								// the WeChat timeline here (sendReq) and to a WeChat friend in the
								// next case (sendReq2).
								ImageView toWeiXinFriendCircleIv = (ImageView) activity_product_detail_images_vp
										.findViewWithTag(
												activity_product_detail_images_vp
														.getCurrentItem())
										.findViewById(
												R.id.product_new_picture_item);
								toWeiXinFriendCircle.sendReq(
										propertyProduct.getProductName(),
										propertyProduct.getProductUrl(),
										WeiXinPicCompressionUtils
												.getProductBitmap(((GlideBitmapDrawable) toWeiXinFriendCircleIv
														.getDrawable())
														.getBitmap()));
								break;
							case R.id.dialog_item_three:

								WXAuthUtil toWeiXinPeople = new WXAuthUtil(
										ProductDetailActivity.this);
								ImageView toWeiXinPeopleIv = (ImageView) activity_product_detail_images_vp
										.findViewWithTag(
												activity_product_detail_images_vp
														.getCurrentItem())
										.findViewById(
												R.id.product_new_picture_item);
								toWeiXinPeople.sendReq2(propertyProduct
										.getProductName(), propertyProduct
										.getProductUrl(),
										WeiXinPicCompressionUtils
												.getProductBitmap(((GlideBitmapDrawable) toWeiXinPeopleIv
														.getDrawable())
														.getBitmap()));
								break;
							}
							mShareProductDialog.close();
						}
					});
		}
		if (mShareProductDialog.isShow())
			mShareProductDialog.close();
		else
			mShareProductDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			if (Constant.dtnInfo.isLogoned()) {
				shopCartCountView.setVisibility(View.VISIBLE);
				sendGetCardProCountRequest();
			} else {
				shopCartCountView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转到登录界面；
	 */
	private void goToLoginActivity() {
		// The login screen is started for a result so that onActivityResult can reload the default
		// address afterwards.
		Intent intent = new Intent(this, LoginNewActivity.class);
		startActivityForResult(intent, GO_TO_LOGIN_ACTIVITY_REQUEST);
	}

	/**
	 * Dispatches the results of the screens this activity starts. Login (any result) reloads the
	 * address. Code 508 opens the full review list with the chosen "vote" filter. Codes 62 and 61
	 * carry JSON from a cancel or add collect request. Code 13 carries a newly created address for
	 * the address dialog.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 重新获取地址；
		if (requestCode == GO_TO_LOGIN_ACTIVITY_REQUEST) {
			sendGetAddressInfoRequest();
		}
		// 查看所有评价；
		if (requestCode == 508 && resultCode == 508) {
			Intent intent = new Intent(this, EvaluateListActivity.class);
			intent.putExtra("vote", data.getStringExtra("vote"));
			intent.putExtra("productID", propertyProduct.getProductId());
			intent.putExtra("productName", propertyProduct.getProductName());
			intent.putExtra("evaluateNum", evaluateNum);
			startActivity(intent);
		}
		// 取消商品收藏；
		if (requestCode == 62 && resultCode == 62) {
			// On success the cached flag and icon switch to "not collected". Unparseable data is
			// shown as a raw toast.
			String returnData = data.getStringExtra("DeleteConstantProduct");
			try {
				JSONObject jsonObject = new JSONObject(returnData);
				if (jsonObject.getBoolean("Success")) {
					propertyProduct.setIsConstantProduct(false);
					activity_product_detail_collect_bt
							.setBackgroundResource(R.drawable.shop_product_collect_ico);
				} else {
					Toast.makeText(getApplicationContext(), "取消失败",
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Toast.makeText(getApplicationContext(), returnData,
						Toast.LENGTH_SHORT).show();
			}
		}
		// 添加商品收藏；
		if (requestCode == 61 && resultCode == 61) {
			// On success the flag and icon switch to "collected". The server's Message is toasted
			// in both outcomes.
			String data2 = data.getStringExtra("addConstantProduct");
			try {
				JSONObject jsonObject = new JSONObject(data2);
				if (jsonObject.getBoolean("Success")) {
					propertyProduct.setIsConstantProduct(true);

					Toast.makeText(getApplicationContext(),
							jsonObject.getString("Message"), Toast.LENGTH_SHORT)
							.show();
					activity_product_detail_collect_bt
							.setBackgroundResource(R.drawable.shop_product_collect_ico_press);
				} else {
					Toast.makeText(getApplicationContext(),
							jsonObject.getString("Message"), Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				Toast.makeText(getApplicationContext(), data2,
						Toast.LENGTH_SHORT).show();
			}

		}
		// 判断是否是从我的地址管理返回。
		if (requestCode == 13 && resultCode == 13) {
			// This relies on mAddressManagerDialog already existing, which happens once
			// sendGetAddressInfoListRequest has answered.
			DeliveryAddressResultBean.DeliveryAddressBean addressBean = (DeliveryAddressResultBean.DeliveryAddressBean) data
					.getSerializableExtra("newAddress");
			// 将获取的值传递给dialog
			mAddressManagerDialog.addAddressToList(addressBean);
		}
	}

	/**
	 * 展示商品详情；
	 * 
	 * @param productString
	 *            ；商品详情Json；
	 */
	private void showProductDetail(String productString) {
		// Parses the product JSON. When its Success flag is false, the server message is shown and
		// finish() runs about 1.3 s later from the Timer's background thread.
		propertyProduct = new Gson().fromJson(productString,
				new TypeToken<PropertyProduct>() {
				}.getType());
		
		if(!propertyProduct.Success)
		{
			if(dialogUtilone == null )
			{
				dialogUtilone = new DialogUtilone(ProductDetailActivity.this);
			}
			dialogUtilone.show(propertyProduct.Message);
			Timer time = new Timer();
			TimerTask timerTask = new TimerTask() {
				
				@Override
				public void run() {
					finish();
				}
			};	
			time.schedule(timerTask,1300);
		}
		else
		{

			loadProductDetailToWebView();
			
			// showProperty must run before sendPricToPropertyRequest. The price request serializes
			// the selections held in mPropertyAdapterList, which would otherwise be empty.
			setUpImagesViewPager();
			showProperty();
			sendGetProductVoteTotalRequest(propertyProduct.ProductId);
			sendPricToPropertyRequest();

			productName.setText(propertyProduct.getProductName());
			
			productFPrice2.setText("优惠点抵扣：" + propertyProduct.YdRate + "%");
			productVIPPrice2.setText("VIP优惠点抵扣：" + propertyProduct.VipYdRate + "%");
			
			if (!TextUtils.isEmpty(propertyProduct.getSub_Title())) {
				subTitleTextView.setVisibility(View.VISIBLE);
				subTitleTextView.setText(propertyProduct.getSub_Title());
			} else {
				subTitleTextView.setVisibility(View.GONE);
			}
			
			// A non-zero RzSid means the product belongs to a shop, so the enter-shop button is
			// shown. Zero hides it.
			if(propertyProduct.getRzSid()!=0)
			{
				activity_product_detail_join_shop_bt.setVisibility(View.VISIBLE);
			}
			else
			{
				activity_product_detail_join_shop_bt.setVisibility(View.GONE);
			}
			if (!propertyProduct.IsOnSale) {
				saleTrueView.setVisibility(View.GONE);
				saleFalseTexView.setText(propertyProduct.getSaleRemark());
				saleFalseView.setVisibility(View.VISIBLE);
			} else {
				saleTrueView.setVisibility(View.VISIBLE);
				saleFalseView.setVisibility(View.GONE);
			}
			productNameView.setText(propertyProduct.ProductName);
			// Only the collected state is set here. Otherwise the button keeps its layout
			// background.
			if (propertyProduct.IsConstantProduct) {
				activity_product_detail_collect_bt
						.setBackgroundResource(R.drawable.shop_product_collect_ico_press);
			}
		}			
	}

	/**
	 * 设置图标viewpager
	 */
	private void setUpImagesViewPager() {
		// Does nothing when there is no Picture list. The page label counts from 1; with 4
		// pictures it starts at "1/4" and shows "3/4" when position 2 is selected.
		if (propertyProduct != null) {
			if (propertyProduct.Picture != null) {
				activity_product_detail_images_vp.setOffscreenPageLimit(1);
				activity_product_detail_images_vp
						.setAdapter(new ProductDetailImagesAdapter(this,
								propertyProduct.getProductName(), propertyProduct
										.Picture));
				pageText.setText("1/"
						+ activity_product_detail_images_vp.getAdapter()
								.getCount());
				activity_product_detail_images_vp
						.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

							@Override
							public void onPageSelected(int position) {
								pageText.setText((position + 1) + "/"
										+ activity_product_detail_images_vp.getAdapter()
												.getCount());
							}

							@Override
							public void onPageScrolled(int arg0,
									float arg1, int arg2) {
							}

							@Override
							public void onPageScrollStateChanged(int arg0) {

							}
						});

			}
		}

	}

	/**
	 * One adapter per product property, in PropertyList order. showProperty only appends to it,
	 * and getPropertyJson reads it to collect the current selection.
	 */
	private List<PropertyAdapter> mPropertyAdapterList = new ArrayList<PropertyAdapter>();


	/**
	 * 显示商品属性
	 */
	private void showProperty() {
		// For each property, inflates a row labelled "选择<name>:" with a grid of its values. The
		// grid's click listener updates the selection and re-requests the price. PropertyList must
		// be non-null.
		ArrayList<Property> properties = propertyProduct.PropertyList;
		for (int i = 0; i < properties.size(); i++) {
			Property property = properties.get(i);
			View propertyView = getLayoutInflater().inflate(
					R.layout.product_new_buy_property, null);
			TextView propertyNameView = (TextView) propertyView
					.findViewById(R.id.product_new_buy_property_name);
			propertyNameView.setText("选择" + property.PropertyName + ":");
			MyGridView propertyValueView = (MyGridView) propertyView
					.findViewById(R.id.product_new_buy_property);

			PropertyAdapter propertyAdapter = new PropertyAdapter(property);
			propertyValueView.setAdapter(propertyAdapter);
			propertyValueView.setOnItemClickListener(new PropertyOnItemClickListener());
			propertiesView.addView(propertyView);
			mPropertyAdapterList.add(propertyAdapter);
		}

	}

	/**
	 * 获取属性列表json字符串
	 */
	private String getPropertyJson() {
		// Builds {"PropertyList":[{"PropertyValueID":v,"PropertyID":p},...]} from each adapter's
		// current choice. As a side effect, it stores the dash-joined value ids in orderInfo. For
		// example, values 5 and 12 build "-5-12", and substring(1) stores "5-12". With no
		// properties it stores "".
		StringBuffer ydProperty = new StringBuffer();

		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		for (PropertyAdapter adapter : mPropertyAdapterList) {
			CheckProperty checkProperty = adapter.getCheckProperty();
			JSONObject object = new JSONObject();
			try {
				object.put("PropertyValueID", checkProperty.propertyValueColl.PropertyValueID);
				object.put("PropertyID", checkProperty.PropertyID);
				ydProperty.append("-"+checkProperty.propertyValueColl.PropertyValueID);
				jsonArray.put(object);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		try {
			jsonObject.put("PropertyList", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		orderInfo.setYdProPerty(ydProperty.length() > 0 ? ydProperty.substring(1) : "");
		return jsonObject.toString();
	}
	/**
	 * 填充下单信息；
	 * 
	 * @return 始终返回true；
	 */
	private boolean toProductDetail() {
		// Fills the shared orderInfo used both by add-to-cart and by the order screen. The price
		// is parsed from propertyProduct.Price, which after a price response holds the VIP price
		// for VIP users and the regular price otherwise. The quantity is always 1, the selection
		// JSON is rebuilt, and the key is an MD5 of the session key and a unique string.
		orderInfo.setProductId(propertyProduct.ProductId);
		orderInfo.setProductIcon(propertyProduct.SmallPic);
		orderInfo.setProductName(propertyProduct.ProductName);
		orderInfo.setPickup(propertyProduct.Issmzt);
		orderInfo.setProductPrice(Double.valueOf(propertyProduct.Price));
		orderInfo.setCount(1);
		orderInfo.setDtn(Constant.dtnInfo.getDtn());
		orderInfo.setProperties(getPropertyJson());
		orderInfo.setKey(MD5Util.MD5Key(Constant.dtnInfo.getKey(),
				getUniqueStr()));
		orderInfo.setUniqueStr(getUniqueStr());
		return true;
	}
	
	/**
	 * Plays the first half of the fly-to-cart effect. v is placed on a new full-window overlay at
	 * start_location through margins. It then moves to the horizontal midpoint while rising by dy,
	 * decelerating over 200 ms. When it ends, translateToEnd plays the falling half.
	 */
	private void setAnim(final View v, int[] start_location) {
		final ViewGroup anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);
		final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
		int[] end_location = new int[2];
		activity_product_detail_carshopping_bt.getLocationInWindow(end_location);

		int i = end_location[0] - start_location[0];
		int i1 = end_location[1] - start_location[1];
		
		// For example, an add button at x 100 and width 300 gives start_x 250. With height 120,
		// start_y is -40. A cart button at x 20 and width 100 gives end_x 20+50-200 = -130, so the
		// midpoint is (250-130)/2 = 60.
		int start_x = start_location[0]+activity_product_detail_add_to_car_bt.getWidth()/2;
		int start_y = -activity_product_detail_add_to_car_bt.getHeight()/4-10;
		
		int end_x = end_location[0]+activity_product_detail_carshopping_bt.getWidth()/2-200;
		
		TranslateAnimation translateAnimationX = new TranslateAnimation(start_x, (start_x + end_x) / 2, start_y, start_y-dy);
		translateAnimationX.setInterpolator(new DecelerateInterpolator());
		translateAnimationX.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);

		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationX);
		set.setDuration(200);
		view.startAnimation(set);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				translateToEnd(v,start_x, end_x,start_y ,view);
			}
		});
	}

	/**
	 * Second half of the arc. It goes from the midpoint down to end_x and back to start_y,
	 * accelerating over 200 ms, and hides v when it finishes.
	 */
	protected void translateToEnd(final View v,int start_x, int end_x,int start_y,final View view) {
		TranslateAnimation translateAnimationX = new TranslateAnimation((start_x + end_x) / 2,end_x, start_y-dy,start_y);
		translateAnimationX.setInterpolator(new AccelerateInterpolator());
		translateAnimationX.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);

		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationX);
		set.setDuration(200);
		view.startAnimation(set);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
			}
		});
		
	} 

	/**
	 * @Description: 创建动画层
	 * @return ViewGroup
	 */
	private ViewGroup createAnimLayout() {
		// Adds a transparent, full-size LinearLayout directly to the window's decor view, so the
		// flying image can move over all other content. Each call adds a new layer.
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * @Description: 将View添加到动画层
	 * @return View
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
		// Only sets wrap-content margins equal to the window coordinates. The view must already
		// have been added to vg, as setAnim does, and the same view is returned.
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}
	

	@Override
	public void onClick(View v) {
		// Central click dispatch for every view wired in initView. Actions needing a user (cart,
		// collect, buy) redirect to login first when logged out.
		switch (v.getId()) {
		case R.id.activity_product_detail_share_iv:
			showShareDialog();
			break;

		// 点击商品名称，进入商品详情web
		case R.id.activity_porduct_detail_name_ll:
			handleClickNameLayout();
			break;
		case R.id.activity_product_detail_vip_remark_tv:
			if (mVipRemarkDialog != null)
				mVipRemarkDialog.show();

			break;
		case R.id.activity_product_detail_shipping_address:
			sendGetAddressInfoListRequest();// 获取地址
			break;
		case R.id.see_all_evaluate:
			// Opens the review filter screen only after the review totals have filled the
			// good-review count. Its code-508 result then opens EvaluateListActivity from
			// onActivityResult.
			if (!productEvaluateH.getText().toString().equals("")) {
				Intent intent = new Intent(this, NetWorkActivity.class);
				intent.putExtra("productId",
						propertyProduct.getProductId());
				intent.putExtra("type", 0);
				intent.putExtra("pageIndex", 1);
				intent.putExtra("requestCode", 508);
				startActivityForResult(intent, 508);
			}
			break;
		// 添加或取消商品收藏；
		case R.id.activity_product_detail_collect_bt:
			handleClickCollectBt();
			break;
		case R.id.activity_product_detail_carshopping_bt:
			// When logged in, it opens the main tabs on tab 3 through the shared
			// Constant.tabNumber.
			if (!Constant.dtnInfo.isLogoned()) {
				goToLoginActivity();
			}else {
				goToMainTabActivity();
			}
			break;
		case R.id.activity_product_detail_join_shop_bt:// 商品店铺信息；
			// Passes the shop id and shop URL. This button is visible only when RzSid is non-zero.
			Intent intent =new Intent(this, YouXiangHuiStoreInfoActivity.class);
			intent.putExtra("args_sid", propertyProduct.getRzSid());
			intent.putExtra("args_url", propertyProduct.getRzStoreUrl());
			startActivity(intent);
			break;
		// 添加商品购物车；
		case R.id.activity_product_detail_add_to_car_bt:
			if (!Constant.dtnInfo.isLogoned()) {
				goToLoginActivity();
			} else {
				// Each successful add is followed by the fly animation and a local badge increment
				// in sendAddProductToShoppingCarRequest.
				if (propertyProduct != null) {
					if (toProductDetail()) {
						sendAddProductToShoppingCarRequest();
					}
				}
			}
			break;
			
		case R.id.activity_product_detail_buy_bt:
			handleClickBuyBt();
			break;
		default:
			break;
		}
	}

	/**
	 * Buying is refused while either price still shows the "加载中..." placeholder. Before the price
	 * response, propertyProduct.Price has not yet been set to the price this user pays.
	 */
	private void handleClickBuyBt() {
		// 立即购买；
		if (!Constant.dtnInfo.isLogoned()) {
			goToLoginActivity();
		} else if (productFPrice.getText().toString().equals("加载中...")
				|| productVIPPrice.getText().toString().equals("加载中...")) {
			Toast.makeText(this, "服务繁忙请稍等", Toast.LENGTH_SHORT).show();
		} else {
			if (Constant.isNetworkAvailable(this)) {

				if (propertyProduct != null) {

					if (toProductDetail()) {
						goToOrderDetailActivity();
					}
				}
			} else {
				ToastUtils.showToast(this, "网络不可用");
			}
		}
	}

	/**
	 * Opens the same product page that loadProductDetailToWebView embeds, but full-screen in
	 * WebActivity.
	 */
	private void handleClickNameLayout() {
		if (propertyProduct != null) {

			if (Constant.isNetworkAvailable(getApplicationContext())) {
				String url = ServerApi.PRODUCT_URL()
						+ propertyProduct.getProductId();

				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
			} else {
				Toast.makeText(getApplicationContext(), "网络不好，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Hands the collect or uncollect request to NetWorkActivity. Code 62 cancels when the product
	 * is already collected, and 61 adds it otherwise. The JSON result is applied in
	 * onActivityResult.
	 */
	private void handleClickCollectBt() {
		if (!Constant.dtnInfo.isLogoned()) {
			goToLoginActivity();
		} else {
			if (propertyProduct != null) {

				if (Constant.isNetworkAvailable(getApplicationContext())) {

					if (propertyProduct.isIsConstantProduct()) {
						Intent intent = new Intent(this, NetWorkActivity.class);
						intent.putExtra("requestCode", 62);
						intent.putExtra("productId",
								propertyProduct.getProductId());
						startActivityForResult(intent, 62);
					} else {
						Intent intent = new Intent(this, NetWorkActivity.class);
						intent.putExtra("productId",
								propertyProduct.getProductId());
						intent.putExtra("requestCode", 61);
						startActivityForResult(intent, 61);
					}
				} else {
					Toast.makeText(getApplicationContext(), "网络不好，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}

			}
		}
	}

	@Override
	public void onDestroy() {
		// Releases both dialogs so they do not outlive the activity.
		super.onDestroy();
		if (mVipRemarkDialog != null) {
			mVipRemarkDialog.dismiss();
			mVipRemarkDialog = null;
		}
		if(mShareProductDialog!=null ){
			mShareProductDialog.remove();
			mShareProductDialog=null;
		}
	}

	/**
	 * 获取最低的VIP价格
	 */
	private String getSmallestVipPrice(List<GetProductPriceResult.VipModel> vipModelList) {
		// Takes the last VipModel as the lowest price, so it relies on the list being ordered from
		// high to low. For example, the prices ["120", "98.5"] give "98.50起". A null or empty list
		// returns the fixed text "100.00起".
		String price = "100.00起";
		if (vipModelList != null && vipModelList.size() > 0) {

			price = String.format("%.2f", Float.valueOf(vipModelList.get(
					vipModelList.size() - 1).getVipPrice())) + "起";
		}
		return price;
	}
	/**
	 * 获取商品根据属性显示的价格
	 */
	private void sendPricToPropertyRequest() {
		// Both price views show "加载中..." until the request for the current option selection
		// returns. handleClickBuyBt blocks buying during this time.
		productFPrice.setText("加载中...");
		productVIPPrice.setText("加载中...");
		HttpRequsetManager.HttpRequestCallBack callBack = new HttpRequsetManager.HttpRequestCallBack() {
			@Override
			public void onSuccess(Object object) {
				GetProductPriceResult result = (GetProductPriceResult) object;

				String p_price = result.getPrice();
				String p_vip_price = result.getVipPrice();

				// The prices arrive as strings and are parsed as floats, so non-numeric values
				// throw here. Every response also rebuilds the VIP remark dialog and enables its
				// link.
				final float fp_price = Float.parseFloat(p_price);
				final float fp_vip_price = Float.parseFloat(p_vip_price);
				List<GetProductPriceResult.VipModel> vipModelList = result.getVipModel();// vip价格列表
				mVipRemarkDialog = new VipRemarkDialog(ProductDetailActivity.this,
						vipModelList);
				activity_product_detail_vip_remark_tv.setEnabled(true);
				// Logged-out users see the sale price in red and the lowest VIP tier in grey. This
				// branch leaves propertyProduct.Price unchanged.
				if (!Constant.dtnInfo.isLogoned()) {
					productFPrice.setText(Html.fromHtml("销售价格:￥<font color=\"#ff0000\">"
							+ String.format("%.2f", fp_price) + "</font>"));

					String smallestVipPrice = getSmallestVipPrice(vipModelList);
					productVIPPrice.setText(Html
							.fromHtml("<font color=\"#aaaaaa\">VIP价格:￥"
									+ smallestVipPrice + "</font>"));
					productVIPPrice2.setText(null);
					productVIPPrice2.setText("VIP优惠点抵扣："+propertyProduct.VipYdRate+"%");

				} else {
					if (propertyProduct != null) {
						productFPrice2.setText("优惠点抵扣："+propertyProduct.YdRate+"%");
						productVIPPrice2.setText("VIP优惠点抵扣："+propertyProduct.VipYdRate+"%");
					}

					// VIP users have the VIP price highlighted, and it becomes the order price.
					// Other logged-in users have the sale price highlighted, with the VIP price
					// greyed and marked "起".
					if (Constant.dtnInfo.isVip()) {

						productFPrice.setText(Html
								.fromHtml("<font color=\"#aaaaaa\">销售价格:￥"
										+ String.format("%.2f", fp_price)
										+ "</font>"));
						productVIPPrice
								.setText(Html
										.fromHtml("VIP价格:￥<font color=\"#ff0000\">"
												+ String.format("%.2f",
														fp_vip_price) + "</font>"));
						propertyProduct.Price = p_vip_price;
					} else {

						productFPrice.setText(Html
								.fromHtml("销售价格:￥<font color=\"#ff0000\">"

										+ String.format("%.2f", fp_price)
										+ "</font>"));

						productVIPPrice.setText(Html.fromHtml("<font color=\"#aaaaaa\">VIP价格:￥"
								+ String.format("%.2f", fp_vip_price) + "起"
								+ "</font>"));
						propertyProduct.Price = p_price;
					}
				}
			}

			@Override
			public void onFailure(String errorMsg) {
				productFPrice.setText("网络错误");
				productVIPPrice.setText("网络错误");

				Toast.makeText(ProductDetailActivity.this, errorMsg,
						Toast.LENGTH_SHORT).show();
			}
		};
		HttpRequsetManager.sendGetProductVipPricToPropertyRequest(this,
				propertyProduct.ProductId,
				getPropertyJson(), callBack);
	}
	/**
	 * 获取购物车数量；
	 */
	private void sendGetCardProCountRequest() {
		HttpRequsetManager.HttpRequestCallBack callBack = new HttpRequsetManager.HttpRequestCallBack() {

			@Override
			public void onSuccess(Object object) {
				// The callback result is cast to Integer. For example, 150 displays "99+" and 7
				// displays "7".
				mShopCartCount = (Integer) object;
				shopCartCountView.setText(mShopCartCount + "");
				if (mShopCartCount > 99) {
					shopCartCountView.setText("99+");
				} else {
					shopCartCountView.setText("" + mShopCartCount);
				}
			}

			@Override
			public void onFailure(String errorMsg) {
				Toast.makeText(ProductDetailActivity.this, errorMsg,
						Toast.LENGTH_SHORT).show();
			}
		};
		HttpRequsetManager.sendGetCardProCountRequest(ProductDetailActivity.this,
				callBack);
	}
	 

	/**
	 * 获取评论总数；
	 */
	private void sendGetProductVoteTotalRequest(int productId) {
		// Shows the good, neutral, bad and total review counts as "( n )" and keeps the object for
		// the review list screen. The see-all click checks that the good-count text is non-empty.
		HttpRequsetManager.HttpRequestCallBack callBack = new HttpRequsetManager.HttpRequestCallBack() {

			@Override
			public void onSuccess(Object object) {
				evaluateNum = (EvaluateNum) object;
				productEvaluateH.setText("( " + evaluateNum.Good + " )");
				productEvaluateM.setText("( " + evaluateNum.Generate + " )");
				productEvaluateL.setText("( " + evaluateNum.Bad + " )");
				product_evaluate_all.setText("( " + evaluateNum.Total + " )");
			}

			@Override
			public void onFailure(String errorMsg) {
				Toast.makeText(ProductDetailActivity.this, errorMsg,
						Toast.LENGTH_SHORT).show();
			}
		};
		HttpRequsetManager.sendGetProductVoteTotalRequest(this, productId + "",
				callBack);
	}

	/**
	 * 获取商品详情根据商品id；
	 */
	private void sendGetProductDetailsByProductIdRequest(String productId) {
		// On success, the product is shown before the default address is requested.
		// showProductFreight reads propertyProduct, so the order matters.
		HttpRequsetManager.HttpRequestCallBack callBack = new HttpRequsetManager.HttpRequestCallBack() {

			@Override
			public void onSuccess(Object object) {
				showProductDetail((String) object);
				sendGetAddressInfoRequest();// 获取地址
			}

			@Override
			public void onFailure(String errorMsg) {
				Toast.makeText(ProductDetailActivity.this, errorMsg,
						Toast.LENGTH_SHORT).show();
			}
		};
		HttpRequsetManager.sendGetProductDetailsByProductIdRequest(this,
				productId, callBack);

	}
	
	/**
	 * 加入商品到购物车；
	 */
	private void sendAddProductToShoppingCarRequest() {
		// On success, a marker image flies from the add button toward the cart button and the
		// badge count rises by one, with the same 99+ cap as the server count.
		HttpRequsetManager.HttpRequestCallBack callBack = new HttpRequsetManager.HttpRequestCallBack() {
			@Override
			public void onSuccess(Object object) {
				int[] start_location = new int[2];// 存储View的X,Y坐标
				activity_product_detail_add_to_car_bt.getLocationInWindow(start_location);
				ImageView bugImg = new ImageView(ProductDetailActivity.this);
				bugImg.setImageResource(R.drawable.sign);
				setAnim(bugImg, start_location);
				mShopCartCount++;
				shopCartCountView.setText(mShopCartCount + "");
				if (mShopCartCount > 99) {
					shopCartCountView.setText("99+");
				} else {
					shopCartCountView.setText("" + mShopCartCount);
				}
			}

			@Override
			public void onFailure(String errorMsg) {
				Toast.makeText(ProductDetailActivity.this, errorMsg,
						Toast.LENGTH_SHORT).show();
			}
		};
		HttpRequsetManager.sendAddProductToShoppingCarRequest(this, orderInfo,
				callBack);
	}

	private void goToMainTabActivity() {
		// Sets the shared tab index to 3 before starting MainTabActivity.
		Constant.tabNumber = 3;
		Intent intent = new Intent(this, MainTabActivity.class);
		startActivity(intent);
	}

	private void goToOrderDetailActivity() {
		// go to OrderDetailActivity，提交订单界面；
		Intent intent = new Intent(this, OrderDetailActivity.class);
		// The filled orderInfo is handed to the order screen under this extra key.
		intent.putExtra("orderdetailactivity_args_sigle_order_info", orderInfo);
		startActivity(intent);
	}

	/**
	 * 获取默认的收货地址；
	 */
	private void sendGetAddressInfoRequest() {
		// The response string is parsed directly into one address bean. A successful address fills
		// the address text and requests freight for its province and city ids.
		HttpRequsetManager.HttpRequestCallBack callBack = new HttpRequsetManager.HttpRequestCallBack() {
			@Override
			public void onSuccess(Object object) {
				mDefaultDeliveryAddress = new Gson().fromJson(
						(String) object, DeliveryAddressResultBean.DeliveryAddressBean.class);

				if (mDefaultDeliveryAddress != null
						&& mDefaultDeliveryAddress.isSuccess()) {
					activity_product_detail_shipping_address.setEnabled(true);
					activity_product_detail_shipping_address
							.setText(mDefaultDeliveryAddress.getProvince()
									+ mDefaultDeliveryAddress.getCity()
									+ mDefaultDeliveryAddress.getRegion()
									+ mDefaultDeliveryAddress.getAddress());
					// 显示运费信息
					showProductFreight(mDefaultDeliveryAddress.getProvinceId(),
							mDefaultDeliveryAddress.getCityId());

				} else {
					noDefuautAddress();
				}

			}

			@Override
			public void onFailure(String errorMsg) {
				noDefuautAddress();
			}

			/**
			 * 没有默认的地址
			 */
			private void noDefuautAddress() {
				// Used on both a non-success answer and a request failure. The address row is
				// disabled only when logged out. Freight is requested with ids (0, 0) for
				// self-pickup.
				if (!Constant.dtnInfo.isLogoned()) {
					activity_product_detail_shipping_address.setEnabled(false);
				}
				activity_product_detail_shipping_address.setText("上门自提");
				showProductFreight(0, 0);

			}
		};
		HttpRequsetManager.sendGetAddressInfoRequest(this, callBack);

	}

	/**
	 * 获取地址列表；
	 */
	private void sendGetAddressInfoListRequest() {
		// Fetches the user's addresses and shows them in the address dialog. On failure it shows
		// any error and opens the dialog with an empty list.
		HttpRequsetManager.HttpRequestCallBack callBack = new HttpRequsetManager.HttpRequestCallBack() {

			@Override
			public void onSuccess(Object object) {
				List<DeliveryAddressResultBean.DeliveryAddressBean> list = (List<DeliveryAddressResultBean.DeliveryAddressBean>) object;
				showAddressManagerDialog(list);
			}

			@Override
			public void onFailure(String errorMsg) {

				if (!TextUtils.isEmpty(errorMsg))
					Toast.makeText(ProductDetailActivity.this, errorMsg,
							Toast.LENGTH_SHORT).show();
				showAddressManagerDialog(new ArrayList<DeliveryAddressResultBean.DeliveryAddressBean>());
			}

			// Always appends a "上门自提" pseudo entry with province, city and region ids of -1.
			// Picking it shows only that text. Picking a real address sets its success flag to
			// true, so the freight callback keeps the server message instead of "无运费". The dialog
			// is created once and later only gets the new list.
			private void showAddressManagerDialog(
					List<DeliveryAddressResultBean.DeliveryAddressBean> list) {
				DeliveryAddressResultBean.DeliveryAddressBean bean = new DeliveryAddressResultBean.DeliveryAddressBean();
				bean.setAddress("上门自提");
				bean.setCityId(-1);
				bean.setProvinceId(-1);
				bean.setRegionId(-1);
				list.add(bean);
				if (mAddressManagerDialog == null) {
					mAddressManagerDialog = new AddressManagerDialog(
							ProductDetailActivity.this, list);
					mAddressManagerDialog
							.setOnAddressManagerDialogItemClickListener(new AddressManagerDialog.OnAddressManagerDialogItemClickListener() {

								@Override
								public void onItemClick(DeliveryAddressResultBean.DeliveryAddressBean bean) {
									mDefaultDeliveryAddress = bean;
									if (mDefaultDeliveryAddress.getProvinceId() == -1) {

										activity_product_detail_shipping_address
												.setText(mDefaultDeliveryAddress
														.getAddress());
									} else {
										mDefaultDeliveryAddress
												.setSuccess(true);
										activity_product_detail_shipping_address
												.setText(mDefaultDeliveryAddress
														.getProvince()
														+ mDefaultDeliveryAddress
																.getCity()
														+ mDefaultDeliveryAddress
																.getRegion()
														+ mDefaultDeliveryAddress
																.getAddress());
									}
									// 显示运费信息
									showProductFreight(
											mDefaultDeliveryAddress
													.getProvinceId(),
											mDefaultDeliveryAddress.getCityId());
								}
							});
				} else {
					mAddressManagerDialog.setList(list);
				}
				// 将选中的值传送到地址列表中；
				mAddressManagerDialog.setAddressBean(mDefaultDeliveryAddress);
				mAddressManagerDialog.show();
			}
		};
		HttpRequsetManager.sendGetAddressInfoListRequest(this, callBack);
	}

	/**
	 * 商品属性Adapter
	 */
	private class PropertyAdapter extends BaseAdapter
	{

		/**
		 * The values of one property. checkPosition starts at 0, so the first value counts as
		 * chosen until the user taps another.
		 */
		private ArrayList<PropertyValueColl> propertyValueColls;
		private int checkPosition = 0;
		private Property property;

		public PropertyAdapter(Property property)
		{
			this.propertyValueColls = property.PropertyValueColl;
			this.property = property;
		}

		/**
		 * 获取选中的属性
		 * @return CheckProperty
		 */
		private CheckProperty getCheckProperty()
		{
			// Copies the property id and name and the value at checkPosition into a new
			// CheckProperty for getPropertyJson.
			CheckProperty checkProperty = new CheckProperty();
			checkProperty.PropertyID = property.PropertyID;
			checkProperty.PropertyName = property.PropertyName;
			checkProperty.propertyValueColl = property.PropertyValueColl.get(checkPosition);
			return checkProperty;
		}
		/**
		 * Changes the chosen value and redraws the grid so that only that cell uses the pressed
		 * background.
		 */
		public void checkPostion(int position)
		{
			checkPosition = position;
			notifyDataSetChanged();
		}

		@Override
		public int getCount()
		{
			return propertyValueColls.size();
		}

		@Override
		public Object getItem(int position)
		{
			return propertyValueColls.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Reuses convertView when the grid supplies one. The background is set on every call
			// because recycled cells may carry the old selection state.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.product_new_buy_property_item, null);
			}
			TextView propertyView = (TextView) convertView
					.findViewById(R.id.product_new_buy_property_item);
			PropertyValueColl propertyValueColl = propertyValueColls
					.get(position);
			propertyView.setText(propertyValueColl.PropertyValueName);
			if (position == checkPosition) {
				propertyView
						.setBackgroundResource(R.drawable.product_detail_color_size_press);
			} else {
				propertyView
						.setBackgroundResource(R.drawable.product_detail_color_size_normal);
			}
			return convertView;
		}

	}

	/**
	 * 商品属性的点击事件
	 */
	private class PropertyOnItemClickListener implements AdapterView.OnItemClickListener
	{

		/**
		 * Each option grid's adapter is read from the clicked parent, so one listener class serves
		 * every property row. After the selection changes, the price is requested again for the
		 * new combination.
		 */
		@Override
		@SuppressLint("ResourceAsColor")
		public void onItemClick(AdapterView<?> parent,
				View view, int position, long id)
		{
			PropertyAdapter propertyAdapter = (PropertyAdapter) parent.getAdapter();
			propertyAdapter.checkPostion(position);
			sendPricToPropertyRequest();
		}


	}

}
