package cn.com.yg.bean;

/**
 * @Description 登录用户信息，登录成功后由登录请求填入
 */
public class DTNInfo {
	private String dtn;
	private String key;
	private String nodeId;
	private String name;
	private boolean vip;
	private String userBalance;
	private String uniqueStr;

	/** 有DTN和key即为已登录 */
	public boolean isLogoned() {
		return dtn != null && dtn.length() > 0 && key != null;
	}

	public String getDtn() {
		return dtn;
	}

	public void setDtn(String dtn) {
		this.dtn = dtn;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public String getUserBalance() {
		return userBalance;
	}

	public void setUserBalance(String userBalance) {
		this.userBalance = userBalance;
	}

	public String getUniqueStr() {
		return uniqueStr;
	}

	public void setUniqueStr(String uniqueStr) {
		this.uniqueStr = uniqueStr;
	}

	private String userType;
	private String userTypeId;
	private String shopName;
	private String shopId;

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setUserTypeId(String userTypeId) {
		this.userTypeId = userTypeId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
}
