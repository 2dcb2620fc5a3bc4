/*
 * Sends kept events and other requests to the collector by HTTP POST. uploadNow snapshots
 * EventRecorder's events on a background thread, serializes them with the app identity and posts
 * them, removing the batch only on a 200 answer. post opens the connection, writes the body, reads
 * the whole answer into an HttpResponse and then disconnects.
 */
package cn.peltarex.sdk.core.common;

import android.content.Context;

import cn.peltarex.protocol.OnlineConfigRequest;
import cn.peltarex.sdk.core.SdkInfo;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to the analytics collector. The system property analytics.collector.base (for example
 * http://127.0.0.1:8080) replaces the scheme, host and port of every URL posted to.
 */
public class NetworkHelper {

	/**
	 * When this property is set, its value becomes the scheme, host and port prefix of every post.
	 */
	static final String BASE_PROPERTY = "analytics.collector.base";

	private static final String UPLOAD_URL = "https://collector.analytics.example/events/upload";

	/** One upload at a time, off the caller's thread. */
	private static final ExecutorService uploader = Executors.newSingleThreadExecutor();

	/**
	 * Sends every kept event; those sent are dropped once the collector answers 200, the rest
	 * stay for the next upload.
	 */
	public static void uploadNow(final Context context) {
		uploader.execute(new Runnable() {
			@Override
			public void run() {
				// This is a snapshot, so events recorded while the upload runs are not in the
				// batch.
				List<EventRecorder.Event> batch = EventRecorder.getEvents();
				// With nothing kept, no request is made.
				if (batch.isEmpty())
					return;
				try {
					HttpResponse resp = post(UPLOAD_URL, EventRecorder.toByteArray(SdkInfo.appId, SdkInfo.channelId,
							SdkInfo.getIdentifier(context), batch));
					if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						// Only the snapshot's events are removed, so events recorded in the
						// meantime wait for the next upload.
						EventRecorder.remove(batch);
						return;
					}
					// Any other status, redirects included, keeps the batch for a later upload.
					Logger.warn("upload fail , status " + resp.getStatusLine().getStatusCode());
				} catch (IOException e) {
					Logger.warn("upload fail , reason : " + e);
				}
			}
		});
	}

	public static HttpResponse post(String url, OnlineConfigRequest request) throws IOException {
		return post(url, request.toByteArray());
	}

	static HttpResponse post(String url, byte[] body) throws IOException {
		URL target = new URL(url);
		String base = System.getProperty(BASE_PROPERTY);
		// getFile keeps the path and query, so only the scheme, host and port change.
		if (base != null)
			target = new URL(base + target.getFile());
		HttpURLConnection conn = (HttpURLConnection) target.openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int status = conn.getResponseCode();
			// An error status carries its body on the error stream, which may be null and then
			// gives an empty entity.
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			// The whole body is read before the finally block disconnects, so the returned
			// response stays usable afterwards.
			byte[] data = in == null ? new byte[0] : in.readAllBytes();
			BasicHttpResponse resp = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, conn.getResponseMessage());
			resp.setEntity(new ByteArrayEntity(data));
			return resp;
		} finally {
			conn.disconnect();
		}
	}
}
