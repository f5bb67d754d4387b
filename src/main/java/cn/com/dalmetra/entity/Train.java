/*
 * Train order leg: From, To, Date and Num as strings.
 */
package cn.com.dalmetra.entity;

public class Train {
	
	public String From;
	public String To;
	public String Date;
	public String Num;

}
