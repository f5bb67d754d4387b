package cn.com.yg.encryption;

import cn.com.yg.constant.Constant;

/**
 * 消费(支付)密码加密：用服务器配置给出的公钥(AppInfos.publickey)做RSA加密，未取到配置时用RSACryption中的公钥，结果为Base64文本
 */
public class RsaHelper {

	public static String getRSAPayPassword(String password) {
		if (Constant.appInfos != null && Constant.appInfos.publickey != null && Constant.appInfos.publickey.length() > 0) {
			return new RSACryption("unicode").Encrypt(password, Constant.appInfos.publickey);
		}
		return RSACryption.getMiwen(password);
	}
}
