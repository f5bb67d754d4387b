/*
 * Pairs a category id with its display name, both kept as strings.
 */
package cn.com.dalmetra.entity;

public class Category {

	public String CategoryId;
	public String CategoryName;
}
