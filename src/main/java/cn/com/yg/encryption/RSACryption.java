/*
 * Encrypts and decrypts text with RSA keys given as XML strings whose Modulus, Exponent and D
 * elements hold Base64 values. The public methods pull those elements out with lookaround regexes
 * through ParseStr. They turn the values into BigIntegers, build a key with KeyFactory and run a
 * Cipher. Encrypt returns Base64 ciphertext and Decrypt expects Base64 input. Text becomes bytes,
 * and decrypted bytes become text again, through the charset in _encoding, so both sides must use
 * the same one. Failures are printed and come back as null from Encrypt and as an empty string
 * from Decrypt.
 */
package cn.com.yg.encryption;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

public class RSACryption {

	/**
	 * Charset name used to encode plaintext before encryption and to decode it after decryption;
	 * the constructor sets it once.
	 */
	private String _encoding;

	public RSACryption() {
		this("UTF-8");
	}

	public RSACryption(String encoding) {
		_encoding = encoding;
	}

	public String Encrypt(String content, String publicKey) {
		try {
			String module = GetModule(publicKey);
			String exponent = GetExponent(publicKey);

			// When a tag is absent ParseStr returns an empty string, not null, so the empty check
			// is what rejects a key without Modulus or Exponent.
			if(module == null || module == "" || exponent == null || exponent == "") {
				throw new Exception("PublicKey内容不正确!");
			}

			byte[] buf = encrypt(content, module, exponent);
			String ret = Base64.encodeBase64String(buf);
			return ret;
		}
		catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String Decrypt(String content, String privateKey) {
		try {
			String module = GetModule(privateKey);
			String delement = Getdelement(privateKey);

			if(module == null || module == "" || delement == null || delement == "") {
				throw new Exception("privateKey内容不正确！");
			}

			// The ciphertext arrives as Base64, the same form that Encrypt produces.
			byte[] cont = Base64.decodeBase64(content);

			byte[] buf = dencrypt(cont, delement, module);

			String ret = new String(buf, _encoding);
			return ret;
		}
		catch(Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private byte[] encrypt(String content, String module, String exponentString) {
		try {
			byte[] moduleBytes = Base64.decodeBase64(module);
			byte[] exponentbytes = Base64.decodeBase64(exponentString);

			// Signum 1 reads the decoded bytes as an unsigned magnitude, so a leading byte with
			// its high bit set still gives a positive modulus or exponent.
			BigInteger moduleInt = new BigInteger(1, moduleBytes);
			BigInteger exponent = new BigInteger(1, exponentbytes);

			RSAPublicKeySpec rsaPubKey = new RSAPublicKeySpec(moduleInt, exponent);  

			KeyFactory fact = KeyFactory.getInstance("RSA");  
			PublicKey pubKey = fact.generatePublic(rsaPubKey);  

			Cipher cipher = Cipher.getInstance("RSA");  
			cipher.init(Cipher.ENCRYPT_MODE, pubKey);  
			// One RSA doFinal can only take as many bytes as the modulus size allows, so content
			// that is too long throws here and this method returns null.
			byte[] encrypted = cipher.doFinal(content.getBytes(_encoding));  
			return encrypted;
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Builds the private key from only the modulus and D, without CRT values. Note the argument
	 * order: ciphertext, then D, then modulus.
	 */
	private byte[] dencrypt(byte[] encrypted, String delement, String module) {
		try {
			byte[] delementBytes = Base64.decodeBase64(delement);
			byte[] moduleBytes = Base64.decodeBase64(module);

			BigInteger moduleInt = new BigInteger(1, moduleBytes);
			BigInteger exponent = new BigInteger(1, delementBytes);

			KeyFactory factory = KeyFactory .getInstance("RSA");  
			Cipher cipher = Cipher.getInstance("RSA");

			RSAPrivateKeySpec privSpec = new RSAPrivateKeySpec(moduleInt, exponent); 
			PrivateKey privKey = factory.generatePrivate(privSpec);

			cipher.init(Cipher.DECRYPT_MODE, privKey);

			byte[] deciphertext = cipher.doFinal(encrypted);
			return deciphertext;    
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private String Getdelement(String privateKey) {
		String rule = "(?<=<D>).+(?=</D>)";

		return this.ParseStr(privateKey, rule);
	}

	private String GetModule(String key) {
		String rule = "(?<=<Modulus>).+(?=</Modulus>)";

		return this.ParseStr(key, rule);
	}

	private String GetExponent(String key) {
		String rule = "(?<=<Exponent>).+(?=</Exponent>)";

		return this.ParseStr(key, rule);
	}

	/**
	 * Returns the first match of rule in content, or an empty string when nothing matches. The .+
	 * is greedy and does not cross line breaks, so a match runs from the first opening tag to the
	 * last closing tag on that line. A key must therefore hold each element only once.
	 */
	private String ParseStr(String content, String rule) {
		Pattern pattern = Pattern.compile(rule);
		Matcher matcher = pattern.matcher(content);

		if(matcher.find()) {
			return matcher.group(0);
		}
		else {
			return "";
		}
	}

	/**
	 * Encrypts a sample value with the built-in public key under the "unicode" charset and prints
	 * the Base64 result.
	 */
	public static void main(String[] args) {
		try {
			String pubKeyXml3 = "<RSAKeyValue><Modulus>6xk93NcZWUUAQ6s5BxMcdjf7Xp8q9t+Axl9PczID1KM7IABTJDhB7M+svORyVZxPEslb76WDEeOnlaUOOQjPT1IPvXq3C5TxaJUbwkfuhi/EYnTRVBn+VXncRBKfF0NiCXTCMsaZoCuzBSj1ccQh2yj5fg3DyYC/QlIVu4byiVM=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>";
			String miwen = new RSACryption("unicode").Encrypt("137025", pubKeyXml3);
			System.out.println(miwen);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Uses the same fixed public key and charset as main; returns null when encryption fails,
	 * because Encrypt reports failure that way.
	 */
	public static String getMiwen(String password){
		try {
			String pubKeyXml3 = "<RSAKeyValue><Modulus>6xk93NcZWUUAQ6s5BxMcdjf7Xp8q9t+Axl9PczID1KM7IABTJDhB7M+svORyVZxPEslb76WDEeOnlaUOOQjPT1IPvXq3C5TxaJUbwkfuhi/EYnTRVBn+VXncRBKfF0NiCXTCMsaZoCuzBSj1ccQh2yj5fg3DyYC/QlIVu4byiVM=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>";
			String miwen = new RSACryption("unicode").Encrypt(password, pubKeyXml3);
			return miwen;
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
