/*
 * Finds resource ids by name and type inside the calling app's own package, so layouts, views,
 * strings, colors, styles and arrays are all reached by their names.
 */
package com.gardatro.sdk.utils;

import android.content.Context;

/**
 * 按名称查找资源 id
 */
public class GardaTroResourceUtil {

	/**
	 * getIdentifier returns 0 when the package has no resource of that name and type.
	 */
	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayout(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getString(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static int getColor(Context context, String name) {
		return getIdentifier(context, name, "color");
	}

	public static int getStyle(Context context, String name) {
		return getIdentifier(context, name, "style");
	}

	public static int getArray(Context context, String name) {
		return getIdentifier(context, name, "array");
	}
}
