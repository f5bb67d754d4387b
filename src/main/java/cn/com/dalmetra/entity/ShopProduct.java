/*
 * Product list item: string id, name, price and picture, plus an int Point.
 */
package cn.com.dalmetra.entity;

public class ShopProduct {

	public String ProductId;
	public String ProductName;
	public String Price;
	public String Picture;
	public int Point;
	
}
