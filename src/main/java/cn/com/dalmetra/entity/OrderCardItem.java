package cn.com.dalmetra.entity;

public class OrderCardItem {
	
	/**
	 * Amount here is a double, while DalmetraCard keeps Amount as an int.
	 */
	public int OrderDetailld;
	public String ExpressType;
	public int ExpressStatus;
	public String Expressno;
	public String Remarks;
	public String ExpressTime;
	public String PlanTime;
	public double Amount;
}
