/*
 * Holder for a shop entry with an int icon, a name, an order string and three int image values,
 * each reached by a getter and setter that store values as given.
 */
package cn.com.yg.bean;

public class Shops {
	private int shopsIcon;
	private String shopsName;
	private String shopsOrder;
	/**
	 * Exactly three image slots exist; adding a fourth needs a new field and a new accessor pair.
	 */
	private int shopsImage01; 
	private int shopsImage02; 
	private int shopsImage03; 
	public String getShopsOrder() {
		return shopsOrder;
	}
	public void setShopsOrder(String shopsOrder) {
		this.shopsOrder = shopsOrder;
	}
	public String getShopsName() {
		return shopsName;
	}
	public void setShopsName(String shopsName) {
		this.shopsName = shopsName;
	} 
	public int getShopsIcon() {
		return shopsIcon;
	}
	public void setShopsIcon(int shopsIcon) {
		this.shopsIcon = shopsIcon;
	}
	public int getShopsImage01() {
		return shopsImage01;
	}
	public void setShopsImage01(int shopsImage01) {
		this.shopsImage01 = shopsImage01;
	}
	public int getShopsImage02() {
		return shopsImage02;
	}
	public void setShopsImage02(int shopsImage02) {
		this.shopsImage02 = shopsImage02;
	}
	public int getShopsImage03() {
		return shopsImage03;
	}
	public void setShopsImage03(int shopsImage03) {
		this.shopsImage03 = shopsImage03;
	}
}
