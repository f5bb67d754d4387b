/*
 * Parses one parameter entry from JSON: its id, its name, and a "paramvalues" string that is
 * parsed again as a JSON array of ParamValue objects.
 */
package cn.com.yg.modle;

import cn.com.yg.bean.ParamValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParamsModel {
	public String mPid ; // 参数属性ID
	public String mParamValue ; // 参数名称

	public List<ParamValue> mParamValues ; // 参数属性
	public String mParamValuesStr ; // 参数属性
	
	public ParamsModel(JSONObject jobj) {
		// A null object leaves every field null, including mParamValues.
		if (jobj == null) {
			return ;
		}
		mPid = jobj.optString("Pid");
		mParamValue = jobj.optString("paramname");
		mParamValuesStr = jobj.optString("paramvalues");
		
		mParamValues = new ArrayList<ParamValue>();
		
		try {
			// optString returns "" for a missing key. The constructor then throws, the catch below
			// handles it, and mParamValues stays empty.
			JSONArray jarr  = new JSONArray(mParamValuesStr);
			if (jarr != null) {
				for (int i = 0; i < jarr.length(); i++) {
					// optJSONObject yields null for an element that is not an object, and that
					// null is passed to ParamValue.
					mParamValues.add(new ParamValue(jarr.optJSONObject(i)));
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

}
