/*
 * Train ticket line: int id, type and status codes, UserName, PwkNo, Tel, a double Price, Seat and
 * Compartment.
 */
package cn.com.dalmetra.entity;

public class MyTrainOrderData {

	public int id;
	
	public int SeatType;

	public String UserName;

	public int Status;

	public int PwkType;
	
	public String PwkNo;
	
	public String Tel;
	
	public double Price;
	
	public String Seat;
	
	public int TicketType;
	
	public String Compartment;

}
