/*
 * Shows home-page products as rows with a picture, a name and a price formatted to two decimals.
 * The list starts empty; refresh swaps in a new list and redraws.
 */
package cn.com.yg.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.bean.HomePageProduct.ProductList;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class HomePageProductAdapter extends BaseAdapter {
	
	private Context context;
	private List<ProductList> list;
	
	public HomePageProductAdapter(Context context) {
		this.context = context;
		list = new ArrayList<ProductList>();
	}
	
	public void refresh(List<ProductList> list) {
		this.list.clear();
		// The adapter then holds the caller's list itself, not a copy, so later changes to that
		// list affect what getCount and getView read.
		this.list = list;
		this.notifyDataSetChanged();		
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_homepage_product, null);
			holder.goods_image = (ImageView) convertView.findViewById(R.id.goods_image2);
			holder.goods_price = (TextView) convertView.findViewById(R.id.goods_price2);
			holder.goods_title = (TextView) convertView.findViewById(R.id.goods_title2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProductList productList = list.get(position);
		// Concatenating with "" passes the text "null", rather than null, when no picture is set.
		Glide.with(context).load("" + productList.getPicture()).placeholder(R.drawable.img_loding_placeholder).into(holder.goods_image);
		holder.goods_title.setText(""+productList.getProductName());
		// The price text is parsed as a double and shown after the ￥ sign with two decimals, so
		// "9.9" becomes "￥9.90". Non-numeric text throws NumberFormatException.
		holder.goods_price.setText("\uFFE5"+String.format("%.2f", Double.parseDouble(productList.getPrice())));
		return convertView;
	}
	
	class ViewHolder {
		ImageView goods_image;
		TextView goods_price;
		TextView goods_title;
	}
	
}
