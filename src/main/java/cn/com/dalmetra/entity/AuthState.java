/*
 * Enum with no constants; the lone semicolon only closes the empty constant list.
 */
package cn.com.dalmetra.entity;

public enum AuthState {

	;
}
