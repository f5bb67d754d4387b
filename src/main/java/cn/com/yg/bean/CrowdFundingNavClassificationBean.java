package cn.com.yg.bean;

/**
 * 众筹导航栏的分类条目：标题、id和分类类型
 */
public class CrowdFundingNavClassificationBean {
	public static final String CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_PRODUCT = "product";
	public static final String CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_PRODUCT_STORES = "product_stores";
	public static final String CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_PRODUCT_TIME = "product_time";
	public static final String CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_PRODUCT_PRICE = "product_price";
	public static final String CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_STROES = "stores";
	public static final String CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_STORES_CITY = "stores_city";
	public static final String CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_STORES_CLOSEST_DISTANCE = "stores_closest_distance";
	public static final String CROWDFUNDINGNAVCLASSIFICATIONBEAN_TYPE_STORES_HEAT = "stores_heat";

	private String title;
	private String id;
	private String type;

	public CrowdFundingNavClassificationBean() {
	}

	public CrowdFundingNavClassificationBean(String title, String id, String type) {
		this.title = title;
		this.id = id;
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
