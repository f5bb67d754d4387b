/*
 * Serializable passenger on a train order, listed in TrainOrderTicket.Pas. The boolean isSelect
 * starts false like any unset field.
 */
package cn.com.dalmetra.entity;

import java.io.Serializable;

public class Pas implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public int Id;
    
    public int SeatType;

	public String UserName;

	public int Nodeid;
	
	public int PwkType;
	
	public String PwkNo;
	
	public String Tel;

	public int TicketType;
	
	public boolean isSelect;
}
