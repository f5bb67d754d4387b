package cn.com.dalmetra.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 列出一个筛选参数的各个值，点选后以结果码5返回所选的值("position")和它的Vid
 */
public class SecendAdpter extends BaseAdapter {

	private Activity mActivity;
	private ArrayList<String> mList;
	private ArrayList<String> mVidList;

	public SecendAdpter(Activity activity, ArrayList<String> list, ArrayList<String> vidList) {
		this.mActivity = activity;
		this.mList = list;
		this.mVidList = vidList;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity)
					.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position));
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("position", mList.get(position));
				data.putExtra("Vid", mVidList.get(position));
				mActivity.setResult(5, data);
				mActivity.finish();
			}
		});
		return convertView;
	}
}
