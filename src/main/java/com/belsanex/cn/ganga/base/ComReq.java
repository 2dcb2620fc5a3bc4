/*
 * Each call starts its own thread, so several requests can be in flight at once. The listener gets
 * exactly one response call on the main looper, whether the request succeeds, gets a bad status,
 * gets the wrong answer type or throws.
 */
package com.belsanex.cn.ganga.base;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request to the hub backend: a packet of type reqType followed by the body, POSTed; the
 * answer must start with respType. Sent on its own thread, answered on the main looper.
 */
public class ComReq {
	/** System property with the backend's base URL. */
	public static final String SERVER_PROPERTY = "hub.server.url";

	public void request(Context context, final IPW body, final int reqType, final int respType,
			final IHttpListener listener) {
		// Created on the caller's thread but bound to the main looper, so the listener never runs
		// on the worker thread.
		final Handler handler = new Handler(context.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean result = false;
				IPR reader = null;
				String notes;
				try {
					IPW packet = new IPW();
					// The packet is the 4-byte big-endian type followed by the body's bytes as
					// written so far.
					packet.writeI32(reqType);
					body.writeTo(packet);
					HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty(
							SERVER_PROPERTY, "http://hub.example.invalid") + "/req").openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					OutputStream out = conn.getOutputStream();
					packet.writeTo(out);
					out.close();
					// Any status other than 200 ends with result false and notes such as "http
					// 500".
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						notes = "http " + conn.getResponseCode();
					} else {
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream answer = new ByteArrayOutputStream();
						byte[] buffer = new byte[1024];
						int n;
						// Reads until read returns -1, so the whole answer is held in memory.
						while ((n = in.read(buffer)) >= 0) {
							answer.write(buffer, 0, n);
						}
						in.close();
						reader = new IPR(answer.toByteArray());
						int type = reader.readI32();
						// After this read the reader sits just past the type, so the listener
						// starts reading at the body.
						result = type == respType;
						notes = result ? "" : "answer type " + type;
					}
					conn.disconnect();
				} catch (Exception e) {
					// Covers network errors and answers shorter than 4 bytes, which make readI32
					// throw, and result stays false.
					notes = e.toString();
				}
				final boolean finalResult = result;
				// The reader is passed only on success, as IHttpListener promises.
				final IPR finalReader = result ? reader : null;
				final String finalNotes = notes;
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.response(finalResult, finalReader, finalNotes);
					}
				});
			}
		}).start();
	}
}
