package cn.com.yg.bean;

/**
 * 地址选择中的城市：id与名称
 */
public class City {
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
