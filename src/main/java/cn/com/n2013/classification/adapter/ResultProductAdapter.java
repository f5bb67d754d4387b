/*
 * Shows product search results as rows with a small picture, a name and a price, with pictures
 * loaded through the shared ImageLoader. getView reuses rows through a tagged ViewHolder and
 * leaves the filling to setDataToView. addData appends another batch to the backing list in place
 * and redraws. getDatasource returns that same list.
 */
package cn.com.n2013.classification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.n2013.classification.bean.ResultProduct;
import cn.com.yg.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ResultProductAdapter extends BaseAdapter {

	private class ViewHolder {

		public ImageView productIco;

		public TextView productName;

		public TextView productPrice;

		public TextView productPointer;
	}

	private ArrayList<ResultProduct> resultProducts;

	private ImageLoader imageLoader;

	private LayoutInflater inflater;

	public ResultProductAdapter(LayoutInflater inflater,ArrayList<ResultProduct> resultProducts,int headerHeight,Context context) {

		this.inflater = inflater;
		this.resultProducts = resultProducts;
		this.imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {

		return resultProducts.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Appends to the list given at construction, so the caller's list grows as well. An empty
	 * batch only triggers a redraw.
	 */
	public void addData(ArrayList<ResultProduct> resultProducts) {

		this.resultProducts.addAll(resultProducts);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.result_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.productIco = (ImageView) convertView.findViewById(R.id.result_product_ico);
			viewHolder.productName = (TextView) convertView.findViewById(R.id.result_product_name);
			viewHolder.productPrice = (TextView) convertView.findViewById(R.id.result_product_price);
			viewHolder.productPointer = (TextView) convertView.findViewById(R.id.result_product_pointer);
			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Filling happens for both new and recycled rows, so a reused view always shows the
		// product at this position.
		setDataToView(viewHolder, position);

		return convertView;
	}

	private void setDataToView(ViewHolder viewHolder, int position) {

		ResultProduct resultProduct = resultProducts.get(position);
		imageLoader.displayImage(resultProduct.SmallPicture, viewHolder.productIco);
		viewHolder.productName.setText( resultProduct.ProductName);
		// Price is a double, so it is printed in Java's default form after a leading space. For
		// example, 12.5 shows as " 12.5" and 10 shows as " 10.0".
		viewHolder.productPrice.setText(" " + resultProduct.Price);
	}

	public ArrayList<ResultProduct> getDatasource() {

		return resultProducts;
	}

}
