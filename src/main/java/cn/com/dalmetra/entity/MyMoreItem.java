/*
 * Builds a list of five menu entries with ids 0 to 4 in list order.
 */
package cn.com.dalmetra.entity;

import java.util.ArrayList;

public class MyMoreItem {
	
	private ArrayList<MoreItem> moreItems;
	private MoreItem moreItem;
	
	/**
	 * Each call replaces both fields with fresh objects and returns a new list. ico stays 0 on
	 * every entry because it is never set.
	 */
	public ArrayList<MoreItem> getMoreItem() {
		
		moreItems = new ArrayList<MoreItem>();
		
		moreItem = new MoreItem();
		moreItem.id = 0;
		moreItem.name = "官方资讯";
		moreItems.add(moreItem);
		
		moreItem = new MoreItem();
		moreItem.id = 1;
		moreItem.name = "检查更新";
		moreItems.add(moreItem);
		
		moreItem = new MoreItem();
		moreItem.id = 2;
		moreItem.name = "邀请朋友";
		moreItems.add(moreItem);
		
		moreItem = new MoreItem();
		moreItem.id = 3;
		moreItem.name = "关于";
		moreItems.add(moreItem);
		
		moreItem = new MoreItem();
		moreItem.id = 4;
		moreItem.name = "功能说明";
		moreItems.add(moreItem);
		
		return moreItems;
	}
}
