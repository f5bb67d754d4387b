package cn.com.yg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.bean.HomePageFeatureBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 主页功能条目：图标与名称。
 */
public class HomePageFeatureListAdapter extends BaseAdapter {

	private Context mContext;
	private List<HomePageFeatureBean> list;
	private LayoutInflater inflater;

	public HomePageFeatureListAdapter(Context context, List<HomePageFeatureBean> list) {
		mContext = context;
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
			convertView = inflater.inflate(R.layout.item_home_page_feature, parent, false);
		}
		HomePageFeatureBean bean = list.get(position);
		ImageView iv = (ImageView) convertView.findViewById(R.id.item_home_page_feature_iv);
		Glide.with(mContext).load(bean.getLogo()).placeholder(R.drawable.img_loding_placeholder).into(iv);
		((TextView) convertView.findViewById(R.id.item_home_page_feature_tv)).setText(bean.getChName());
		return convertView;
	}
}
