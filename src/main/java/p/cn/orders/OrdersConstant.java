/*
 * Builds fixed in-memory lists for order screens: three order categories and a single entry for
 * the own-orders menu. Each call returns a new list, so callers may change it without affecting
 * later calls.
 */
package p.cn.orders;

import java.util.ArrayList;

import cn.com.yg.bean.MyOrder;
import cn.com.yg.bean.OrderCategory;

/**
 * 该类为订单的常量类
 * 
 * 
 */
public class OrdersConstant {

	/**
	 * 该方法获取订单父类列表
	 * 
	 */
	public static ArrayList<OrderCategory> getOrderCategorys() {
		ArrayList<OrderCategory> categorys = new ArrayList<OrderCategory>();

		OrderCategory category = new OrderCategory();
		// Ids run 1, 2, 3 in list order, so each category's id equals its position plus one.
		category.setOrderCategoryId(1);
		category.setOrderCategoryName("待发货订单");
		categorys.add(category);

		category = new OrderCategory();
		category.setOrderCategoryId(2);
		category.setOrderCategoryName("待确认收货订单");
		categorys.add(category);

		category = new OrderCategory();
		category.setOrderCategoryId(3);
		category.setOrderCategoryName("已成功订单");
		categorys.add(category);

		return categorys;
	}

	/**
	 * 该方法获取我的订单列表
	 * 
	 */
	public static ArrayList<MyOrder> getMyOrder() {
		ArrayList<MyOrder> categorys = new ArrayList<MyOrder>();

		MyOrder category = new MyOrder();
		category.setMyOrderId(1);
		category.setMyOrderName("话费充值查询");
		categorys.add(category);

		return categorys;
	}
}
