/*
 * Response shape: a Result flag, a Msg text and the list of FlightData entries.
 */
package cn.com.dalmetra.entity;

import java.util.ArrayList;

public class FlightRes {

	public boolean Result;
	public String Msg;
	public ArrayList<FlightData> FlightDatas;
}
