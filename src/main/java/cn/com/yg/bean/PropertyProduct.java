/*
 * Product detail returned with a success flag and message: identity, shop, price as text, sale and
 * shelf flags, a picture list and a property list, plus rates and an authenticated-store link.
 * Every field is public and also has a getter and setter that read or write it unchanged, so code
 * may use either path and sees the same value.
 */
package cn.com.yg.bean;

import java.util.ArrayList;

public class PropertyProduct {

	public boolean IsHaveBj;// 是否有买家拍照或视频

	public boolean Success;// 成功标识

	public String Message;// 返回消息

	public int ProductId;// 商品Id

	public String ProductName;// 商品名称

	public String ProductUrl;// 商品链接

	public String PBD;// 商品编号

	/**
	 * Price is text, unlike the numeric id fields, so callers must format or parse it themselves.
	 */
	public String Price;// 商品价格

	public int ShopId;// 商家Id

	public String ShopName;// 商家名称

	public String SmallPic;// 商品小图

	public boolean IsConstantProduct;// 是否是常量商品

	public boolean IsOnSale;// 是否在销售中

	public String SaleRemark;// 销售备注

	/**
	 * Each entry holds a regular and a big picture URL; the list is null until set.
	 */
	public ArrayList<PropertyProductUrl> Picture;// 产品图片大小

	/**
	 * Each Property carries its own list of PropertyValueColl entries, giving a two-level tree of
	 * option names and their values.
	 */
	public ArrayList<Property> PropertyList;
	public int Point;
	public boolean IsShelves;
	public String Sub_Title;
	/**
	 * YdRate and VipYdRate are plain ints; their setters store any value with no range check.
	 */
	public int YdRate;
	public int VipYdRate;

	/**
	 * The one boolean here that starts true; every other boolean starts false until set.
	 */
	public boolean Issmzt = true;

	/**
	 * Kept apart from ShopId; getRzSid and setRzSid act on this field alone.
	 */
	public int RzSid;// 商家Id

	public String RzStoreUrl;// 跳转认证店铺链接

	public int getRzSid() {
		return RzSid;
	}

	public void setRzSid(int rzSid) {
		this.RzSid = rzSid;
	}

	public String getRzStoreUrl() {
		return RzStoreUrl;
	}

	public void setRzStoreUrl(String rzStoreUrl) {
		this.RzStoreUrl = rzStoreUrl;
	}

	public boolean isSuccess() {
		return Success;
	}

	public void setSuccess(boolean success) {
		this.Success = success;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		this.Message = message;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public int getProductId() {
		return ProductId;
	}

	public void setProductId(int productId) {
		ProductId = productId;
	}

	/**
	 * Boolean accessors take the form isIsX because the field names already begin with Is.
	 */
	public boolean isIsHaveBj() {
		return IsHaveBj;
	}

	public void setIsHaveBj(boolean isHaveBj) {
		IsHaveBj = isHaveBj;
	}

	public String getProductUrl() {
		return ProductUrl;
	}

	public void setProductUrl(String productUrl) {
		ProductUrl = productUrl;
	}

	public String getPBD() {
		return PBD;
	}

	public void setPBD(String pBD) {
		PBD = pBD;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public int getShopId() {
		return ShopId;
	}

	public void setShopId(int shopId) {
		ShopId = shopId;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public String getSmallPic() {
		return SmallPic;
	}

	public void setSmallPic(String smallPic) {
		SmallPic = smallPic;
	}

	public boolean isIsConstantProduct() {
		return IsConstantProduct;
	}

	public void setIsConstantProduct(boolean isConstantProduct) {
		IsConstantProduct = isConstantProduct;
	}

	public boolean isIsOnSale() {
		return IsOnSale;
	}

	public void setIsOnSale(boolean isOnSale) {
		IsOnSale = isOnSale;
	}

	public String getSaleRemark() {
		return SaleRemark;
	}

	public void setSaleRemark(String saleRemark) {
		SaleRemark = saleRemark;
	}

	public ArrayList<PropertyProductUrl> getPicture() {
		return Picture;
	}

	public void setPicture(ArrayList<PropertyProductUrl> picture) {
		Picture = picture;
	}

	public ArrayList<Property> getPropertyList() {
		return PropertyList;
	}

	public void setPropertyList(ArrayList<Property> propertyList) {
		PropertyList = propertyList;
	}

	public int getPoint() {
		return Point;
	}

	public void setPoint(int point) {
		Point = point;
	}

	public boolean isIsShelves() {
		return IsShelves;
	}

	public void setIsShelves(boolean isShelves) {
		IsShelves = isShelves;
	}

	public String getSub_Title() {
		return Sub_Title;
	}

	public void setSub_Title(String sub_Title) {
		Sub_Title = sub_Title;
	}

	public int getYdRate() {
		return YdRate;
	}

	public void setYdRate(int ydRate) {
		YdRate = ydRate;
	}

	public int getVipYdRate() {
		return VipYdRate;
	}

	public void setVipYdRate(int vipYdRate) {
		VipYdRate = vipYdRate;
	}

	public boolean isIssmzt() {
		return Issmzt;
	}

	public void setIssmzt(boolean issmzt) {
		Issmzt = issmzt;
	}

}
