/*
 * Lists filter values behind one fixed label row and marks one row with an indicator image.
 * Position 0 is the label row, and position n maps to element n-1 of the value list, so getCount
 * is one more than the list size. setSelectPosition moves the mark and redraws the list.
 */
package cn.com.n2013.classification.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.yg.bean.SearchParamsValue;
import cn.com.yg.R;

import java.util.ArrayList;

public class MoreTypeListAdapter extends BaseAdapter {
	
	public MoreTypeListAdapter(LayoutInflater inflater,ArrayList<SearchParamsValue> searchParamsValues) {
		super();
		this.searchParamsValues = searchParamsValues;
		this.inflater = inflater;
	}
     
	/**
	 * Starts at 0, so the fixed label row is marked until a caller picks another row.
	 */
	private int selectPosition = 0;
	
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
		notifyDataSetChanged();
	}
	  

	private LayoutInflater inflater;
	
	private ArrayList<SearchParamsValue> searchParamsValues;
	
	@Override
	public int getCount() {
		
		return searchParamsValues.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the label String for row 0 and a SearchParamsValue for every other row, so
		// callers must check which type they got.
		return position == 0? "全部分类" : searchParamsValues.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.more_type_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.more_type_list_item_image);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.more_type_typename);
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if (position == 0) {
			
			viewHolder.textView.setText("全部分类");
		} else {
			
			// Shifts by one to skip the label row. For example, position 3 shows element 2 of the
			// list.
			SearchParamsValue searchParamsValue = searchParamsValues.get(position - 1);
			viewHolder.textView.setText(searchParamsValue.Value);
		}
		
		if (selectPosition == position) {
			
			viewHolder.imageView.setVisibility(View.VISIBLE);
			
		 } else {
			 
			 // INVISIBLE rather than GONE keeps the image's space, so the text lines up the same
			 // in marked and unmarked rows.
			 viewHolder.imageView.setVisibility(View.INVISIBLE);
		 }
		
		return convertView;
	}
	
	private class ViewHolder {
		
		public ImageView imageView;
		public TextView textView;
	}

}
