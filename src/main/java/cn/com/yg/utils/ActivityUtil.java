/*
 * Static helpers that build an Intent and start another screen, either plainly or for a result
 * from an Activity or a Fragment. toProductActivity packs product fields into a Bundle and goes
 * through toActivity, while toHome and toWebActivity build explicit Intents directly. None of
 * these methods calls finish, so the calling screen stays on the back stack.
 */
package cn.com.yg.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.com.yg.activity.MainTabActivity;
import cn.com.yg.activity.ProductDetailActivity;
import cn.com.yg.activity.WebActivity;
import cn.com.yg.constant.Constant;

/**
 * Activity
 *
 */

public class ActivityUtil {

    /**
     * 跳转到指定activity,不结束自身activity
     *
     * @param context  activity上下文
     * @param activity 需要跳转到的activity
     * @param bundle   需要传递额外数据,可为null
     * @param flags    需要设置的action可以是多个,可为null
     */
    public static void toActivity(Context context,
                                  Class<? extends Activity> activity, Bundle bundle,
                                  String... flags) {

        Intent intent = new Intent();

        // With a null activity the Intent has no target class and must resolve through the action
        // set from flags.
        if (activity != null) {
            intent.setClass(context, activity);
        }
        if (flags != null) {
            for (String flag : flags) {
                // Each call replaces the previous action, so with flags "a" and "b" the Intent
                // carries only "b"; calling with no flags passes an empty array, not null.
                intent.setAction(flag);
            }
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);

    }

    /**
     * 带返回结果的(带requestCode)，fragment跳转后有返回
     *
     * @param context  fragment上下文
     * @param activity 需要跳转到的activity
     * @param bundle   需要传递额外数据,可为null
     * @param code     请求码
     */
    public static void toRsultActivity(Fragment context,
                                       Class<? extends Activity> activity, Bundle bundle, int code) {

        Intent intent = new Intent();
        if (activity != null) {
            intent.setClass(context.getActivity(), activity);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        // The result comes back to this Fragment's onActivityResult with the same request code.
        context.startActivityForResult(intent, code);
    }

    /**
     * 带返回结果的(带requestCode)
     *
     * @param context  activity上下文
     * @param activity 需要跳转到的activity
     * @param bundle   需要传递额外数据,可为null
     * @param code     请求码
     */
    public static void RsultActivity(Context context,
                                     Class<? extends Activity> activity, Bundle bundle, int code) {

        // The context is cast to Activity when starting, so passing an Application or Service
        // context throws ClassCastException.
        Intent intent = new Intent();
        if (activity != null) {
            intent.setClass(context, activity);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((Activity) context).startActivityForResult(intent, code);

    }

    /**
     * 跳转到产品详情
     *
     * @param context
     */
    public static void toProductActivity(Context context, String pId, boolean isShopCar, String pProperty, String productPrice) {
        //Bundle
        Bundle bundle = new Bundle();
        bundle.putString("productId", pId);
        // The receiving screen must read the key spelled "isShopCard".
        bundle.putBoolean("isShopCard", isShopCar);
        if (isShopCar) {
            bundle.putString("productProperty", pProperty);
            // Only the cart case parses the price; a null or non-numeric productPrice throws here,
            // while "12.5" is stored as 12.5.
            bundle.putDouble("productPrice", Double.valueOf(productPrice));
        }

        toActivity(context, ProductDetailActivity.class, bundle);
    }

    /**
     * 回转到首页
     *
     * @param context
     */
    public static void toHome(Context context) {

        // Nothing is started while Constant.isHome is true; the flag is only read here, never set.
        if (!Constant.isHome) {
            Intent intent = new Intent(context, MainTabActivity.class);
            context.startActivity(intent);

        }
    }
    /**
     * 跳转到webactivity
     * @param context
     * @param url
     */
    public static void toWebActivity(Context context,String url){
        Intent intent = new Intent(context,WebActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }
}
