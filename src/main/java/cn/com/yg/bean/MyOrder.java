/*
 * Plain holder for an order entry's id, icon number and display name; the getters and setters
 * carry a MyOrder prefix rather than the field names.
 */
package cn.com.yg.bean;

public class MyOrder {
	private int orderId;
	private int orderIcon;
	private String orderName;
	
	public int getMyOrderId() {
		return orderId;
	}
	public void setMyOrderId(int orderCategoryId) {
		orderId = orderCategoryId;
	}
	public int getMyOrderIcon() {
		return orderIcon;
	}
	public void setMyOrderIcon(int orderCategoryIcon) {
		orderIcon = orderCategoryIcon;
	}
	public String getMyOrderName() {
		return orderName;
	}
	public void setMyOrderName(String orderCategoryName) {
		orderName = orderCategoryName;
	}
}
