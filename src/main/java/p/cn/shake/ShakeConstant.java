/*
 * Holds the award-service endpoint that GetUserGoldNum and SearchYaoHis post to.
 */
package p.cn.shake;

public class ShakeConstant {
	public  static String webserviceUrl = "http://dmt.example/wcf/yj/awardservice.asmx";
}
