package p.cn.entity;

/**
 * 品牌（热销页的品牌列表，ActivityUtil.hotBrands）
 */
public class Brand {
}
