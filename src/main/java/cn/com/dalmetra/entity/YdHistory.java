/*
 * Pair of strings: a Day and its Num.
 */
package cn.com.dalmetra.entity;

public class YdHistory {

	public String  Day;
	public String Num;
}
