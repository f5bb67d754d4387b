package com.eltetor.pinnedheaderlistview;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按拼音过滤：条目的过滤词（IFilterModel.getFilterKey()，否则 toString()）包含输入，
 * 或其全拼、拼音首字母以输入开头时保留。输入为空时保留全部。结果由子类的 publishResults 展示。
 */
public abstract class PinyinFilterList<T> extends Filter {

	private final List<T> mCollections;

	public PinyinFilterList(List<T> collections) {
		mCollections = collections;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		List<T> result = new ArrayList<T>();
		String query = constraint == null ? "" : constraint.toString().trim().toLowerCase();
		for (T item : mCollections) {
			if (query.length() == 0 || matches(item, query)) {
				result.add(item);
			}
		}
		FilterResults results = new FilterResults();
		results.values = result;
		results.count = result.size();
		return results;
	}

	private boolean matches(T item, String query) {
		String key = item instanceof IFilterModel ? ((IFilterModel) item).getFilterKey() : String.valueOf(item);
		if (key == null) {
			return false;
		}
		if (key.toLowerCase().contains(query)) {
			return true;
		}
		String[] pinyins = PinyinHelper.getInstance().getPinyins(key, " ").split(" ");
		StringBuilder full = new StringBuilder();
		StringBuilder initials = new StringBuilder();
		for (String pinyin : pinyins) {
			full.append(pinyin);
			if (pinyin.length() > 0) {
				initials.append(pinyin.charAt(0));
			}
		}
		return full.toString().startsWith(query) || initials.toString().startsWith(query);
	}
}
