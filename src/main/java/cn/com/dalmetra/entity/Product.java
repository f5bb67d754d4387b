/*
 * Product type node with ids, a ParentId link, picture address, order number and ChildType.
 */
package cn.com.dalmetra.entity;

public class Product {

	public int TypeId;
	public String TypeName;
	public int ClassId;
	public int ParentId;
	public String Picurl;
	public int OrderNo;
	public String ChildType;
	
}
