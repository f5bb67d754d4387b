package cn.com.yg.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GeneralUtil {

    /**
     * 获取系统当前时间串 (格式yyyyMMddhhmmss)
     *
     * @return
     */
    public static String getTime() {
        // "hh" is the 12-hour hour (01–12), so 13:05 and 01:05 both give "01".
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddhhmmss");

        String str = df.format(new Date());

        return str;

    }
}
