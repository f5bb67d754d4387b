/*
 * Shows one order's details from the JSON string passed under the "orderDetails" extra. It fills
 * the header views, builds a Product list for the ListView through the inner adapter, and opens a
 * one-button popup when parsing fails or the reply reports no success or no items. The adapter
 * also sets the visibility of the confirm-receipt button and each row's evaluate area from
 * detailOrderState. Confirming receipt starts NetWorkActivity with request code 110, and the XML
 * reply is parsed into arrayList in onActivityResult. Evaluating uses request code 505 and marks
 * the chosen product as voted. onBackPressed reads arrayList to decide whether to return result
 * 2014.
 */
package p.cn.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dalmetra.ui.EvaluateActivity;
import cn.com.dalmetra.utils.ImageLoadApiV1;
import cn.com.yg.R;
import cn.p.dtn.dmtstores.ActivityUtil;
import cn.com.yg.activity.NetWorkActivity;
import cn.p.dtn.dmtstores.ShopDetailActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 订单界面
 * 
 */

public class OrderDetailsActivity extends Activity {

	private ListView ordersListView;
	private Intent intent;
	private ArrayList<Product> products;
	private TextView orderAcountTextView;
	private TextView orderNOTextView;
	String detailOrderState = null;
	private TextView receiverNameTextView;
	private TextView receiverMobileTextView;
	private TextView receiverAddressTextView;
	private Button confirmProductButton;
	private TextView ordersState;
	private ImageLoader imageLoader;
	private ProductsAdapter productsAdapter;
	private LayoutInflater layoutInflater;
	private int detailOrderNo;
	private TextView orderExpressName;
	private TextView orderExpressNO;
	private TextView invoiceName;
	private TextView shopNameTextView;
	private Dialog dialog;
	private View dialogView;
	private Button back;
	private ArrayList<String> arrayList;
	private int voteID;
	private Button dialogConfirmButton;
	private TextView dialogTextView;
	private ImageLoadApiV1 apiV1;
	private int shopId = 0;
	private String shopName = null;
	private TextView orderPayTimeTextView;
	private TextView payTypeView;
	private View shopView;
	private int _shopID,_orderID;

	@SuppressWarnings("unused")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		layoutInflater = getLayoutInflater();
		intent = getIntent();
		super.onCreate(savedInstanceState);
		imageLoader = ImageLoadApiV1.getIntance(getApplicationContext()).getImageLoader();
		productsAdapter = new ProductsAdapter();
		// Adds this instance to the shared static list only when it is not already there, so the
		// list never holds it twice.
		if (!ActivityUtil.goToShopCartActivitys.contains(this)) {
			ActivityUtil.goToShopCartActivitys.add(this);
		}
		// Order matters: initView sets the content view and finds the text views, and initDialog
		// builds the popup, before showOrderDetails writes to those views or shows that popup.
		initView();
		actionView();
		initDialog();
		showOrderDetails(intent.getStringExtra("orderDetails"));
	}

	private void initView() {
		setContentView(R.layout.new_details_order);
		confirmProductButton = (Button) findViewById(R.id.confirm_order);
		ordersState = (TextView) findViewById(R.id.new_order_state);
		orderAcountTextView = (TextView) findViewById(R.id.new_order_moneny);
		orderNOTextView = (TextView) findViewById(R.id.new_order_no);
		receiverNameTextView = (TextView) findViewById(R.id.new_order_details_receiver_name);
		receiverMobileTextView = (TextView) findViewById(R.id.new_order_details_receiver_mobile);
		receiverAddressTextView = (TextView) findViewById(R.id.new_order_details_receiver_address);
		ordersListView = (ListView) findViewById(R.id.new_order_listView);
		orderExpressName = (TextView) findViewById(R.id.order_express_name);
		orderExpressNO = (TextView) findViewById(R.id.order_express_no);
		invoiceName = (TextView) findViewById(R.id.invoice_title);
		payTypeView = (TextView) findViewById(R.id.pay_way);
	}

	private void actionView() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Each branch runs only when the result code equals the request code. Here the evaluated
		// product is flagged voted and moved to the end of the list. For example, with [A, B, C]
		// and voteID 0 the list becomes [B, C, A] with A voted, and the adapter is set again to
		// redraw it.
		if (requestCode == 505 && resultCode == 505) {
			Product p = products.get(voteID);
			p.setVote(true);
			products.remove(voteID);
			products.add(p);
			ordersListView.setAdapter(productsAdapter);
		}

		if (requestCode == 33 && resultCode == 33) {// 返回商店详细信息
			Intent intent = new Intent(this, ShopDetailActivity.class);

			// The shop id comes back from the finished activity, with -1 when it is absent, while
			// the shop name is the one read in showOrderDetails.
			intent.putExtra("shopId", data.getIntExtra("shopId", -1));
			intent.putExtra("shopName", shopName);
			intent.putExtra("shopProducts", data.getStringExtra("shopProducts"));

			startActivity(intent);
		}

		if (requestCode == 110 && resultCode == 110) {
			// xmlPaser rebuilds arrayList with the IsSuccess text first and the ErrerMsg text
			// second, in document order. Boolean.valueOf is true only for "true", ignoring case,
			// so any other text counts as failure.
			xmlPaser(new ByteArrayInputStream(data.getStringExtra("message").getBytes()));
			boolean isSuccess = arrayList != null && !arrayList.isEmpty() && Boolean.valueOf(arrayList.get(0));
			if (isSuccess) {
				Toast.makeText(getApplicationContext(), "确认收货成功", Toast.LENGTH_SHORT).show();
				ordersState.setText("交易完成");
				// "交易完成" matches none of the adapter's state branches, so the redraw leaves row
				// visibility as it was, and the confirm button is hidden explicitly here instead.
				productsAdapter.changeState("交易完成");
				confirmProductButton.setVisibility(View.GONE);
			} else {
				// Falls back to a fixed failure text when the reply carried no second value.
				Toast.makeText(getApplicationContext(), arrayList != null && arrayList.size() > 1 ? arrayList.get(1) : "确认收货失败", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Builds the popup once and reuses it for every error message. Its button only dismisses it.
	 */
	private void initDialog() {
		dialogView = layoutInflater.inflate(R.layout.pop, null);
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(dialogView);
		dialogTextView = (TextView) dialogView.findViewById(R.id.pop_tip);
		dialogConfirmButton = (Button) dialogView.findViewById(R.id.pop_confirm);

		dialogConfirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * Reads the activity's products list directly. Besides filling rows, getView writes the shared
	 * express, invoice and pay-type header views, so those show the values of the last row bound.
	 */
	private class ProductsAdapter extends BaseAdapter {
		private boolean state = false;

		public int getCount() {
			return products.size();
		}

		public Object getItem(int position) {
			return products.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when given and sets fresh listeners on every bind, because a recycled
		 * view may now stand for another position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.order_details_product_item, null);
			}
			Product product = products.get(position);
			orderExpressName.setText(product.getExpress());
			orderExpressNO.setText(product.getExpressNO());
			invoiceName.setText(product.getTax());
			payTypeView.setText(product.getPayType());
			View view = convertView.findViewById(R.id.new_order_listView_item);
			ImageView iconImageView = (ImageView) convertView.findViewById(R.id.order_details_product_item_icon);
			imageLoader.displayImage(product.getProductPic(), iconImageView);
			TextView nameTextView = (TextView) convertView.findViewById(R.id.order_details_product_item_name);
			nameTextView.setText(product.getProductName());
			TextView orderExpressTypeTextView = (TextView) convertView.findViewById(R.id.order_details_item_express);
			orderExpressTypeTextView
					.setText(product.getExpress() + "（" + product.getExpressNO() + "）");
			// A null or blank express name would otherwise show as "null（…）" or "（…）", so the
			// label is blanked to a single space.
			if (product.getExpress() == null || product.getExpress().trim().equals("")) {
				orderExpressTypeTextView.setText(" ");
			}

			TextView priceTextView = (TextView) convertView.findViewById(R.id.order_details_product_item_price);
			priceTextView.setText(product.getPrice() + "");
			TextView numberTextView = (TextView) convertView.findViewById(R.id.order_details_product_item_number);
			numberTextView.setText("x" + product.getBuyNumber());

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the product page with the id passed as a string.
					cn.com.yg.utils.ActivityUtil.toProductActivity(OrderDetailsActivity.this, products.get(position).getProductId()+"", false, null, null);
					
				}
			});

			Button evaluateButton = (Button) convertView.findViewById(R.id.my_evaluate_button);
			View afterConfirmProduct = convertView.findViewById(R.id.after_confim_product);
			// 待发货 and 系统取消 hide both the confirm button and the evaluate area. 待收货 shows only the
			// confirm button. 交易成功 shows only the evaluate area. Any other state leaves both
			// visibilities unchanged.
			if ("待发货".equals(detailOrderState)) {
				afterConfirmProduct.setVisibility(View.GONE);
				confirmProductButton.setVisibility(View.GONE);
			} else if ("系统取消".equals(detailOrderState)) {
				afterConfirmProduct.setVisibility(View.GONE);
				confirmProductButton.setVisibility(View.GONE);
			} else if ("待收货".equals(detailOrderState)) {
				afterConfirmProduct.setVisibility(View.GONE);
				confirmProductButton.setVisibility(View.VISIBLE);
			} else if ("交易成功".equals(detailOrderState)) {
				confirmProductButton.setVisibility(View.GONE);
				afterConfirmProduct.setVisibility(View.VISIBLE);
				if (product.isVote()) {
					evaluateButton.setText("已评价");
					evaluateButton.setOnClickListener(null);
				} else {
					Log.e("订单的评价状态",""+product.isVote());
					evaluateButton.setText("未评价");
					evaluateButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Stores the row position so the 505 result knows which product to
							// flag and move.
							voteID = position;
							Intent intent = new Intent(OrderDetailsActivity.this, EvaluateActivity.class);
							// _orderID and _shopID come from showOrderDetails, and _orderID holds
							// the last item's DetailOrderNo.
							intent.putExtra("orderID", _orderID);
							intent.putExtra("shopID", _shopID);
							startActivityForResult(intent, 505);
						}
					});
				}

			}

			return convertView;
		}

		/**
		 * Changes the state the rows are drawn from and redraws them, which reapplies the
		 * per-state visibility rules.
		 */
		public void changeState(String state) {
			OrderDetailsActivity.this.detailOrderState = state;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Message is read first so the catch block can show it if a later key is missing or has the
	 * wrong type.
	 */
	private void showOrderDetails(String json) {

		String invoiceMessage = null;
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(json);
			invoiceMessage = jsonObject.getString("Message");
			orderAcountTextView.setText(jsonObject.getDouble("TotalPrice") + "");
			orderNOTextView.setText(jsonObject.getInt("OrderNo") + "");
			shopName = jsonObject.getString("ShopName");
			_shopID = jsonObject.getInt("ShopId");
			ordersState.setText(jsonObject.getString("StatusString"));
			receiverNameTextView.setText(jsonObject.getString("Consignee"));
			receiverMobileTextView.setText(jsonObject.getString("Phone"));
			receiverAddressTextView.setText(jsonObject.getString("ConsigneeAdd"));
			// The listener is set even when Success is false. It sends detailOrderNo, which the
			// item loop below leaves at the last item's value, or 0 if there are no items.
			confirmProductButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(OrderDetailsActivity.this, NetWorkActivity.class);
					intent.putExtra("requestCode", 110);
					intent.putExtra("orderId", detailOrderNo);
					startActivityForResult(intent, 110);
				}
			});
			boolean isSuccessToGetDetail = jsonObject.getBoolean("Success");
			if (isSuccessToGetDetail) {
				String productArray = jsonObject.getString("OrderItemList");

				// Reads StatusString again from the launch extra, which is the same string
				// onCreate passed in as json.
				detailOrderState = new JSONObject(intent.getStringExtra("orderDetails")).getString("StatusString");
				
				JSONArray jsonArray = new JSONArray(productArray);
				Product product;
				int length = jsonArray.length();
				// With zero items, products stays null and the adapter is never attached, so the
				// popup shows Message instead.
				if (length != 0) {
					products = new ArrayList<Product>();
					JSONObject object = null;
					for (int i = 0; i < length; i++) {
						object = (JSONObject) jsonArray.getJSONObject(i);
						product = new Product();
						product.setVote(object.getBoolean("IsVote"));
						product.setBuyNumber(object.getInt("BuyNumber"));
						product.setExpress(object.getString("Express"));
						product.setExpressNO(object.getString("ExpressNo"));
						product.setTax(object.getString("Tax"));
						product.setPrice(object.getDouble("Price"));
						product.setProductId(object.getInt("ProductId"));
						product.setProductName(object.getString("ProductName"));
						product.setProductPic(object.getString("ProductPic"));
						product.setPayType(object.getString("PayType"));
						
						// Each iteration overwrites both order numbers, so items with
						// DetailOrderNo 11 then 12 leave both fields at 12.
						_orderID= object.getInt("DetailOrderNo");
						this.detailOrderNo = object.getInt("DetailOrderNo");
						products.add(product);
					}
					Log.e("TAG", "商品的长长度" + products.size());
					ordersListView.setAdapter(productsAdapter);
					ordersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							Log.e("TAG", "我被点击了");
						}
					});
				} else {
					dialogTextView.setText(invoiceMessage);
					dialog.show();
				}
			} else {
				dialogTextView.setText(invoiceMessage);
				dialog.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Shows the raw JSON text, which is replaced by Message when that key was read before
			// the failure.
			dialogTextView.setText(json);
			if (invoiceMessage != null) {
				dialogTextView.setText(invoiceMessage);
			}
			dialog.show();
		}
	}

	/**
	 * Walks the XML reply and collects the text of IsSuccess and ErrerMsg elements, in order, into
	 * arrayList. The list is recreated at START_DOCUMENT, so an earlier reply is dropped. On a
	 * parse error the stack trace is printed and whatever was collected so far stays.
	 */
	private void xmlPaser(InputStream inputStream) {

		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inputStream, "utf-8");
			int evenType = parser.getEventType();
			while (evenType != XmlPullParser.END_DOCUMENT) {
				switch (evenType) {
				case XmlPullParser.START_DOCUMENT:
					arrayList = new ArrayList<String>();
					break;
				case XmlPullParser.START_TAG:
					if ("IsSuccess".equals(parser.getName())) {
						// nextText reads the element's text content and moves the parser to its
						// end tag.
						arrayList.add(parser.nextText());
					} else if ("ErrerMsg".equals(parser.getName())) {
						arrayList.add(parser.nextText());
					}
					break;
				}
				evenType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Result 2014 is set only when the last confirm reply's first value parsed as true. Otherwise
	 * the activity finishes without setting a result.
	 */
	@Override
	public void onBackPressed() {
		if (arrayList != null && !arrayList.isEmpty()) {
			if (Boolean.valueOf(arrayList.get(0))) {
				setResult(2014);
				finish();
			}
		}
		finish();
	}

}
