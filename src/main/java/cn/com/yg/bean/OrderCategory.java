/*
 * Mutable holder for an order category: an int id, an int icon value and a name, each read and
 * written only through its matching getter and setter, with no checks on the values.
 */
package cn.com.yg.bean;

public class OrderCategory {
	private int orderCategoryId;
	private int orderCategoryIcon;
	private String orderCategoryName;
	
	public int getOrderCategoryId() {
		return orderCategoryId;
	}
	public void setOrderCategoryId(int orderCategoryId) {
		this.orderCategoryId = orderCategoryId;
	}
	public int getOrderCategoryIcon() {
		return orderCategoryIcon;
	}
	public void setOrderCategoryIcon(int orderCategoryIcon) {
		this.orderCategoryIcon = orderCategoryIcon;
	}
	public String getOrderCategoryName() {
		return orderCategoryName;
	}
	public void setOrderCategoryName(String orderCategoryName) {
		this.orderCategoryName = orderCategoryName;
	}
	
}
