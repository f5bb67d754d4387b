package cn.com.yg.bean;

/**
 * 用户中心功能条目：功能列表中的一项，FunName为"separator"时是分隔条
 */
public class GetUserCenterFunctionBean {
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
