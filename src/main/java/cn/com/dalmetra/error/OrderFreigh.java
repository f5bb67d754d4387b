/*
 * Plain data holder for one order entry: a prestored count, a product id and a price.
 */
package cn.com.dalmetra.error;

public class OrderFreigh {
	//预存订单数量
	public int count;
	public int productId;
	//开单金额 
	public double price;
}
