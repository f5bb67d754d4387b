/*
 * Two public string fields holding a product category's id and name.
 */
package cn.com.yg.bean;

/**
 * @Description: 产品类别
 */
public class Category
{
    public String CategoryId;

    public String CategoryName;
}
