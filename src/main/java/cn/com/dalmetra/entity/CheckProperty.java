/*
 * Property id and name paired with one PropertyValueColl, unlike Property, which holds a list.
 */
package cn.com.dalmetra.entity;

public class CheckProperty {

	public int PropertyID;
	public String PropertyName;
	public PropertyValueColl propertyValueColl;
}
