/*
 * Serializable train search result: train code, start and end cities and times, travel duration,
 * and a SeatTicketInfoList with one Site per seat entry.
 */
package cn.com.dalmetra.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class RailwayTicket implements Serializable{

	private static final long serialVersionUID = 1L;
	public String TrainCode;
	public String StartCity;
	public String EndCity;
	public String StartTime;
	public String EndTime;
	public String CostTime;
	public ArrayList<Site> SeatTicketInfoList;
}
