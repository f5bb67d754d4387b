/*
 * One search filter: its id, name and selectable values, plus the type name and value id currently
 * checked.
 */
package cn.com.yg.bean;

import java.util.ArrayList;

public class SearchParams {
	public int currentCheckVid = -1;
	public String currentCheckTypeName;
	public int Pid;
	public String paramname;
	public ArrayList<SearchParamsValue> paramvalues;
}
