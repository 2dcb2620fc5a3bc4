/*
 * Sends form-encoded POST requests on a new thread for each call and hands the body, or null, to
 * the delegate on that same thread.
 */
package com.gardatro.sdk.engine;

import android.os.Bundle;

import com.gardatro.sdk.GardaTroDelegate;
import com.gardatro.sdk.utils.GardaTroLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 在后台线程以表单 POST 请求服务器，应答正文交给 HttpRequestDelegate（失败时为 null）
 */
public class GardaTroHttpClient {
	/**
	 * Milliseconds, applied both to connecting and to reading.
	 */
	private static final int TIMEOUT = 15000;

	public void postAsync(final String url, final Bundle params, final GardaTroDelegate.HttpRequestDelegate delegate) {
		new Thread(new Runnable() {
			public void run() {
				// Runs on the new thread, so the delegate must move any UI work to the main thread
				// itself.
				delegate.onComplete(post(url, params));
			}
		}).start();
	}

	private String post(String url, Bundle params) {
		HttpURLConnection connection = null;
		try {
			StringBuilder body = new StringBuilder();
			// Pairs follow the Bundle's key order and are URL-encoded as UTF-8: key a with value x
			// y becomes a=x+y, and a null value becomes a= with nothing after it.
			for (String key : params.keySet()) {
				Object value = params.get(key);
				body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200, including other 2xx codes, counts as a failure and gives
			// null.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				GardaTroLog.e(url + " http " + connection.getResponseCode());
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			for (int n; (n = in.read(chunk)) > 0;) {
				buffer.write(chunk, 0, n);
			}
			in.close();
			// All bytes are gathered before decoding, so a multi-byte UTF-8 character split across
			// two chunks still decodes correctly.
			return buffer.toString("UTF-8");
		} catch (Exception e) {
			// Any exception, such as a timeout or an unknown host, is logged and gives null.
			GardaTroLog.e(url + " " + e);
			return null;
		} finally {
			// Runs after success and failure alike, so the connection is always released.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
