/*
 * Shows the products of an order as rows with an icon, a name, a properties text, the quantity
 * written as "x" plus the number, and the price. The list passed to the constructor is held
 * directly, so the rows follow whatever that list contains when they are next drawn.
 */
package cn.com.yg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.bean.ShoppingCartProductInfoResultBean.ShoppingCartProductInfo;

import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class OrderDetailProductAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<ShoppingCartProductInfo> list;

	public OrderDetailProductAdapter(Context context, List<ShoppingCartProductInfo> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder hoder;
		if (convertView == null) {
			// The view is inflated without a parent. The holder caches the five child views so a
			// recycled row is only refilled.
			convertView = inflater.inflate(R.layout.item_shop_car_product, null);
			hoder = new ViewHoder();
			hoder.orderIco = (ImageView) convertView.findViewById(R.id.my_order_shop_icon);
			hoder.orderproductName = (TextView) convertView.findViewById(R.id.my_order_shop_name);
			hoder.ordershoptipc = (TextView) convertView.findViewById(R.id.my_order_shop_tipc);
			hoder.ordershopNumber = (TextView) convertView.findViewById(R.id.my_order_product_number);
			hoder.orderproductPrice = (TextView) convertView.findViewById(R.id.my_order_product_price);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHoder) convertView.getTag();
		}
		ShoppingCartProductInfo orderInfo = list.get(position);
		// Glide shows the placeholder image until the icon has loaded.
		Glide.with(context).load(orderInfo.getIcon()).placeholder(R.drawable.img_loding_placeholder).into(hoder.orderIco);
		hoder.ordershoptipc.setText(orderInfo.getProperties());
		hoder.orderproductName.setText(orderInfo.getName());
		hoder.ordershopNumber.setText("x" + orderInfo.getNumber());
		// The price is shown with two decimal digits: "12.5" shows as "￥12.50".
		hoder.orderproductPrice.setText("\uFFE5" + new BigDecimal(String.valueOf(orderInfo.getPrice())).setScale(2, RoundingMode.HALF_UP).toPlainString());
		// All five fields are set on every call, because a recycled row still holds the previous
		// product's values.
		return convertView;
	}

	/**
	 * Holds one row's child views and is kept in that row's tag.
	 */
	private class ViewHoder {
		public TextView ordershoptipc;
		public TextView orderproductName;
		public ImageView orderIco;
		public TextView ordershopNumber;
		public TextView orderproductPrice;
	}

}
