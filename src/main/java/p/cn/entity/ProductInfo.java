package p.cn.entity;

/**
 * 商品信息（ActivityUtil.product、hotProducts）
 */
public class ProductInfo {
}
