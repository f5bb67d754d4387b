/*
 * Serializable description of one flight as listed in FlightRes.FlightDatas, with nearly every
 * value kept as a string, including fees, taxes and prices. CabinDatas lists the cabins offered on
 * the flight. haseMore is the only int field, and it starts at -1 rather than 0.
 */
package cn.com.dalmetra.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FlightData implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public String AirwaysName;
	public String DepartCity;
	public String ArrivalCity;
	public String ArrivalCityName;
	public String DepartCityName;
	public String FlightNo;
	public String DepartTime;
	public String ArrivalTime;
	public String FlyTime;
	public String Airways;
	public String AirConstructionFee;
	public int haseMore = -1; 
	public String FlightModel;
	public String OtherCabin;
	public String FuelTax;
	public String DepartDate;
	public String StandPrice;
	public String DepartCityGn;
	public String ArrivalCityGn;
	public String DepTerm;
	public String ArrTerm;
	public String Meal;
	public String CarrierFlightNo;
	public String DepartTerminal;
	public String ArrivalTerminal;
	public String StopOver; 
	public String ProtNum;  
	public String FileName;
	public String ETicket;
	/**
	 * Each CabinData can point back to a FlightRes through moreFlight, so these objects can nest.
	 */
	public ArrayList<CabinData> CabinDatas;
}
