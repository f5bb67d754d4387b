/*
 * Serializable bean for one ticket-booking city: a numeric id, a name, a hot-city flag and a key
 * string, set and read through plain accessors.
 */
package p.cn.entity;

import java.io.Serializable;

/**
 * 车票预订城市信息
 */

public class TrainsCity implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 城市ID */
	private int cityId;

	/** 城市名 */
	private String cityName;

	/** 热门城市标志 */
	private boolean hotCity;

	/** 城市拼音 */
	private String cityKey;

	/**
	 * A new instance has cityId 0, hotCity false, and a null name and key until the setters run.
	 */
	public TrainsCity() {
	}

	public void setCityId(int id) {
		cityId = id;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityName(String name) {
		cityName = name;
	}

	public String getCityName() {
		return cityName;
	}

	public void setHotCity(boolean hot) {
		hotCity = hot;
	}

	public boolean getHotCity() {
		return hotCity;
	}

	public void setCityKey(String key) {
		cityKey = key;
	}

	public String getCityKey() {
		return cityKey;
	}
}
