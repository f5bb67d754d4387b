/*
 * Lists filter types from one generic list whose element class is passed in as clazz.
 * setDataToview chooses the binding by comparing clazz's name with the SearchParams class name.
 * For that class, a row shows the parameter name and the name of the value currently chosen. For
 * any other class, a row casts its element to ProductType and shows only TypeName.
 */
package cn.com.n2013.classification.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.yg.bean.ProductType;
import cn.com.yg.bean.SearchParams;
import cn.com.yg.R;

import java.util.ArrayList;

/**
 * 筛选类型
 *
 */
public class TypeListAdapter<T> extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList<T> searchParams;
	
	private Class<T> clazz;
	
	/**
	 * clazz must describe the elements of searchParams, because it alone decides which cast
	 * setDataToview applies.
	 */
	public TypeListAdapter(ArrayList<T> searchParams,LayoutInflater inflater,Class<T> clazz) {

		this.inflater = inflater;
		this.searchParams = searchParams;
		this.clazz = clazz;
	}

	@Override
	public int getCount() {
		return searchParams.size();
	}

	@Override
	public Object getItem(int position) {
		return searchParams.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.type_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.typeName = (TextView) convertView.findViewById(R.id.type_name);
			viewHolder.moreTypeName = (TextView) convertView.findViewById(R.id.more_type_typename);
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		setDataToview(viewHolder,position);
		return convertView;
	}
	
	/**
	 *  设置数据到view
	 */
	private void setDataToview(ViewHolder viewHolder,int position) {
		
		// The test compares fully qualified name strings, so every other class falls into the
		// ProductType branch. Elements there must be ProductType, or the cast throws
		// ClassCastException.
		if (clazz.getName().equals("cn.com.yg.bean.SearchParams")) {
			
           SearchParams searchParam = (SearchParams) searchParams.get(position);
           viewHolder.typeName.setText(searchParam.paramname);
           viewHolder.moreTypeName.setText(searchParam.currentCheckTypeName);
		} else {
			
			ProductType productType = (ProductType) searchParams.get(position);
			viewHolder.typeName.setText(productType.TypeName);
		}
	}
	
	/**
	 * Returns the backing list itself, so changes made to it show after the next redraw.
	 */
	public ArrayList<T> getDataSourse() {
		
		return searchParams;
	}
	

	private class ViewHolder {

		private TextView typeName;
		private TextView moreTypeName;
	}

}
