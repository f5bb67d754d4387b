/*
 * Parses a list from a JSON reply whose boolean Success gates a field holding the list as JSON
 * text, and returns null when Success is false.
 */
package cn.com.yg.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 得到List数据
 *
 */
public class ListDateUitl {

    public static Gson gson = new Gson();

    /**
     * 得到List数据
     *
     * @param className  class
     * @param result     返回的json串
     * @param jsonString 列表数据所在的字段名
     * @param type       typetoken
     * @return
     */
    public static <T> ArrayList<T> getListDate(Class<T> className,
                                               String result, String jsonString, Type type)
            throws JSONException {
        ArrayList<T> lists = null;
        JSONObject jsonObject = new JSONObject(result);
        boolean success = jsonObject.getBoolean("Success");
        if (success) {
            // type must describe the list, for example new
            // TypeToken<ArrayList<Foo>>(){}.getType(); the field named jsonString is read as text
            // and parsed by Gson.
            lists = gson.fromJson(jsonObject.getString(jsonString), type);
        }
        return lists;
    }

}
