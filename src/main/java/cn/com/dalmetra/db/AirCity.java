/*
 * Plain data holder for one row of the city table. CityMgr.query creates one per cursor row and
 * copies each column into these public fields.
 */
package cn.com.dalmetra.db;

public class AirCity {
	// CityName=城市名称 
	// CSBH=所属城市编号
	// DomesticOrInternational=国内与国际码
	// EnName=城市英文名 
	// ExistAirport=是否有机场
	// GeographicalNames=城市地理名称全称 
	// GeographicalNamesJc=城市地理名称简称
	// HostCountry=所属国家 
	// InternationalFlight=是否有国际航班
	// OperationTime=营业时间 
	// isHot=是否是热点城市
	public String BH;
	public String CityName;
	public String CSBH;
	public int DomesticOrInternational;
	public String EnName;
	public int ExistAirport;
	public String GeographicalNames;
	public String GeographicalNamesJc;
	public String HostCountry;
	public int InternationalFlight;
	public String OperationTime;
	/**
	 * query sorts on this column descending, so hot cities come first.
	 */
	public int isHot;
	public String CityThreeCode;

}
