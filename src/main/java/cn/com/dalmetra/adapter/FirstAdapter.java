/*
 * Lists parameter models as blue one-line rows and opens a second-level selection screen when a
 * row is tapped. getView reuses the platform's single-text row layout and shows each model's
 * value. It also attaches a click listener that copies the model's sub-values and their ids into
 * two parallel string lists and stores the tapped position in the static c1. The listener then
 * starts Sxuan2Activity for a result, with request code 5, through the hosting SxuanActivity.
 */
package cn.com.dalmetra.adapter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.yg.modle.ParamsModel;

import java.util.ArrayList;
import java.util.List;

import p.cn.gold.coin.activity.Sxuan2Activity;
import p.cn.gold.coin.activity.SxuanActivity;

public class FirstAdapter extends BaseAdapter {

	private SxuanActivity mActivity;
	private List<ParamsModel> mList;
	/**
	 * Static, so the value is shared by every instance and outlives the adapter; it stays -1 until
	 * a row is tapped.
	 */
	public static int c1 = -1;
	public static int vid = -1;
	
	public FirstAdapter(SxuanActivity activity,List<ParamsModel> paramsList) {
		this.mActivity = activity;
		this.mList = paramsList;
	}

	@Override
	public int getCount() {
		
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		final ParamsModel model = mList.get(position);
		// A recycled view is reused only if it carries a holder tag; otherwise a fresh row is
		// inflated against the parent for layout params but not attached to it.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder)convertView.getTag();
		}else {
			convertView = LayoutInflater.from(mActivity)
					.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
			holder = new ViewHolder();
			ColorStateList csl = ColorStateList.valueOf(Color.BLUE);
			holder.mTextView = (TextView)convertView.findViewById(android.R.id.text1);
			holder.mTextView.setTextColor(csl);
			convertView.setTag(holder);
		}
		holder.mTextView.setText(model.mParamValue);
		// These lists are created anew on each bind and captured by that row's listener, so each
		// row fills its own pair.
		final ArrayList<String> mArrayList = new ArrayList<String>();
		final ArrayList<String> mVidArrayList = new ArrayList<String>();
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Both lists are cleared before refilling so repeated taps on a row do not append
				// duplicates; one loop fills both, so index i in one list matches index i in the
				// other.
				if (mArrayList != null || mArrayList.size() != 0) {
					mArrayList.clear();
					mVidArrayList.clear();
					for (int i = 0; i < model.mParamValues.size(); i++) {
						mArrayList.add(model.mParamValues.get(i).mValue);
						mVidArrayList.add(model.mParamValues.get(i).mVid);
					}
				}
				c1 = position;
				
				Bundle bundle = new Bundle();
				// The values travel to the started screen under the keys "list" and "Vidlist".
				bundle.putStringArrayList("list", mArrayList);
				bundle.putStringArrayList("Vidlist", mVidArrayList);
				Intent intent = new Intent(mActivity,Sxuan2Activity.class);
				intent.putExtras(bundle);
				mActivity.startActivityForResult(intent,5);
			}
		});
		return convertView;
	}
	
	
	static class ViewHolder {
		TextView mTextView;
	}
}
