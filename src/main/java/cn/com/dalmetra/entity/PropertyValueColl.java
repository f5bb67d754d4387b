/*
 * One selectable property value: its int id and display name.
 */
package cn.com.dalmetra.entity;

public class PropertyValueColl {

	public int PropertyValueID;
	public String PropertyValueName;
}
