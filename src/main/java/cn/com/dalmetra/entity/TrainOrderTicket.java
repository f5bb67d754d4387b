/*
 * Order payload combining the Pas list, a TrainContact and a Train, with a preset SiteCode.
 */
package cn.com.dalmetra.entity;

import java.util.ArrayList;

public class TrainOrderTicket {

	public ArrayList<Pas> Pas;
	public TrainContact Contact;
	public Train Train;
	public String SiteCode = "wsx_app";
}
