package cn.com.yg.bean;

import java.util.ArrayList;

/**
 * Named attribute with its list of selectable values.
 */
public class Property {

	/**
	 * 属性ID
	 * <p>
	 * <b> 静态属性</b>
	 * </p>
	 */
	public int PropertyID;

	/**
	 * 属性名称
	 * <p>
	 * <b> 静态属性</b>
	 * </p>
	 */

	public String PropertyName;

	/**
	 * 属性值集合对象
	 * <p>
	 * <b> 静态属性</b>
	 * </p>
	 */
	public ArrayList<PropertyValueColl> PropertyValueColl;

}
