package com.eltetor;

import com.eltetor.pinnedheaderlistview.IFilterModel;
import com.eltetor.pinnedheaderlistview.PinyinHelper;

/**
 * 城市：城市列表(GetCityAll)中的一项，城市选择页按昵称的拼音分组排序
 */
public class CityBean implements IFilterModel {
	private String CityId;
	private String CityName;
	private transient String nickname;

	public String getCityId() {
		return CityId;
	}

	public void setCityId(String cityId) {
		CityId = cityId;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNicknamePinyin() {
		return PinyinHelper.getInstance().getPinyins(nickname == null ? "" : nickname, "");
	}

	/** 分组键：拼音首字母(大写)的字符值 */
	public int getSearchKey() {
		String pinyin = getNicknamePinyin();
		return pinyin.length() == 0 ? '#' : Character.toUpperCase(pinyin.charAt(0));
	}

	/** 城市搜索按城市名(及其拼音)过滤 */
	@Override
	public String getFilterKey() {
		return CityName;
	}
}
