/*
 * Request payload for order freight: city and province ids are fixed by the constructor, and a
 * list of product lines each carries a product id, a count and a unit price.
 */
package cn.com.yg.bean;

import java.util.List;

public class OrderFreighReuqestBean {
	/**
	 * 城区id
	 */
	private int cityId;
	/**
	 * 省份id
	 */
	private int provinceId;

	public OrderFreighReuqestBean(int cityId, int provinceId) {
		this.cityId = cityId;
		this.provinceId = provinceId;
	}

	/**
	 * Stays null until setOrderfreightList is called, and the class offers no getter for it.
	 */
	private List<OrderFreigh> OrderfreightList;

	public void setOrderfreightList(List<OrderFreigh> orderfreightList) {
		OrderfreightList = orderfreightList;

	}

	public static class OrderFreigh {

		public OrderFreigh(int productId, int count, double price) {
			ProductId = productId;
			Count = count;
			Price = price;
		}

		public int ProductId;
		public int Count;
		public double Price;
	}

}
