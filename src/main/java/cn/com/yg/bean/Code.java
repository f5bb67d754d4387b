/*
 * Wraps a single public string field named Code, like the class.
 */
package cn.com.yg.bean;

public class Code {
	public String Code;
}
