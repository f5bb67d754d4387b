package cn.com.yg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.yg.R;
import cn.com.yg.bean.ShoppingCartProductInfoResultBean.ShoppingCartProductInfo;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 确认订单页(购物车下单)横向商品图片列表的适配器
 */
public class OrderDetailCarProductAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<ShoppingCartProductInfo> list;

	public OrderDetailCarProductAdapter(Context context, List<ShoppingCartProductInfo> list) {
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order_detail_car_product, parent, false);
		}
		Glide.with(context).load(list.get(position).getIcon()).placeholder(R.drawable.img_loding_placeholder)
				.into((ImageView) convertView.findViewById(R.id.item_order_detail_car_product_iv));
		return convertView;
	}
}
