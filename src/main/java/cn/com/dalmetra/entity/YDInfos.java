/*
 * Item choice: product id, property id string, count and a double price.
 */
package cn.com.dalmetra.entity;

public class YDInfos {

	public int productid;
	
	public String propertyid;
	
	public int count;
	
	public double price;
}
