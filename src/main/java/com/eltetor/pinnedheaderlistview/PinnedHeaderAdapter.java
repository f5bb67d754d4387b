package com.eltetor.pinnedheaderlistview;

import android.content.Context;
import android.view.View;
import android.widget.SectionIndexer;

import java.util.List;

/**
 * 给 PinnedHeaderListView 用的分组适配器：每组一个带组头的分区，由子类给出分区索引（SectionIndexer），
 * 并配置顶部悬停的组头。
 */
public abstract class PinnedHeaderAdapter<T> extends CompositeAdapter<T> {

	public static final int PINNED_HEADER_GONE = 0;
	public static final int PINNED_HEADER_VISIBLE = 1;
	public static final int PINNED_HEADER_PUSHED_UP = 2;

	private SectionIndexer mIndexer;

	public PinnedHeaderAdapter(Context context) {
		super(context);
	}

	/** 用新的分组数据替换全部内容，每组带组头 */
	public void updateCollection(List<List<T>> collection) {
		super.clear();
		for (List<T> list : collection) {
			addPartition(new Partition<T>(true, list));
		}
		mIndexer = collection.isEmpty() ? null : updateIndexer(getPartitions());
	}

	@Override
	public void clear() {
		mIndexer = null;
		super.clear();
	}

	protected abstract SectionIndexer updateIndexer(Partition<T>[] collection);

	/** 把 position 处的组头内容填进悬停头视图 */
	public abstract void configurePinnedHeader(View header, int position, int alpha);

	public SectionIndexer getSectionIndexer() {
		return mIndexer;
	}

	public int getSectionForPosition(int position) {
		return mIndexer == null ? -1 : mIndexer.getSectionForPosition(position);
	}

	public int getPositionForSection(int section) {
		return mIndexer == null ? -1 : mIndexer.getPositionForSection(section);
	}

	public int getPinnedHeaderState(int position) {
		if (mIndexer == null || position < 0 || getCount() == 0) {
			return PINNED_HEADER_GONE;
		}
		int section = getSectionForPosition(position);
		if (section < 0) {
			return PINNED_HEADER_GONE;
		}
		int nextSectionPosition = getPositionForSection(section + 1);
		if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
			return PINNED_HEADER_PUSHED_UP;
		}
		return PINNED_HEADER_VISIBLE;
	}
}
