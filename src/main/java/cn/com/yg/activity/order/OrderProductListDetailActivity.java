/*
 * Lists the products of a self-pickup order with the stores that can serve each one, and lets the
 * user drop products until a set of stores fits them all. onCreate takes the products and
 * per-product store lists from the intent, keeps an untouched snapshot, and joins the store names
 * onto each product. A confirmed delete removes the product, sends the remaining ids, and on a
 * reply with stores it locks deletion, enables "OK" and shows a tip with a clickable undo link.
 * Undo restores the snapshot. "OK" returns the current products and the returned stores to the
 * caller with setResult.
 */
package cn.com.yg.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.adapter.OrderProductlistAdapter;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.bean.DeliverGoodsStoresAddressResultBean;
import cn.com.yg.bean.DeliverGoodsStoresAddressResultBean.DeliverGoodsStoresAddressBean;
import cn.com.yg.bean.DeliverGoodsStoresAddressResultBean.ProductSupportStoreBean;
import cn.com.yg.bean.ShoppingCartProductInfoResultBean.ShoppingCartProductInfo;
import cn.com.yg.modle.HttpRequsetManager;
import cn.com.yg.utils.DiaLogUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives the adapter's delete clicks and handles clicks on the "OK" text.
 */
public class OrderProductListDetailActivity extends BaseActivity implements OrderProductlistAdapter.OnOrderProductDelectClickListener, View.OnClickListener {

	public static final String ORDERPRODUCTLISTDETAILACTIVITY_ARGS_STOREPRODUCT = "orderproductlistdetailactivity_args_storeproduct";
	public static final String ORDERPRODUCTLISTDETAILACTIVITY_ARGS_STORES_LIST = "orderproductlistdetailactivity_args_stores_list";
	public static final int ORDERPRODUCTLISTDETAILACTIVITY_ARGS_ISSMZT = 1000001;
	
	private ListView activity_order_product_list_detail;
	
	private OrderProductlistAdapter mOrderProductlistAdapter;
	private List<ShoppingCartProductInfo> mShoppingCartProductList;
	
	private TextView activity_order_product_list_detail_ok_tv;
	private TextView activity_order_product_list_detail_tip_tv;
	private List<DeliverGoodsStoresAddressBean> mDeliverGoodsStoresAddressBeanList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_product_list_detail);
		activity_order_product_list_detail = (ListView) findViewById(R.id.activity_order_product_list_detail_lv);
		activity_order_product_list_detail_ok_tv = (TextView) findViewById(R.id.activity_order_product_list_detail_ok_tv);
		activity_order_product_list_detail_tip_tv = (TextView) findViewById(R.id.activity_order_product_list_detail_tip_tv);
		// The tip stays hidden until a removal returns a store list.
		activity_order_product_list_detail_tip_tv.setVisibility(View.GONE);
		mOrderProductlistAdapter = new OrderProductlistAdapter(this);
		activity_order_product_list_detail.setAdapter(mOrderProductlistAdapter);
		activity_order_product_list_detail_ok_tv.setOnClickListener(this);
		
		// The caller must supply this extra, because addAll below needs a non-null list.
		mShoppingCartProductList = (List<ShoppingCartProductInfo>) getIntent().getSerializableExtra("orderdetailactivity_args_shoppingcarproducts");
		List<ProductSupportStoreBean> ProductSupportStoreList = (List<ProductSupportStoreBean>) getIntent().getSerializableExtra(ORDERPRODUCTLISTDETAILACTIVITY_ARGS_STOREPRODUCT);
		// The snapshot holds the same product objects, so store names set below also appear in it.
		shoppingCartProductTempList.addAll(mShoppingCartProductList);
		if (ProductSupportStoreList!= null && ProductSupportStoreList.size() >0) {
			activity_order_product_list_detail_ok_tv.setVisibility(View.VISIBLE);
			// Product id -> stores that support pickup of that product
			Map<Integer,List<DeliverGoodsStoresAddressBean>> map = new HashMap();
			for (ProductSupportStoreBean productSupportStoreBean : ProductSupportStoreList) {
				// If a product id appears twice, the later entry's stores replace the earlier
				// ones.
				map.put(productSupportStoreBean.getProductId(), productSupportStoreBean.getStores());
			}
			for (ShoppingCartProductInfo bean : mShoppingCartProductList) {
				List<DeliverGoodsStoresAddressBean> storeList = map.get(bean.getId());
				if (storeList != null && storeList.size() > 0) {
					StringBuilder sb = new StringBuilder();
					for (DeliverGoodsStoresAddressBean deliverGoodsStoresAddressBean : storeList) {
						sb.append(deliverGoodsStoresAddressBean.getStoreName()+",");
					}
					// Drops the trailing comma: stores "A" and "B" build "A,B," and become "A,B".
					String storesName = sb.toString().substring(0, sb.toString().length() -1);
					bean.setStoresName(storesName);
				}
			}
		}else {
			// Without store data, the adapter hides store names and the delete control, so no
			// removal can start.
			mOrderProductlistAdapter.setShowStroesName(false);
			mOrderProductlistAdapter.setShowDelete(false);
		}
		mOrderProductlistAdapter.addData(mShoppingCartProductList);
	}

	@Override
	public void onOrderProductDelectClick(final int position) {
		// Asks whether to remove this product from the self-pickup order, and starts the request
		// only on confirm.
		DiaLogUtil.showDialogConfirm(this,"温馨提示","是否从本次上门自提订单中移除该商品？", new DiaLogUtil.DialogConfirmClickListener() {
			
			@Override
			public void confirm() {
				sendDeliverGoodsStoresAddressRequest(position);
			}
		});
	}

	// Undoes the removals and restores the original product list
	private ClickableSpan clickableSpan = new ClickableSpan() {

		@Override
		public void onClick(View widget) {
			mShoppingCartProductList.clear();
			mShoppingCartProductList.addAll(shoppingCartProductTempList);
			// The restored list has delete re-enabled and "OK" greyed and disabled until another
			// removal returns stores.
			mOrderProductlistAdapter.setShowDelete(true);
			mOrderProductlistAdapter.addData(shoppingCartProductTempList);
			activity_order_product_list_detail_ok_tv.setTextColor(Color.parseColor("#989898"));
			activity_order_product_list_detail_ok_tv.setEnabled(false);
			activity_order_product_list_detail_tip_tv.setVisibility(View.GONE);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Takes the colour set by setLinkTextColor and drops the underline.
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false);
		}
	};
	/**
	 * Filled once in onCreate and never changed afterwards, so undo always returns to the list as
	 * it first arrived.
	 */
	final List<ShoppingCartProductInfo> shoppingCartProductTempList = new ArrayList<ShoppingCartProductInfo>();
	private void setClickableSpanForTextView(TextView tv, ClickableSpan clickableSpan, String text, int start, int end) {
		SpannableString sp = new SpannableString(text);
		sp.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Enlarges the same range 1.2 times; 33 is the same flag value as
		// SPAN_EXCLUSIVE_EXCLUSIVE.
		sp.setSpan(new RelativeSizeSpan(1.2f), start, end, 33);
		tv.setText(sp);
		tv.setLinkTextColor(Color.parseColor("#fb490b"));
		// LinkMovementMethod is what routes taps to the ClickableSpan.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		// setMovementMethod makes the view focusable and clickable, so these calls switch that off
		// again after it.
		tv.setFocusable(false);
		tv.setClickable(false);
		tv.setLongClickable(false);
	}
	private void sendDeliverGoodsStoresAddressRequest(final int position) {
		// The item leaves mShoppingCartProductList at once and is put back if the request fails.
		// The adapter drops it only after a successful response.
		final ShoppingCartProductInfo removedProduct = mShoppingCartProductList.remove(position);
		// Builds the remaining ids with a trailing comma: products 5 and 9 give "5,9,".
		StringBuilder productidStr = new StringBuilder();
		for (int i =0;i<mShoppingCartProductList.size();i++) {
			productidStr.append(mShoppingCartProductList.get(i).getId()+",");
		}
		HttpRequsetManager.sendStoreListByStatusRequest(this,productidStr.toString(), new HttpRequsetManager.HttpRequestCallBack() {
			
			@Override
			public void onSuccess(Object resultStr) {
				DeliverGoodsStoresAddressResultBean deliverGoodsStoresResultBean = new Gson().fromJson((String)resultStr, DeliverGoodsStoresAddressResultBean.class);
				if (deliverGoodsStoresResultBean.Success) {
					// The adapter drops the row at the same position only now, keeping it in step
					// with mShoppingCartProductList.
					mOrderProductlistAdapter.remove(position);
					// A success reply without stores removes the row but leaves deletion enabled
					// and "OK" unchanged.
					if (deliverGoodsStoresResultBean.storemodel != null && deliverGoodsStoresResultBean.storemodel.size() >0) {
						mOrderProductlistAdapter.setShowDelete(false);
						mDeliverGoodsStoresAddressBeanList = deliverGoodsStoresResultBean.storemodel;
						activity_order_product_list_detail_ok_tv.setTextColor(Color.parseColor("#ffffff"));
						activity_order_product_list_detail_ok_tv.setEnabled(true);
						activity_order_product_list_detail_tip_tv.setVisibility(View.VISIBLE);
						String text = "您当前选择的商品可在下述门店自提，点击“完成”来继续下单，如果想重新修改，请点\"";
						String text1 = "这里";
						// The clickable range covers only the two characters of text1, from
						// text.length() to text.length() + 2.
						setClickableSpanForTextView(activity_order_product_list_detail_tip_tv,
								clickableSpan, text + text1 + "\"撤销操作", text.length(),
								text.length() + text1.length());
					}
				}else {
					// Puts the product back at its old index, so the list again matches the
					// adapter.
					mShoppingCartProductList.add(position, removedProduct);
					Toast.makeText(OrderProductListDetailActivity.this, deliverGoodsStoresResultBean.Message, Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailure(String errorMsg) {
				mShoppingCartProductList.add(position, removedProduct);
				Toast.makeText(OrderProductListDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_order_product_list_detail_ok_tv:
			goToOrderDetailActivity();
			break;
		default:
			break;
		}
	}
	
	private void goToOrderDetailActivity() {
		Intent intent = new Intent();
		intent.putExtra("orderdetailactivity_args_shoppingcarproducts",(ArrayList<ShoppingCartProductInfo>)mShoppingCartProductList);
		// The store list is null unless a removal returned stores.
		intent.putExtra(ORDERPRODUCTLISTDETAILACTIVITY_ARGS_STORES_LIST,(ArrayList<DeliverGoodsStoresAddressBean>)mDeliverGoodsStoresAddressBeanList);
		setResult(RESULT_OK,intent);
		finish();
	}
	
}
