/*
 * Offers a static makeToast hook that takes an Android Context and a text value.
 */
package cn.com.dalmetra.error;

import android.content.Context;

public class NetWlkingExcption   {


	public static void makeToast(Context ctx, String value) {
	}

}
