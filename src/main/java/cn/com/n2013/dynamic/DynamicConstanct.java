package cn.com.n2013.dynamic;

import cn.com.yg.constant.Constant;

public class DynamicConstanct {

    public final static String WELCOM_DYNAMIC_NAME = "dalmetra_dynamic_welcom";

    public final static String dynamic_url = "http://m."+ Constant.getDomain()+"/AndroidDynamic/welcome.apk";



}
