/*
 * Static, process-wide fields recording the product and shop of a DM-entered order; all start at
 * Java defaults.
 */
package p.cn.entity;

/**
 * 通过DM客户端下单的相关信息
 *
 */
public class DMInfo {
    //判断是否为DM进入的产品
    public static boolean isFromDM;
    public static String mProduct;
    public static int productID;
    public static int shopID;
    public static String shopName;
}
