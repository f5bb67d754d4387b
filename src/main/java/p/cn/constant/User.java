package p.cn.constant;

/**
 * 当前用户的资料，由VersionCheck写入
 */
public class User {
	public static String personName;
	public static String mobile;
	public static String email;
}
