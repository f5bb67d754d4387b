/*
 * Flat record of one flight with airline, cities, times, flight number, seat level, a double
 * Discount and rule texts. Oid and Fid are ints; the rest are strings.
 */
package cn.com.dalmetra.entity;

public class Flight {

	public String Airway;
	public String Airwayname;
	public int Oid;
	public String Airtype;
	public String Airterminal;
	public String Returnrule;
	public String Deptcityname;
	public int Fid;
	public String Upgraderule;
	public String Arrcityname;
	public String Changerule;
	public String Deptcity;
	public String Arrcity;
	public String Seatlevel;
	public String Flightno;
	public double Discount;
	public String Depttime;
	public String Arrtime;
	public String Flightid;
}
