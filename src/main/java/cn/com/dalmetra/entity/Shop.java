/*
 * Shop entry with id, picture, name and type, all kept as strings.
 */
package cn.com.dalmetra.entity;

public class Shop {

	public String ShopId;
	public String ShopPic;
	public String ShopName;
	public String ShopType;
}
