/*
 * Message object that carries one of five outcome kinds, together with the matching payload: a
 * Baidu BDLocation for GPS, or a list of product or store beans. A sender sets type and fills the
 * field that goes with it; a receiver switches on getType and then reads that field. Nothing links
 * type to the payload, so fields that were not set stay null.
 */
package cn.com.yg.bean;

import com.baidu.location.BDLocation;

import java.util.List;

/**
 * Description: 获取众筹数据或者gps成功的数据发送类
 */
public class CrowdFundingGetDataEvent {

	public static enum CrowdFundingGetDataEventType{
		CrowdFundingGetDataEventType_all_products,//获取所有的众筹产品
		CrowdFundingGetDataEventType_all_stores,//获取所有的众筹店铺
		CrowdFundingGetDataEventType_search_products,//搜索的众筹产品
		CrowdFundingGetDataEventType_search_stores,//搜索的众筹店铺
		CrowdFundingGetDataEventType_gps,//定位成功
	}
	
	/**
	 * Decides which of the three payload fields a receiver should read.
	 */
	private CrowdFundingGetDataEventType type;
	private BDLocation location;
	/**
	 * Used with the two product kinds; for other kinds it is left as set, normally null.
	 */
	private List<GetAllCrowdFundingProductResultBean.CrowdFundingProductInfoBean> mProductInfoList;
	/**
	 * Used with the two store kinds; the lists are stored and returned as references.
	 */
	private List<GetCrowdFundingProductStoreResultBean.CrowdFundingStoreInfoBean> mStoreInfoList;

	public CrowdFundingGetDataEventType getType() {
		return type;
	}

	public void setType(CrowdFundingGetDataEventType type) {
		this.type = type;
	}

	public BDLocation getLocation() {
		return location;
	}

	public void setLocation(BDLocation location) {
		this.location = location;
	}

	public List<GetAllCrowdFundingProductResultBean.CrowdFundingProductInfoBean> getmProductInfoList() {
		return mProductInfoList;
	}

	public void setmProductInfoList(List<GetAllCrowdFundingProductResultBean.CrowdFundingProductInfoBean> mProductInfoList) {
		this.mProductInfoList = mProductInfoList;
	}

	public List<GetCrowdFundingProductStoreResultBean.CrowdFundingStoreInfoBean> getmStoreInfoList() {
		return mStoreInfoList;
	}

	public void setmStoreInfoList(List<GetCrowdFundingProductStoreResultBean.CrowdFundingStoreInfoBean> mStoreInfoList) {
		this.mStoreInfoList = mStoreInfoList;
	}

}
