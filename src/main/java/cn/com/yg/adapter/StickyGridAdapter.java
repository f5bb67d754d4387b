package cn.com.yg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.bean.GetProcuctClassficationResultBean.ProcuctClassficationModel;

import com.bumptech.glide.Glide;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类：三级分类的网格，按所属二级分类分组，组头为二级分类名。
 */
public class StickyGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<ProcuctClassficationModel> list = new ArrayList<ProcuctClassficationModel>();

	public StickyGridAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	/** 换成新的三级分类列表；相邻且二级分类名相同的条目归为一组 */
	public void addData(List<ProcuctClassficationModel> data) {
		list.clear();
		if (data != null) {
			list.addAll(data);
		}
		int section = 0;
		for (int i = 0; i < list.size(); i++) {
			if (i > 0 && !TextUtils.equals(list.get(i).getSecondClassficationName(),
					list.get(i - 1).getSecondClassficationName())) {
				section++;
			}
			list.get(i).setSection(section);
		}
		notifyDataSetChanged();
	}

	public List<ProcuctClassficationModel> getData() {
		return list;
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
			convertView = inflater.inflate(R.layout.item_sticky_grid, parent, false);
		}
		ProcuctClassficationModel model = list.get(position);
		ImageView iv = (ImageView) convertView.findViewById(R.id.item_sticky_grid_iv);
		Glide.with(mContext).load(model.getPicurl()).placeholder(R.drawable.img_loding_placeholder).into(iv);
		((TextView) convertView.findViewById(R.id.item_sticky_grid_tv)).setText(model.getTypeName());
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		return list.get(position).getSection();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_sticky_grid_header, parent, false);
		}
		((TextView) convertView).setText(list.get(position).getSecondClassficationName());
		return convertView;
	}
}
