/*
 * Binds a list of Product entries to list rows, one row per product. getView inflates the row
 * layout only when no recycled view is given and caches its child views in a ViewHolder stored as
 * the view tag. On every call it then fills the icon through the shared image loader and the name
 * and introduction texts from the product at that position. The list is kept by reference, not
 * copied, so changes to it show once the owning view refreshes.
 */
package cn.com.dalmetra.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalmetra.entity.Product;
import cn.com.dalmetra.utils.ImageLoadApiV1;
import cn.com.yg.R;

import java.util.List;

import p.cn.internet.LoadImage;

public class ClassiFicationAdapter extends BaseAdapter {

	Context context;
	List<Product> products;
	// 引入加载网络图片的工具类
	private LoadImage imageCreateCorner;
	private Activity activity;

	private ImageLoadApiV1 loadApiV1;

	public ClassiFicationAdapter(Context context, List<Product> products,
			Activity activity) {

		// The loader instance is fetched with the application context rather than the context
		// passed in.
		loadApiV1 = ImageLoadApiV1.getIntance(context.getApplicationContext());
		this.activity = activity;
		this.context = context;
		this.products = products;

	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return products.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int position, View paramView, ViewGroup paramViewGroup) {

		ViewHolder holder;

		// A null view means there is no recycled row; inflating with a null parent leaves the
		// root's layout params to be assigned by the list.
		if (paramView == null) {

			paramView = LayoutInflater.from(context).inflate(
					R.layout.class_product_item, null);

			holder = new ViewHolder();
			holder.goods_ico = (ImageView) paramView
					.findViewById(R.id.goods_ico);
			holder.goods_name = (TextView) paramView
					.findViewById(R.id.goods_name);
			holder.goods_introduce = (TextView) paramView
					.findViewById(R.id.goods_introduce);
			holder.open_goods_name = (TextView) paramView
					.findViewById(R.id.open_goodsName);

			paramView.setTag(holder);

		} else {

			holder = (ViewHolder) paramView.getTag();
		}

		// The icon and both texts are rewritten on each bind because the holder may come from a
		// row that showed another product.
		Product product = products.get(position);

		loadApiV1.displayImage(product.Picurl, holder.goods_ico);
		holder.goods_name.setText(product.TypeName);
		holder.goods_introduce.setText(product.ChildType);
		return paramView;

	}

	/**
	 * Holds a row's child views so findViewById runs only when a row is first inflated.
	 */
	public static class ViewHolder {
		public ImageView goods_ico;
		public TextView goods_introduce;
		public TextView goods_name;
		public TextView open_goods_name;
	}
}
