/*
 * Plain record of a number, a time, a money amount and a state.
 */
package cn.com.dalmetra.entity;

public class Ban {

	public String no;
	
	public String time;
	
	public double money;
	
	public String state;
}
