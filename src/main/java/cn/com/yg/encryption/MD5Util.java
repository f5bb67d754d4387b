/*
 * Builds uppercase hexadecimal MD5 digests of strings and chains them into layered keys: the
 * password is hashed first, then joined with other values and hashed again. All hashing goes
 * through MD5String except MD5AndBase64String, which hashes UTF-8 bytes itself and returns Base64
 * text.
 */
package cn.com.yg.encryption;

import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    /**
     * Lookup table indexed by a 4-bit value; its uppercase letters make every hex digest come out
     * in capitals.
     */
    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static MessageDigest md5 = null;

    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Each byte yields two characters, high nibble first: 0xA3 gives 'A' then '3', so a
            // 16-byte MD5 digest becomes 32 characters.
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0xf]);
        }
        return sb.toString();
    }

    public static String MD5Password(String password) {
        return MD5String(password);
    }

    /**
     * Result is MD5(DTN + MD5(password) + auth); a null DTN or auth is concatenated as the text
     * "null".
     */
    public static String MD5ForKey(String DTN, String auth, String password) {
        String MD5Password = MD5Password(password);
        String forKey = DTN + MD5Password + auth;
        return MD5String(forKey);
    }

    /**
     * 便捷访问接口
     *
     * @param DTN        Device Token Number
     * @param auth       编号
     * @param password   credential
     * @param uniqueStr  附加的唯一字符串
     */
    public static String MD5Key(String DTN, String auth, String password, String uniqueStr) {
        String MD5ForKey = MD5ForKey(DTN, auth, password);
        // The '&' is part of the hashed input, so this differs from the two-argument MD5Key given
        // the same strings.
        String key = MD5ForKey + "&" + uniqueStr;
        return MD5String(key);
    }

    public static String MD5String(String string) {
        String resultString = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, and a null input throws
            // NullPointerException; the method returns null only when MD5 is unavailable.
            byte[] byte1 = string.getBytes();
            md5.update(byte1, 0, byte1.length);
            resultString = toHexString(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * Base64.DEFAULT inserts line breaks, including a trailing newline, into the text; any
     * exception is logged and the empty string is returned.
     */
    public final static String MD5AndBase64String(String s) {
        String base64Str = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 先执行md5
            byte[] bytes = md.digest(s.getBytes("utf-8"));
            // 再执行Base64
            base64Str = new String(Base64.encode(bytes, Base64.DEFAULT), "UTF-8");
            return base64Str;
        } catch (Exception e) {
            Log.i("Login", "MD5加密异常" + e.toString());
        }
        return base64Str;
    }

    /**
     * 便捷访问公有的Key获取
     *
     * @param key        key
     * @param uniqueStr  附加的唯一字符串
     */
    public static String MD5Key(String key, String uniqueStr) {
        return MD5String(key + uniqueStr);
    }

    /**
     * 便捷访问公有的Key获取
     *
     * @param key        key
     * @param authCode   编号
     * @param uniqueStr  附加的唯一字符串
     */
    public static String MD5Key(String key, String authCode, String uniqueStr) {
        return MD5String(key + authCode + uniqueStr);
    }

    /**
     * 签名用的MD5串，同MD5String
     */
    public static String getMD5Str(String string) {
        return MD5String(string);
    }

    public static void main(String[] args) {
    }
}
