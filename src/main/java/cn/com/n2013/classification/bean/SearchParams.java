/*
 * Holds one filter parameter: its name and id, its list of values, and the id and name of the
 * value currently chosen.
 */
package cn.com.n2013.classification.bean;

import java.util.ArrayList;

public class SearchParams {
     
	public String paramname;
	public int Pid;
	public int currentCheckVid = -1;
	public ArrayList<SearchParamsValue> paramvalues;
	public String currentCheckTypeName;
}
