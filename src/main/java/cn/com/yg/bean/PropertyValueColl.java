package cn.com.yg.bean;

/**
 * One selectable attribute value, identified by PropertyValueID.
 */
public class PropertyValueColl {

	/**
	 * 属性值ID
	 * <p>
	 * <b> 静态属性</b>
	 * </p>
	 */
	public int PropertyValueID;

	/**
	 * 属性值名称
	 * <p>
	 * <b> 静态属性</b>
	 * </p>
	 */
	public String PropertyValueName;

}
