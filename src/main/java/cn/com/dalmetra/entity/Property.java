/*
 * Property id and name with the list of PropertyValueColl values it holds.
 */
package cn.com.dalmetra.entity;

import java.util.ArrayList;

public class Property {

	public int PropertyID;
	public String PropertyName;
	public ArrayList<PropertyValueColl> PropertyValueColl;
}
