/*
 * Holds one page of products: a success flag, a message, a page count, a product count and a list
 * of ProductList entries. Each entry holds a name, an id, price and minimum VIP price as strings,
 * a picture string and an int point. ProductList is also the element type of
 * GetProductAndSortResultBean, so changing its fields affects both results.
 */
package cn.com.yg.bean;

import java.util.List;

public class HomePageProduct {
	
	private boolean Success;
	private String Message;
	private int PageCount;
	private int ProductCount;

	/**
	 * The field and its element type share the name ProductList; Java tells them apart by context,
	 * so both compile.
	 */
	private List<ProductList> ProductList;

	public void setSuccess(boolean Success) {
		this.Success = Success;
	}
	public boolean getSuccess() {
		return this.Success;
	}
	public void setMessage(String Message) {
		this.Message = Message;
	}
	public String getMessage() {
		return this.Message;
	}
	public void setPageCount(int PageCount) {
		this.PageCount = PageCount;
	}
	public int getPageCount() {
		return this.PageCount;
	}
	public void setProductCount(int ProductCount) {
		this.ProductCount = ProductCount;
	}
	public int getProductCount() {
		return this.ProductCount;
	}
	public void setProductList(List<ProductList> ProductList) {
		this.ProductList = ProductList;
	}
	public List<ProductList> getProductList() {
		return this.ProductList;
	}

	/**
	 * Non-static inner class, so creating an entry needs an enclosing HomePageProduct, even when
	 * the entry ends up in a GetProductAndSortResultBean list.
	 */
	public class ProductList {
		private String ProductName;
		private int ProductId;
		private String Price;
		private String MinVipPrice;
		private String Picture;
		private int Point;
		public void setProductName(String ProductName) {
			this.ProductName = ProductName;
		}
		public String getProductName() {
			return this.ProductName;
		}
		public void setProductId(int ProductId) {
			this.ProductId = ProductId;
		}
		public int getProductId() {
			return this.ProductId;
		}
		public void setPrice(String Price) {
			this.Price = Price;
		}
		public String getPrice() {
			return this.Price;
		}
		public void setPicture(String Picture) {
			this.Picture = Picture;
		}
		public String getPicture() {
			return this.Picture;
		}
		public void setPoint(int Point) {
			this.Point = Point;
		}
		public int getPoint() {
			return this.Point;
		}
		public void setMinVipPrice(String MinVipPrice) {
			this.MinVipPrice = MinVipPrice;
		}
		public String getMinVipPrice() {
			return this.MinVipPrice;
		}
		

	}
}
