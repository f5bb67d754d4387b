package cn.com.yg.bean;

import java.io.Serializable;

/**
 * 购物车：购物车列表(CarInfoItem里各店铺的ProductList)中的一件商品
 */
public class ShoppingCartProductInfoResultBean {

	public static class ShoppingCartProductInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private int id;
		private String name;
		private int cartId;
		private String icon;
		private int number;
		private String properties;
		private double price;
		private int shopId;
		private boolean newStore;
		private String ydProperty;
		private int productNo;
		private String store;
		private boolean fromDM;
		private boolean moreState;
		private String storesName;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getCartId() {
			return cartId;
		}

		public void setCartId(int cartId) {
			this.cartId = cartId;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public String getProperties() {
			return properties;
		}

		public void setProperties(String properties) {
			this.properties = properties;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public void setShopId(int shopId) {
			this.shopId = shopId;
		}

		public boolean isNewStore() {
			return newStore;
		}

		public void setNewStore(boolean newStore) {
			this.newStore = newStore;
		}

		public String getYdProperty() {
			return ydProperty;
		}

		public void setYdProperty(String ydProperty) {
			this.ydProperty = ydProperty;
		}

		public int getProductNo() {
			return productNo;
		}

		public void setProductNo(int productNo) {
			this.productNo = productNo;
		}

		public String getStore() {
			return store;
		}

		public void setStore(String store) {
			this.store = store;
		}

		public boolean isFromDM() {
			return fromDM;
		}

		public void setFromDM(boolean fromDM) {
			this.fromDM = fromDM;
		}

		public boolean getMoreState() {
			return moreState;
		}

		public void setMoreState(boolean moreState) {
			this.moreState = moreState;
		}

		public String getStoresName() {
			return storesName;
		}

		public void setStoresName(String storesName) {
			this.storesName = storesName;
		}
	}
}
