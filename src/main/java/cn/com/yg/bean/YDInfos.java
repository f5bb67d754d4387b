/*
 * One purchase line: property id text, product id, count and unit price.
 */
package cn.com.yg.bean;

public class YDInfos {
	public String propertyid;
	public int productid;
	public int count;
	public double price;
}
