/*
 * Shows products two per row, each cell with an image, price and name, and opens NetWorkActivity
 * when an image is tapped. getCount halves the product count, rounding up, and getView maps row p
 * to products 2p and 2p+1. On the last row of an odd-sized list the right cell is hidden. Each
 * image view is tagged with its product index, and the adapter itself is the click listener that
 * reads that tag to pick the product id. It then starts the activity from the fragment with
 * request code 11112.
 */
package cn.com.dalmetra.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.yg.fragment.HomePageFragment;
import cn.com.dalmetra.utils.ImageLoadApiV1;
import cn.com.yg.R;
import cn.com.yg.activity.NetWorkActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import p.cn.entity.MyProduct;

public class HomeProductAdapter extends BaseAdapter implements View.OnClickListener {
	public HomePageFragment fragment;

	private ArrayList<MyProduct> myProducts;

	private ImageLoadApiV1 apiV1;

	private DisplayImageOptions options;

	private ImageLoader imageLoader;

	/**
	 * The fragment must already be attached, since its activity supplies the image loader's
	 * context here and the inflater in getView.
	 */
	public HomeProductAdapter(HomePageFragment fragment,
			ArrayList<MyProduct> myProducts) {

		this.fragment = fragment;
		this.myProducts = myProducts;
		apiV1 = ImageLoadApiV1.getIntance(fragment.getActivity()
				.getApplicationContext());

	}

	@Override
	public int getCount() {

		int size = myProducts.size();
		// Rounds up so a leftover product gets its own row, e.g. 5 products give 3 rows and 4 give
		// 2.
		return size % 2 == 0 ? (size / 2) : (size / 2 + 1);

	}

	@Override
	public Object getItem(int position) {

		return myProducts.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		if (convertView == null) {

			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.new_shop_product_item, null);

			viewHolder = new ViewHolder();
			viewHolder.linearLayout1 = (LinearLayout) convertView
					.findViewById(R.id.product_search_word_order_item_1_1);

			viewHolder.imageView1 = (ImageView) convertView
					.findViewById(R.id.product_search_word_order_item_1_1_icon);

			viewHolder.textView1 = (TextView) convertView
					.findViewById(R.id.product_search_word_order_item_1_1_price);
			viewHolder.name1 = (TextView) convertView
					.findViewById(R.id.product_search_word_order_item_1_1_name);
			viewHolder.name2 = (TextView) convertView
					.findViewById(R.id.product_search_word_order_item_2_2_name);
			viewHolder.linearLayout2 = (LinearLayout) convertView
					.findViewById(R.id.product_search_word_order_item_22_2);

			viewHolder.imageView2 = (ImageView) convertView
					.findViewById(R.id.product_search_word_order_item_2_2_icon);

			viewHolder.textView2 = (TextView) convertView
					.findViewById(R.id.product_search_word_order_item_2_2_price);
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Row p shows products 2p and 2p+1, e.g. row 2 shows products 4 and 5 (0-based).
		MyProduct product1 = myProducts.get(2 * position);

		apiV1.displayImage(product1.Picture, viewHolder.imageView1);
		viewHolder.textView1.setText(" " + product1.Price);
		// The tag is the index into myProducts that onClick reads; it is reset on every bind so a
		// recycled image never points at its old product.
		viewHolder.imageView1.setTag(2 * position);
		viewHolder.imageView1.setOnClickListener(this);

		viewHolder.name1.setText(product1.ProductName);
		viewHolder.linearLayout1.setBackgroundColor(Color.parseColor("#ffffff"));
		// 第二个商品

		if (myProducts.size() % 2 == 1 && position == getCount() - 1) {

			viewHolder.linearLayout2.setVisibility(View.INVISIBLE);

		} else {

			// Made visible again because a recycled row may have had this cell hidden.
			viewHolder.linearLayout2.setVisibility(View.VISIBLE);
			MyProduct p = myProducts.get(2 * position + 1);
			apiV1.displayImage(p.Picture, viewHolder.imageView2);

			viewHolder.textView2.setText(" " + p.Price);

			viewHolder.imageView2.setTag(2 * position + 1);
			viewHolder.imageView2.setOnClickListener(this);

			viewHolder.name2.setText(p.ProductName);
			viewHolder.linearLayout2.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		return convertView;
	}

	class ViewHolder {
		public LinearLayout linearLayout1;
		public ImageView imageView1;
		public TextView textView1;
		public TextView name1;

		public LinearLayout linearLayout2;
		public ImageView imageView2;
		public TextView textView2;
		public TextView name2;
	}

	@Override
	public void onClick(View v) {

		// The tag holds the product index set in getView, not the row position.
		Integer position = (Integer) v.getTag();

		Intent intent = new Intent(fragment.getActivity(), NetWorkActivity.class);
		intent.putExtra("productId", myProducts.get(position).ProductId);
		intent.putExtra("requestCode", 11112);
		// Started from the fragment so that the fragment's onActivityResult receives the result
		// for request 11112.
		fragment.startActivityForResult(intent, 11112);

	}
}
