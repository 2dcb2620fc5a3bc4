package com.bririrex.sdk.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SG backend's JSON body {code, msg, data}: code 1000 is success. Fields are read from the
 * "data" object when init is told so, else from the body itself; a body that is not JSON is not
 * OK.
 */
public class SGDataJson {

	protected JSONObject json = new JSONObject();
	protected JSONObject data = new JSONObject();

	public SGDataJson init(String body, boolean hasData) {
		try {
			json = new JSONObject(body);
			JSONObject inner = hasData ? json.optJSONObject("data") : json;
			// A missing or non-object "data" gives an empty object, so the getters return their
			// defaults instead of throwing.
			data = inner == null ? new JSONObject() : inner;
		} catch (JSONException e) {
			// An empty json makes isOK() false and getCode() 0.
			json = new JSONObject();
		}
		return this;
	}

	public boolean isOK() {
		return json.optInt("code", 0) == 1000;
	}

	public int getCode() {
		return json.optInt("code", 0);
	}

	public String getMsg() {
		return json.optString("msg", "");
	}

	public String getString(String key) {
		return data.optString(key, "");
	}

	public boolean getBoolean(String key) {
		return data.optBoolean(key, false);
	}
}
