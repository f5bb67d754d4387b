/*
 * Contact on a train order: Name, Mobbile and NodeCode strings.
 */
package cn.com.dalmetra.entity;

public class TrainContact {

	public String Name;
	public String Mobbile;
	public String NodeCode;
}
