/*
 * Keeps one app configuration JSON string in preferences under the key "appinfos.json", through
 * the private SPUtils wrapper over SpToolsUtils. saveAppConfig merges a new JSON object into the
 * stored one key by key, then refreshes Constant.appInfos by parsing the stored text with Gson.
 * The readers parse the stored text again on each call and return a single field, falling back to
 * an empty string. An empty stored string counts as no configuration, which is also what
 * cleatAppConfig writes.
 */
package cn.com.yg.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.com.yg.bean.AppInfos;
import cn.com.yg.constant.Constant;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * app配置信息
 *
 */
public class AppInfosUtil {
    /**
     * Shared parser, used here only to fill Constant.appInfos.
     */
    public static Gson gson = new Gson();
    public static final String APPINFOSNAME = "appinfos.json";

    /**
     * 保存配置信息
     *
     * @param context
     */
    public static void saveAppConfig(Context context, String AppJson) {
        // A stored object is merged into; otherwise the incoming text is saved as it is.
        if (isAppConfigExist(context)) {
            String Json = getAppConfig(context);
            // 存在,那么覆盖，更新json
            try {
                JSONObject josnHave = new JSONObject(Json);
                JSONObject allJson = new JSONObject(AppJson);
                for (Iterator<?> iterator = allJson.keys(); iterator.hasNext(); ) {
                    String key = (String) iterator.next();
                    // getString turns every value into text, so a number 5 is stored as "5" and a
                    // nested object as its JSON string; incoming keys overwrite stored ones, and
                    // stored keys absent from AppJson stay.
                    String value = allJson.getString(key);
                    josnHave.putOpt(key, value);
                }

                SPUtils.put(context, APPINFOSNAME, josnHave.toString());
            } catch (Exception e) {
                // If either text is not valid JSON, the stored value is left as it was, and the
                // Gson refresh below still runs on it.
                e.printStackTrace();
            }

        } else {
            // 第一次获取
            SPUtils.put(context, APPINFOSNAME, AppJson);
        }
        // 更新AppInfos
        Constant.appInfos = gson.fromJson(getAppConfig(context),
                new TypeToken<AppInfos>() {
                }.getType());

    }

    /**
     * 获取配置信息
     *
     * @param context
     * @return
     */
    public static String getAppConfig(Context context) {
        String Json = SPUtils.get(context, APPINFOSNAME, "");
        return Json;
    }

    /**
     * 清除缓存
     *
     * @param context
     */
    public static void cleatAppConfig(Context context) {
        SPUtils.put(context, APPINFOSNAME, "");
    }

    public static boolean isAppConfigExist(Context context) {
        String Json = getAppConfig(context);
        // TextUtils.isEmpty is true for both null and "", so a cleared config reads as absent.
        if (TextUtils.isEmpty(Json)) {
            return false;
        }
        return true;
    }

    /**
     * 获取更新时间
     *
     * @param context
     * @return
     */
    public static String getAppinfosUpdateTime(Context context) {
        String strUpdateTime = "";
        if (isAppConfigExist(context)) {
            String Json = getAppConfig(context);
            try {
                JSONObject josnHave = new JSONObject(Json);
                // A missing "updatetime" key throws, and the finally block then returns the empty
                // default.
                strUpdateTime = josnHave.getString("updatetime");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                return strUpdateTime;
            }
        }
        return strUpdateTime;
    }

    /**
     * 获取模块分类
     *
     * @param context
     * @return
     */
    public static String getFunctionsconfigWithAppConfig(Context context) {
        String strFunctionsconfig = "";
        if (isAppConfigExist(context)) {
            String Json = getAppConfig(context);
            try {
                JSONObject josnHave = new JSONObject(Json);
                strFunctionsconfig = josnHave.getString("functionsconfig2");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                return strFunctionsconfig;
            }
        }
        return strFunctionsconfig;
    }

    /**
     * SharePrefrenceUtil
     *
     */
    private static class SPUtils {
        /**
         * 保存数据
         */
        public static void put(Context context, String key, String object) {
            SpToolsUtils.putString(context,key,object);
        }

        /**
         * 获取保存的数据
         *
         * @param context
         * @param key
         * @param defaultObject
         * @return
         */
        public static String get(Context context, String key, String defaultObject) {
            return  SpToolsUtils.getString(context,key,defaultObject);

        }

    }
}
