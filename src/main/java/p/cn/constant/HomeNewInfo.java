package p.cn.constant;

import java.io.Serializable;

/**
 * 首页插件：编号、图标、名称、介绍、是否已安装
 */
public class HomeNewInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private int icon;
	private String name;
	private String introduction;
	private boolean insert;

	public HomeNewInfo(int id, int icon, String name, String introduction) {
		this.id = id;
		this.icon = icon;
		this.name = name;
		this.introduction = introduction;
	}

	public int getId() {
		return id;
	}

	public int getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getIntroduction() {
		return introduction;
	}

	public boolean isInsert() {
		return insert;
	}

	public void setInsert(boolean insert) {
		this.insert = insert;
	}
}
