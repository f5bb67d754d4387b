/*
 * Computes MD5 digests of strings, either as uppercase hex through MD5String and toHexString or as
 * Base64 through MD5AndBase64String. It also builds keys by nesting digests over joined fields.
 * MD5ForKey hashes DTN, then the hex digest of the password, then auth. The four-argument MD5Key
 * hashes that result joined to uniqueStr with '&'. The two- and three-argument overloads join
 * their fields with no separator.
 */
package p.cn.MD5;

import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
	 private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8',  
         '9', 'A', 'B', 'C', 'D', 'E', 'F' };  
	 /**
	  * Writes the high nibble and then the low one for each byte, masking so negative bytes index
	  * correctly. For example, byte 0xAB (-85) becomes "AB", and a 16-byte MD5 digest gives 32
	  * characters.
	  */
	 public static String toHexString(byte[] b) {  
	        StringBuilder sb = new StringBuilder(b.length * 2);  
	        for (int i = 0; i < b.length; i++) {  
	            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);  
	            sb.append(HEX_DIGITS[b[i] & 0x0f]);  
	        }  
	        return sb.toString();  
	    }
	 public static String MD5Password(String password) {
		return MD5String(password);
	}
	 public static String MD5ForKey(String DTN,String auth,String password){
		 String MD5Password=MD5Password(password);
		 String forKey=DTN+MD5Password+auth;
		 return MD5String(forKey);
	 }
	 public static String MD5Key(String DTN,String auth,String password,String uniqueStr){
		 String MD5ForKey=MD5ForKey(DTN,auth,password);
		 String key=MD5ForKey+'&'+uniqueStr;
		 return MD5String(key);
	 }
	 public static String MD5String(String string){
		 MessageDigest md5 = null;
		 String str = null;
		 try {
			md5 = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, unlike MD5AndBase64String, which
			// hashes UTF-8 bytes. The result stays null only if MD5 is unavailable.
			byte[] byteArray = string.getBytes();
			md5.update(byteArray, 0, byteArray.length);
			str=toHexString(md5.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return str;
	 }
     public static final String MD5AndBase64String(String str) {  
             String enstr = "";  
             try {  
                     MessageDigest md5 = MessageDigest.getInstance("MD5");  
                     // Base64-encodes the raw 16-byte digest, not its hex form. With
                     // Base64.DEFAULT the output ends with a newline. Any exception is logged and
                     // the empty string is returned.
                     enstr = new String(Base64.encode(md5.digest(str.getBytes("utf-8")), Base64.DEFAULT), "UTF-8");  
             } catch (Exception e) {  
                  Log.i("Login", "MD5加密异常"+e.toString());  
             }  
             return enstr;  
     }    
	 public static String MD5Key(String key,String uniqueStr){ 
		 String keyForEncrypt=key+uniqueStr;
		 return MD5String(keyForEncrypt);
	 }
	 public static String MD5Key(String key,String authCode,String uniqueStr){ 
		 String keyForEncrypt=key+authCode+uniqueStr;
		 return MD5String(keyForEncrypt);
	 }

	public static void main(String[] args) {
	}
}
