package cn.com.yg.bean;

/**
 * 地址选择中的区域：id与名称
 */
public class Regon {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
