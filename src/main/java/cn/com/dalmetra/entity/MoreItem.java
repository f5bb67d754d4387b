/*
 * Menu entry: int id, display name and int ico.
 */
package cn.com.dalmetra.entity;

public class MoreItem {
	
	public int id;
	public String name;
	public int ico;
}
