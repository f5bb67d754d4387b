/*
 * Passenger on an air ticket order, with ids, name, identity details, ticket states and prices
 * kept as strings. Only Insurprice (double) and Insurnumber (int) are numeric.
 */
package cn.com.dalmetra.entity;

public class Passenger {

	public String Pid;
	public String Passengerid;
	public String Passengername;
	public String Identitytype;
	public String Identityno;
	public String Mobilephone;
	public String Passengertype;
	public String Ticketgather;
	public String Sticketgather;
	public String Travelitinerary;
	public String Ticketstate;
	public String Pasaleprice;
	public String Pasettleprice;
	public String Pafuelsurcharge;
	public String Paairconfee;
	public double Insurprice;
	public int Insurnumber;
	public String Oid;
}
