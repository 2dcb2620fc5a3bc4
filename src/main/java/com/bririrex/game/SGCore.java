/*
 * Every backend request starts from baseParams, adds its own fields, and goes through post. post
 * runs send on a fresh thread and hands the parsed answer to a delegate on the main looper. send
 * turns an IOException into an empty-body response instead of throwing, so the delegate still
 * hears back after a network failure.
 */
package com.bririrex.game;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.interf.SGUpdateCallBackInf;
import com.bririrex.game.model.SGGameConfig;
import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.UpdateInfo;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.net.SGDataJson;
import com.bririrex.sdk.net.SGResponseJson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Talks to the SG backend: the active log once init succeeds, orders for unfixed payments and the
 * update check. Requests are form posts sent on their own thread; the answer reaches its delegate
 * on the main thread. The backend's base URL is the system property sg.backend.url.
 */
public class SGCore {

	final Map<String, Object> retryCounts = new Hashtable<String, Object>();
	private final SGGameConfig config;

	SGCore(SGGameConfig config) {
		this.config = config;
	}

	/**
	 * A LinkedHashMap keeps insertion order, so form fields go out with productId and location
	 * first; each call returns a fresh map that the caller extends.
	 */
	Map<String, String> baseParams() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("productId", config.getProductId());
		params.put("location", config.getLocation());
		return params;
	}

	void logActive(Context context) {
		Map<String, String> params = baseParams();
		// The device is identified to the active log by its ANDROID_ID.
		params.put("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		params.put("packageName", context.getPackageName());
		post("/sg/active", params, new LogActiveResponseDelegate(this, context));
	}

	/** Asks the backend for an order; the bundle carries its orderId and channelRet when made. */
	void createOrder(String uid, SGPayParam param, final SGCommonResult result) {
		Map<String, String> params = baseParams();
		params.put("uid", uid);
		params.put("itemId", param.getItemId());
		params.put("itemName", param.getItemName());
		// The price is sent as the fen value in text form.
		params.put("price", param.getMoney().valueOfRMBFen().toString());
		params.put("count", String.valueOf(param.getCount()));
		params.put("cpOrderId", param.getOrderId());
		post("/sg/order", params, new SGHttpRequestDelegate() {
			@Override
			public void onComplete(SGResponseJson resp) {
				SGDataJson body = new SGDataJson().init(resp.bodyString(), true);
				Bundle orderRet = new Bundle();
				// On a non-OK body the result gets the backend's code and message together with an
				// empty bundle, so a caller finds no orderId in the bundle then.
				if (!body.isOK()) {
					result.onComplete(SGResult.withCodeMsg(body.getCode(), body.getMsg(), body.getMsg()), orderRet);
					return;
				}
				orderRet.putString("orderId", body.getString("orderId"));
				// channelRet is put in the bundle only when it is non-empty, so reading it back
				// gives null both when it is absent and when it is empty.
				if (!TextUtils.isEmpty(body.getString("channelRet"))) {
					orderRet.putString("channelRet", body.getString("channelRet"));
				}
				result.onComplete(SGResult.succ, orderRet);
			}
		});
	}

	/** The callback gets null when the backend gave no answer. */
	void checkUpdate(Context context, final SGUpdateCallBackInf callBack) {
		Map<String, String> params = baseParams();
		try {
			params.put("versionCode", String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode));
		} catch (PackageManager.NameNotFoundException e) {
			// If the package can't be found, the request reports version 0 instead of failing.
			params.put("versionCode", "0");
		}
		post("/sg/update", params, new SGHttpRequestDelegate() {
			@Override
			public void onComplete(SGResponseJson resp) {
				SGDataJson body = new SGDataJson().init(resp.bodyString(), true);
				// A non-OK body gives the callback null; otherwise the callback gets the update
				// flag and the download url.
				callBack.onResult(body.isOK() ? new UpdateInfo(body.getBoolean("update"), body.getString("url")) : null);
			}
		});
	}

	/**
	 * Each call starts its own thread, so requests made together may finish in any order; the
	 * delegate is always run on the main thread.
	 */
	static void post(final String path, final Map<String, String> params, final SGHttpRequestDelegate delegate) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final SGResponseJson resp = send(path, params);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						delegate.onComplete(resp);
					}
				});
			}
		}).start();
	}

	private static SGResponseJson send(String path, Map<String, String> params) {
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				// Null values are skipped. Example: productId=p1, location=null and uid=u are
				// encoded as productId=p1&uid=u.
				if (param.getValue() != null) {
					form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(param.getKey(), "UTF-8"));
					form.append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
				}
			}
			// The base URL comes from the system property sg.backend.url, falling back to a
			// built-in default, and the path is appended to it as is.
			URL url = new URL(System.getProperty("sg.backend.url", "http://sg.bririrex.example") + path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Both the connect and the read wait are limited to ten seconds; a timeout raises an
			// IOException, which ends in the empty response.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// For codes of 400 and up the error stream is read instead; when that stream is null,
			// the body is empty.
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			String body = in == null ? "" : new String(in.readAllBytes(), "UTF-8");
			conn.disconnect();
			return new SGResponseJson(body);
		} catch (IOException e) {
			SGLog.i("SGCore", path + " failed: " + e);
			// The failure is logged and an empty body returned instead of throwing, so the
			// caller's delegate still runs.
			return new SGResponseJson("");
		}
	}
}
