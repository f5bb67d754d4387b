package com.eltetor.pinnedheaderlistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 由多个分组（Partition）拼成的列表：每组可带一行组头，后面是本组的条目。
 * 位置按整个列表计算，组头也占一行。
 */
public abstract class CompositeAdapter<T> extends BaseAdapter {

	public static class Partition<T> {
		private final boolean hasHeader;
		private final List<T> list;

		public Partition(boolean hasHeader, List<T> list) {
			this.hasHeader = hasHeader;
			this.list = list;
		}

		public List<T> getList() {
			return list;
		}

		public boolean getHasHeader() {
			return hasHeader;
		}
	}

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;
	protected final Context mContext;
	private final List<Partition<T>> mPartitions = new ArrayList<Partition<T>>();

	public CompositeAdapter(Context context) {
		mContext = context;
	}

	public void addPartition(Partition<T> partition) {
		mPartitions.add(partition);
		notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	public Partition<T>[] getPartitions() {
		return mPartitions.toArray(new Partition[mPartitions.size()]);
	}

	/** 清空所有分组 */
	public void clear() {
		mPartitions.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		for (Partition<T> p : mPartitions) {
			count += (p.hasHeader ? 1 : 0) + p.list.size();
		}
		return count;
	}

	/** position 所在的组号，越界为 -1 */
	public int getPartitionForPosition(int position) {
		int start = 0;
		for (int i = 0; i < mPartitions.size(); i++) {
			Partition<T> p = mPartitions.get(i);
			int end = start + (p.hasHeader ? 1 : 0) + p.list.size();
			if (position >= start && position < end) {
				return i;
			}
			start = end;
		}
		return -1;
	}

	/** position 在本组条目中的下标，组头为 -1 */
	public int getOffsetInPartition(int position) {
		int start = 0;
		for (Partition<T> p : mPartitions) {
			int end = start + (p.hasHeader ? 1 : 0) + p.list.size();
			if (position >= start && position < end) {
				return position - start - (p.hasHeader ? 1 : 0);
			}
			start = end;
		}
		return -1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getOffsetInPartition(position) == -1 ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getOffsetInPartition(position) != -1;
	}

	@Override
	public Object getItem(int position) {
		int offset = getOffsetInPartition(position);
		return offset == -1 ? null : mPartitions.get(getPartitionForPosition(position)).list.get(offset);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int partitionIndex = getPartitionForPosition(position);
		List<T> items = mPartitions.get(partitionIndex).list;
		int offset = getOffsetInPartition(position);
		View view = convertView;
		if (offset == -1) {
			if (view == null) {
				view = newHeaderView(mContext, partitionIndex, items, parent);
			}
			bindHeaderView(view, partitionIndex, items);
		} else {
			if (view == null) {
				view = newView(mContext, partitionIndex, items, offset, parent);
			}
			bindView(view, partitionIndex, items, offset);
		}
		return view;
	}

	protected abstract View newHeaderView(Context context, int partitionIndex, List<T> items, ViewGroup parent);

	protected abstract void bindHeaderView(View view, int partitionIndex, List<T> items);

	protected View newView(Context context, int partitionIndex, List<T> items, int position, ViewGroup parent) {
		return newView(context, partitionIndex, parent);
	}

	protected void bindView(View v, int partitionIndex, List<T> items, int position) {
		bindView(v, partitionIndex, items.get(position));
	}

	protected abstract View newView(Context context, int partitionIndex, ViewGroup parent);

	protected abstract void bindView(View v, int partitionIndex, T item);
}
