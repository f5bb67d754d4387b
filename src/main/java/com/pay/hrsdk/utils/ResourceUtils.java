package com.pay.hrsdk.utils;

import android.content.Context;

/**
 * Finds the kit's resources by type and name in the app that holds them, so the kit does not need
 * the app's R class.
 */
public class ResourceUtils {
	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
