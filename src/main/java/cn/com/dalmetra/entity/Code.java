/*
 * Wrapper holding one string field, named Code like its class.
 */
package cn.com.dalmetra.entity;

public class Code {

	public String Code;
}
