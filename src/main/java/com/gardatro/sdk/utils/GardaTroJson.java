/*
 * Wraps org.json lookups so callers get a fallback instead of an exception: parse logs a malformed
 * text and returns null, and the query helpers fall back to -1, an empty string or null when a key
 * is absent.
 */
package com.gardatro.sdk.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GardaTroJson {

	public static JSONObject parse(String text) {
		if (text == null) {
			return null;
		}
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			GardaTroLog.e("json: " + e.getMessage());
			return null;
		}
	}

	public static int queryAsInt(JSONObject object, String key) {
		return object.optInt(key, -1);
	}

	public static String queryAsString(JSONObject object, String key) {
		return queryAsString(object, key, "");
	}

	/**
	 * A key holding JSON null returns defaultValue here, because this check runs before optString
	 * would turn the null into text.
	 */
	public static String queryAsString(JSONObject object, String key, String defaultValue) {
		if (object == null || !object.has(key) || object.isNull(key)) {
			return defaultValue;
		}
		return object.optString(key, defaultValue);
	}

	public static JSONObject queryAsObject(JSONObject object, String key) {
		return object.optJSONObject(key);
	}

	public static JSONArray queryAsArray(JSONObject object, String key) {
		return object == null ? null : object.optJSONArray(key);
	}
}
