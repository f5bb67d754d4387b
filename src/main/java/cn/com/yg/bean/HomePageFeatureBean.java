package cn.com.yg.bean;

/**
 * 主页功能条目：AppInfos.functionsconfig(Base64的JSON列表)中的一项
 */
public class HomePageFeatureBean {
	private String FunName;
	private String ChName;
	private String Logo;
	private boolean Display;

	public String getFunName() {
		return FunName;
	}

	public String getChName() {
		return ChName;
	}

	public String getLogo() {
		return Logo;
	}

	public boolean isDisplay() {
		return Display;
	}
}
