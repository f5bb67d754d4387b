/*
 * Public-field product record with an id, a name, and price and picture held as strings.
 */
package p.cn.entity;

/**
 * 我的购物产品类，为了better阅读一点我没有添加getter, setter
 *
 */
public class MyProduct {
	public int ProductId;
	public String ProductName;
	public String Price;

	public String Picture;
}
