/*
 * Product detail with shop and product identity, a string Price, and sale and shelf flags. It also
 * carries Point, the PropertyList of Property entries, Picture as a list of PropertyProductUrl,
 * and a Success flag.
 */
package cn.com.dalmetra.entity;

import java.util.ArrayList;

public class PropertyProduct {

	public String Message;
	public int ShopId;
	public String PBD;
	public String ShopName;
	public int ProductId;
	public String ProductName;
	public String ProductUrl;
	public String Sub_Title;
	public String Price;
	public boolean IsOnSale;
	public String SaleRemark;
	public boolean IsConstantProduct;
	public int Point;
	public String SmallPic;
	public ArrayList<Property> PropertyList;
	public ArrayList<PropertyProductUrl> Picture;// 大图url
	public boolean IsHaveBj;
	public boolean IsShelves;
	public boolean Success;
}
