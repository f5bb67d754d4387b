/*
 * Short product summary for a shop: id, name, picture, points and price text.
 */
package cn.com.yg.bean;

public class ShopProduct {

	public String ProductId;

	public String ProductName;

	public String Picture;

	public int Point;

	public String Price;

}
