/*
 * Holds the city table name and its column names as static strings that CityMgr uses to build
 * queries and read cursors. The fields are not final, so they can be reassigned at run time.
 */
package cn.com.dalmetra.db;

public class DBHelp {
public static  String CITY_TABLENAME="t_city";
//CityName=城市名称
//CSBH=所属城市编号
//DomesticOrInternational=国内与国际码
//EnName=城市英文名
//ExistAirport=是否有机场
//GeographicalNames=城市地理名称全称
//GeographicalNamesJc=城市地理名称简称
//HostCountry=所属国家
//InternationalFlight=是否有国际航班
//OperationTime=营业时间
//isHot=是否是热点城市
public static String ID="id"; 
public static String BH="bh";
public static String CITYNAME="cityname";
public static String ENNAME="enname"; 
public static String HOSTCOUNTRY="hostcountry";
public static String DOMESTICORINTERNATIONAL="domesticorinternational"; 
public static String INTERNATIONALFIGHT="internationalfight";
public static String EXISTAIRPORT="existairport";       
public static String OPERATIONTIME="operationtime"; 
public static String GEOGRAPHICALNAMES="geographicalnames";    
public static String GEOGRAPHICALNAMESJC="geographicalnamesjc";    
public static String CSBH="csbh"; 
/**
 * Both city lookups in CityMgr filter or select on this column name as spelled here.
 */
public static String CITYTHREECODE="citythresscode"; 
}
