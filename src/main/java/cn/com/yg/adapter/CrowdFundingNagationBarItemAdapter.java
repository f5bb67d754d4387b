/*
 * Drives the crowdfunding category list, where each row shows a title. The row at selectPosition
 * gets an orange background and white text, while the rest get white backgrounds and black text.
 * Calling setSelectPosition moves the highlight and redraws, and refresh swaps in new data.
 */
package cn.com.yg.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.bean.CrowdFundingNavClassificationBean;

import java.util.List;

/** 众筹：导航栏列表项Item对应的适配器 */
public class CrowdFundingNagationBarItemAdapter extends BaseAdapter {

	private Context context;// 上下文环境

	private List<CrowdFundingNavClassificationBean> mList;// 数据列表

	/**
	 * Defaults to 0, so the first row is highlighted until setSelectPosition is called.
	 */
	private int selectPosition;// 标识选中的位置

	public CrowdFundingNagationBarItemAdapter(Context context, List<CrowdFundingNavClassificationBean> data) {
		this.context = context;
		// Keeps the caller's list object itself, so refresh below also changes that list.
		mList = data;
	}

	// 添加数据
	public void refresh(List<CrowdFundingNavClassificationBean> data) {
		// Clears and then copies, so the adapter keeps the same list object across refreshes.
		mList.clear();
		mList.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	/**
	 * Any int is accepted; a value outside the list highlights no row.
	 */
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated once per new row; reused rows get their views back from the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_fragment_crowd_funding_nav_classification, null);

			holder.item_lv_fragment_crowd_funding_nav_classification_tv = (TextView) convertView.findViewById(R.id.item_lv_fragment_crowd_funding_nav_classification_tv);

			holder.item_lv_fragment_crowd_funding_nav_classification_ll = (LinearLayout) convertView.findViewById(R.id.item_lv_fragment_crowd_funding_nav_classification_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CrowdFundingNavClassificationBean bean = mList.get(position);
		if (bean != null) {
			holder.item_lv_fragment_crowd_funding_nav_classification_tv.setText(bean.getTitle());
			// Both branches set background and text color because a recycled row may still carry
			// the highlight from another position.
			if (selectPosition == position) {
				holder.item_lv_fragment_crowd_funding_nav_classification_ll.setBackgroundColor(Color.parseColor("#ffaf00"));
				holder.item_lv_fragment_crowd_funding_nav_classification_tv.setTextColor(Color.WHITE);
			} else {
				holder.item_lv_fragment_crowd_funding_nav_classification_ll.setBackgroundColor(Color.WHITE);
				holder.item_lv_fragment_crowd_funding_nav_classification_tv.setTextColor(Color.BLACK);
			}
		}

		return convertView;
	}

	class ViewHolder {
		TextView item_lv_fragment_crowd_funding_nav_classification_tv;// item标题
		LinearLayout item_lv_fragment_crowd_funding_nav_classification_ll;// item包裹的Linear控件
	}
}
