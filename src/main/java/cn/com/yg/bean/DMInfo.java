/*
 * Static fields hold one shared set of values for the whole process.
 */
package cn.com.yg.bean;

public class DMInfo
{
    public static int shopID;
    public static String mProduct;
    public static int productID;
    public static boolean isFromDM;

}
