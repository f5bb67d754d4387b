/*
 * Bean for one shop entry: order and name as strings, and an icon plus three image values as ints,
 * each with a plain getter and setter.
 */
package p.cn.entity;

/**
 * 
 * 系统设置的店铺实体类
 *
 */
public class Shops {
	private String shopsOrder;
	private String shopsName;
	/**
	 * The four int fields stay 0 until set, and nothing here checks what their values refer to.
	 */
	private int shopsIcon;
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
