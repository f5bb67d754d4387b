/*
 * Mutable holder for an order's id, icon number and name, with no validation; unset fields stay 0
 * or null.
 */
package p.cn.orders;

public class MyOrder {
	
	private int orderId;
	
	private int orderIcon;
	
	private String orderName;

	public int getMyOrderId() {
		return orderId;
	}

	public void setMyOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getMyOrderIcon() {
		return orderIcon;
	}

	public void setMyOrderIcon(int orderIcon) {
		this.orderIcon = orderIcon;
	}

	public String getMyOrderName() {
		return orderName;
	}

	public void setMyOrderName(String orderName) {
		this.orderName = orderName;
	}
	
	
}
