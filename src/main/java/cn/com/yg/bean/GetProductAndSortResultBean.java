/*
 * Holds one page of a product query: a success flag, a message, page and product counts, and a
 * list whose elements are HomePageProduct.ProductList. It mirrors HomePageProduct's fields but
 * reuses that class's inner type.
 */
package cn.com.yg.bean;

import java.util.List;

public class GetProductAndSortResultBean {
	
	private boolean Success;
	private String Message;
	private int PageCount;
	private int ProductCount;

	/**
	 * HomePageProduct.ProductList is a non-static inner class, so each element needs an enclosing
	 * HomePageProduct instance to be created.
	 */
	private List<HomePageProduct.ProductList> ProductList;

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
	public void setProductList(List<HomePageProduct.ProductList> ProductList) {
		this.ProductList = ProductList;
	}
	public List<HomePageProduct.ProductList> getProductList() {
		return this.ProductList;
	}
	
}
