/*
 * Holds one page of favourite products: a success flag, a message, page and product counts, and a
 * list of MyFavoriteProductBean entries. Each entry repeats the fields of
 * HomePageProduct.ProductList (name, id, string price and minimum VIP price, picture and point)
 * and adds an int ProductNo. The two entry types are unrelated, so a list of one cannot be passed
 * where the other is expected.
 */
package cn.com.yg.bean;

import java.util.List;

public class MyFavoriteProductReusltBean {
	private boolean Success;
	private String Message;
	/**
	 * PageCount and ProductCount are stored as given; nothing here derives them from the size of
	 * ProductList.
	 */
	private int PageCount;
	private int ProductCount;

	private List<MyFavoriteProductBean> ProductList;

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

	public void setProductList(List<MyFavoriteProductBean> ProductList) {
		this.ProductList = ProductList;
	}

	public List<MyFavoriteProductBean> getProductList() {
		return this.ProductList;
	}

	/**
	 * Non-static inner class, so entries hold a reference to the enclosing result and are built
	 * through one.
	 */
	public class MyFavoriteProductBean {
		private String ProductName;
		private int ProductId;
		private String Price;
		private String MinVipPrice;
		private String Picture;
		private int Point;
		/**
		 * Kept separate from ProductId and set independently; it stays 0 until setProductNo is
		 * called.
		 */
		private int ProductNo;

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

		public void setProductNo(int ProductNo) {
			this.ProductNo = ProductNo;
		}

		public int getProductNo() {
			return this.ProductNo;
		}

	}
}
