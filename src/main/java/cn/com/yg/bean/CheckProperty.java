/*
 * Combines an int property id and name with a PropertyValueColl object.
 */
package cn.com.yg.bean;

public class CheckProperty
{
    public int PropertyID;
    public String PropertyName;
    public PropertyValueColl propertyValueColl;
}
