/*
 * Order record for a product, with amount, status text and pay time, plus its YKExpressList of
 * OrderCardItem entries.
 */
package cn.com.dalmetra.entity;

import java.util.ArrayList;

public class OilCard {
	
	public String ProductName;
	public int ProductId;
	public int OrderId;
	public double Amount;
	public String StatusString;
	public String PayTime;
	public String SmallPic;
	public ArrayList<OrderCardItem> YKExpressList;
}
