/*
 * Lists first-level product categories by name and highlights the selected row with orange text on
 * light grey, while the other rows are black on white. The selected index starts at 0 and is
 * changed by setSelectPosition, which redraws. addData replaces all categories at once.
 */
package cn.com.yg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.bean.GetProcuctClassficationResultBean.ProcuctClassficationModel;

import java.util.ArrayList;
import java.util.List;

public class FirstClassificationAdapter extends BaseAdapter {
	/**
	 * The list is owned by the adapter: addData copies entries in, so later changes to the
	 * caller's list are not seen until addData is called again.
	 */
	private List<ProcuctClassficationModel> list = new ArrayList<>();
	private LayoutInflater inflater;

	/**
	 * The index is not checked against the list size, so a value outside the list highlights no
	 * row.
	 */
	private int mSelectPosition = 0; // 选中第一个

	public FirstClassificationAdapter(Context context) {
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_first_classification_product, null);
			viewHolder.item_first_classification_tv = (TextView) convertView.findViewById(R.id.item_first_classification_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ProcuctClassficationModel procuctClassficationModel = list.get(position);
		viewHolder.item_first_classification_tv.setText(procuctClassficationModel.getTypeName());
		
		// Both colours are set in each branch because a recycled row may still carry the other
		// state.
		if (mSelectPosition == position) {
			viewHolder.item_first_classification_tv.setTextColor(Color.parseColor("#fb490b"));
			viewHolder.item_first_classification_tv.setBackgroundColor(Color.parseColor("#f6f6f6"));
		} else {
			viewHolder.item_first_classification_tv.setTextColor(Color.parseColor("#000000"));
			viewHolder.item_first_classification_tv.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		return convertView;
	}

	private class ViewHolder {
		public TextView item_first_classification_tv;
	}

	// 得到mProcuctFristClassficationModelList进行列表的显示
	public void addData(List<ProcuctClassficationModel> mProcuctFristClassficationModelList) {
		list.clear();
		list.addAll(mProcuctFristClassficationModelList);
		notifyDataSetChanged();
	}

	public void setSelectPosition(int selectPosition) {
		this.mSelectPosition = selectPosition;
		notifyDataSetChanged();
	}

}
