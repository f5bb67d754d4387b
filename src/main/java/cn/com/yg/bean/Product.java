package cn.com.yg.bean;

/**
 * Category node. ParentId, ChildType and ClassId link the levels, and OrderNo sets display order.
 */
public class Product {

	/**
	 * 二级级分类父Id
	 *
	 * <b> 静态属性</b>
	 *
	 */

	public String ChildType;
	/**
	 * 三级级分类父Id
	 *
	 * <b> 静态属性</b>
	 *
	 */

	public int ClassId;
	/**
	 * 分类显示顺序
	 *
	 * <b> 静态属性</b>
	 *
	 */

	public int OrderNo;
	/**
	 * 一级分类父Id
	 *
	 * <b> 静态属性</b>
	 *
	 */

	public int ParentId;
	/**
	 * 分类 图片访问地址
	 *
	 * <b> 静态属性</b>
	 *
	 */

	public String Picurl;
	/**
	 * 堂主分类Id
	 *
	 * <b> 静态属性</b>
	 *
	 */

	public int TypeId;
	/**
	 * 堂主分类名称
	 *
	 * <b> 静态属性</b>
	 *
	 */

	public String TypeName;

}
