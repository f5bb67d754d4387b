/*
 * Serializable seat entry: code, name, a boxed Double price that can be null, and remaining
 * tickets as a string.
 */
package cn.com.dalmetra.entity;

import java.io.Serializable;

public class Site implements Serializable {

	private static final long serialVersionUID = 1L;
	public String SeatCode;
	public String SeatName;
	public Double SeatPrice;
	public String RemainTicket;
}
