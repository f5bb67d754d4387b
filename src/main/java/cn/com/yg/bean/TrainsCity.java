/*
 * Serializable city entry for train tickets with an id, a name, a key and a hot-city flag, reached
 * through setters and getters.
 */
package cn.com.yg.bean;

import java.io.Serializable;

/**
 * serialVersionUID is fixed at 1, so objects stored earlier still load after fields are added,
 * with the new fields left at their defaults.
 */
public class TrainsCity implements Serializable {
	/**
	 * 车票城市对象
	 */
	private static final long serialVersionUID = 1L;

	private int cityId;

	private String cityName;

	private String cityKey;

	private boolean hotCity;

	// ~ get/set method
	// *****************************************************************************************************************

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
