/*
 * Reads Vid and Value from a JSON object, where optString gives empty strings for absent keys; a
 * null object leaves both fields null, yet instanceCount still rises.
 */
package cn.com.yg.bean;

import org.json.JSONObject;

public class ParamValue {
	public static int instanceCount = 0;
	public String mVid;
	public String mValue;

	public ParamValue(JSONObject paramValueObj) {
		instanceCount++;
		if (null != paramValueObj) {
			mVid = paramValueObj.optString("Vid");
			mValue = paramValueObj.optString("Value");
		}
	}
}
