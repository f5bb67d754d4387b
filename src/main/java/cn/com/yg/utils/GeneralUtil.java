package cn.com.yg.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GeneralUtil {

    /**
     * 获取系统当前时间串 (格式yyyyMMddHHmmss)
     *
     * @return
     */
    public static String getTime() {
        // "HH" is the 24-hour hour (00–23), so 13:05 gives "13" and 01:05 gives "01".
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");

        String str = df.format(new Date());

        return str;

    }
}
