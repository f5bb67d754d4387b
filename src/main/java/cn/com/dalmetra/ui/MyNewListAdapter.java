package cn.com.dalmetra.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import cn.com.dalmetra.utils.ImageLoadApiV1;
import cn.com.yg.R;
import p.cn.entity.MyProduct;

/**
 * 商品列表：图片、名称、价格
 */
public class MyNewListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MyProduct> myProducts;

	public MyNewListAdapter(Context context, ArrayList<MyProduct> myProducts) {
		this.context = context;
		this.myProducts = myProducts;
	}

	@Override
	public int getCount() {
		return myProducts == null ? 0 : myProducts.size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_new_list_item, parent, false);
		}
		MyProduct product = myProducts.get(position);
		ImageLoadApiV1.getIntance(context).displayImage(product.Picture,
				(ImageView) convertView.findViewById(R.id.my_new_list_item_icon));
		((TextView) convertView.findViewById(R.id.my_new_list_item_name)).setText(product.ProductName);
		((TextView) convertView.findViewById(R.id.my_new_list_item_price)).setText("¥" + product.Price);
		return convertView;
	}
}
