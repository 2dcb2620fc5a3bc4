// Stands in for the analytics collector that cn.peltarex.sdk.core.common.NetworkHelper posts to
// (property analytics.collector.base): keeps the events uploaded to /events/upload and answers
// /config/update with the online config it holds, gzip-packed, or 304 when the etag sent is current.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class AnalyticsCollector {

	/** One uploaded event with the app id and channel of its upload. */
	public static class Event {
		public String appId, channelId, name;
		public long time;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
	}

	private final HttpServer server;
	private final List<Event> events = new ArrayList<Event>();
	private final List<String> configEtags = new ArrayList<String>();
	private String etag = "";
	private Map<String, String> configs = new LinkedHashMap<String, String>();

	public AnalyticsCollector() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/events/upload", this::upload);
		server.createContext("/config/update", this::config);
		server.start();
	}

	/** The value for analytics.collector.base. */
	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized List<Event> events() {
		return new ArrayList<Event>(events);
	}

	/** The etag each online-config request carried, in order. */
	public synchronized List<String> configEtags() {
		return new ArrayList<String>(configEtags);
	}

	public synchronized void setConfigs(String etag, Map<String, String> configs) {
		this.etag = etag;
		this.configs = new LinkedHashMap<String, String>(configs);
	}

	private void upload(HttpExchange exchange) throws IOException {
		DataInputStream in = new DataInputStream(exchange.getRequestBody());
		String appId = in.readUTF(), channelId = in.readUTF();
		in.readUTF(); // identifier
		List<Event> batch = new ArrayList<Event>();
		for (int count = in.readInt(); count > 0; count--) {
			Event event = new Event();
			event.appId = appId;
			event.channelId = channelId;
			event.name = in.readUTF();
			event.time = in.readLong();
			for (int params = in.readInt(); params > 0; params--)
				event.params.put(in.readUTF(), in.readUTF());
			batch.add(event);
		}
		synchronized (this) {
			events.addAll(batch);
		}
		answer(exchange, 200, new byte[0]);
	}

	private void config(HttpExchange exchange) throws IOException {
		DataInputStream in = new DataInputStream(exchange.getRequestBody());
		in.readUTF(); // appId
		in.readInt(); // type
		String sent = in.readUTF();
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		synchronized (this) {
			configEtags.add(sent);
			if (sent.equals(etag)) {
				exchange.sendResponseHeaders(304, -1);
				exchange.close();
				return;
			}
			DataOutputStream out = new DataOutputStream(new GZIPOutputStream(packed));
			out.writeUTF(etag);
			out.writeInt(configs.size());
			for (Map.Entry<String, String> entry : configs.entrySet()) {
				out.writeUTF(entry.getKey());
				out.writeUTF(entry.getValue());
			}
			out.close();
		}
		answer(exchange, 200, packed.toByteArray());
	}

	private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
