/*
 * Binds a list of Classification records to rows showing a picture, a name and a child-type line,
 * with pictures loaded through the shared ImageLoader. Callers set the row look through three
 * flags held in the adapter. The open flag swaps the row background for flat grey. Another flag
 * hides the child-type line. A checked position is highlighted, but only while that line is
 * hidden. Each setter stores its value and calls notifyDataSetChanged so visible rows are redrawn.
 */
package cn.com.n2013.classification.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.n2013.classification.bean.Classification;
import cn.com.yg.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ClassiFicationAdapter extends BaseAdapter {

	/**
	 * getDataSourse returns this same list, and changeDataSourse empties it in place, so a caller
	 * holding it sees those changes.
	 */
	private ArrayList<Classification> classifications;

	public ClassiFicationAdapter(ArrayList<Classification> classifications,
			LayoutInflater inflater) {
		super();
		this.classifications = classifications;
		this.inflater = inflater;
		this.imageLoader = ImageLoader.getInstance();
	}

	private LayoutInflater inflater;
	private boolean childTypeGone = false;
	/**
	 * -1 matches no row, so nothing is highlighted until setCheckPosition is called.
	 */
	private int checkPosition = -1;
	private ImageLoader imageLoader;
	private boolean isOpen = false;

	public void changeChildTypeGon(boolean childTypeGon) {
		this.childTypeGone = childTypeGon;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return classifications.size();
	}

	@Override
	public Object getItem(int position) {
		return classifications.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;

	}
	
	public void open() {
		this.isOpen = true;
		notifyDataSetChanged();
	}
	
	public void close() {
		this.isOpen = false;
		notifyDataSetChanged();
	}
	
	public ArrayList<Classification> getDataSourse() {
		return classifications;
	}
	
	/**
	 * Clears the current list rather than replacing it, so any reference from getDataSourse or the
	 * constructor argument becomes empty too.
	 */
	public void changeDataSourse() {
		classifications.clear();
		notifyDataSetChanged();
	}
	
	public void setCheckPosition(int checkPosition) {
		this.checkPosition = checkPosition;
		notifyDataSetChanged();
	}
	
	public void setDataSourse(ArrayList<Classification> classifications) {
		this.classifications = classifications;
		notifyDataSetChanged();
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.new_class_product_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.goods_ico = (ImageView) convertView
					.findViewById(R.id.new_goods_ico);
			viewHolder.goods_name = (TextView) convertView
					.findViewById(R.id.new_goods_name);
			viewHolder.goods_introduce = (TextView) convertView
					.findViewById(R.id.new_goods_introduce);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Classification classification = classifications.get(position);
		viewHolder.goods_name.setText(classification.TypeName);
		viewHolder.goods_introduce.setText(classification.ChildType);
		imageLoader.displayImage(classification.Picurl, viewHolder.goods_ico);
		
		// Each branch sets state both ways because a recycled convertView still carries the
		// previous row's background, visibility and text colour.
		if (isOpen) {
			
			convertView.setBackgroundColor(Color.parseColor("#CCCCCC"));
			
		} else {
			
			convertView.setBackgroundResource(R.drawable.linear_selector);
		}

		if (childTypeGone) {

			viewHolder.goods_introduce.setVisibility(View.GONE);

		} else {

			viewHolder.goods_introduce.setVisibility(View.VISIBLE);
		}
		
		// This runs after the background step so its white background overrides the grey or
		// selector one. For example, with childTypeGone true and checkPosition 2, row 2 gets a
		// coloured name on white while other rows keep the earlier background and black text.
		if (checkPosition == position && childTypeGone) {
			
			viewHolder.goods_name.setTextColor(Color.parseColor("#1874CD"));
			convertView.setBackgroundColor(Color.WHITE);
			
		} else {
			
			viewHolder.goods_name.setTextColor(Color.BLACK);
		}

		
		return convertView;
	}

	public static class ViewHolder {
		public ImageView goods_ico;
		public TextView goods_name;
		public TextView goods_introduce;
		public TextView open_goods_name;
	}
}
