/*
 * Flat record of one air ticket order. It covers the booker, order and payment status codes with
 * their description texts, delivery details, flight route and times, passenger, insurance and
 * contact data. Status values come as strings paired with a Desc text, for example Orderstatus and
 * OrderstatusDesc. Only Airconfee, Saleprice, Jsprice, Insurprice and Fuelsurcharge are doubles;
 * every other field is a string.
 */
package cn.com.dalmetra.entity;

public class TicketOrder {

	public String Bookername;
	public String Bookerid;
	public String Version;
	public String Orderid;
	public String Deliveryaddress;
	public String Deliveryremark;
	public String Gpustatus;
	public String GpustatusDesc;
	public String Orderstatus;
	public String OrderstatusDesc;
	public String Deliverytype;
	public String Oid;
	public String Nodeid;
	public String Pnr;
	public String Nodecode;
	public String Nodename;
	public String Contactperson;
	public String Deliverytime;
	public String Airwayname;
	public String Depttime;
	public String Deptcityname;
	public String Flightno;
	public String Arrtime;
	public String Paystatus;
	public String PaystatusDesc;
	public String Arrcityname;
	public String Paymode;
	public double Airconfee;
	public double Saleprice;
	public double Jsprice;
	public String Ordertime;
	public String DeptcitynameGn;
	public String ArrcitynameGn;
	public String Refusereason;
	public String Createtime;
	public String Paysubject;
	public String Passengername;
	public String Insurcodemc;
	public String Insurcode;
	public String Flighttype;
	public double Insurprice;
	public String Contactphone;
	public String Contactmobiphone;
	public double Fuelsurcharge;
}
