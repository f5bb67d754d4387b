/*
 * City for train search with name, CityKeyWory, int id and an isHot flag.
 */
package cn.com.dalmetra.entity;

public class TrainCity {

	public String CityName;
	public String CityKeyWory;
	public int CityId;
	public boolean isHot;
}
