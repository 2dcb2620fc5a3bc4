// Stand-in for the SG backend server that com.bririrex.game.SGCore and SGFrameCore talk to: the active
// log, role reports, orders for unfixed payments and the update check. Form posts in, JSON
// {code, msg, data} out, code 1000 is success. Clients find it through the system property sg.backend.url.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SGBackendServer {

	private final HttpServer server;
	private final List<Map<String, String>> received = new ArrayList<Map<String, String>>();
	private int orders;
	private int latestVersion;
	private String latestUrl = "";

	public SGBackendServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/sg/", exchange -> answer(exchange));
		server.start();
	}

	/** The base URL to put in sg.backend.url. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Makes versionCode, downloadable at url, the newest version of the game. */
	public synchronized void publish(int versionCode, String url) {
		latestVersion = versionCode;
		latestUrl = url;
	}

	/** The parameters of every request received at path, oldest first. */
	public synchronized List<Map<String, String>> requests(String path) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> params : received) {
			if (path.equals(params.get("path"))) {
				list.add(params);
			}
		}
		return list;
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String path = exchange.getRequestURI().getPath();
		params.put("path", path);
		String body;
		try {
			JSONObject json = reply(path, params);
			body = json == null ? "" : json.toString();
		} catch (JSONException e) {
			body = "";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(body.isEmpty() ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private synchronized JSONObject reply(String path, Map<String, String> params) throws JSONException {
		received.add(params);
		JSONObject data = new JSONObject();
		if (empty(params.get("productId"))) {
			return result(1001, "unknown product", data);
		}
		if (path.equals("/sg/active")) {
			return result(1000, "ok", data);
		}
		if (path.equals("/sg/order")) {
			if (empty(params.get("itemId")) || number(params.get("price")) <= 0) {
				return result(1002, "bad item or price", data);
			}
			orders++;
			data.put("orderId", "SG" + params.get("productId") + "-" + orders);
			return result(1000, "ok", data);
		}
		if (path.equals("/sg/role")) {
			if (empty(params.get("uid")) || empty(params.get("roleName"))) {
				return result(1003, "no user or role", data);
			}
			return result(1000, "ok", data.put("isOk", params.get("type")));
		}
		if (path.equals("/sg/update")) {
			boolean update = number(params.get("versionCode")) < latestVersion;
			return result(1000, "ok", data.put("update", update).put("url", update ? latestUrl : ""));
		}
		return null;
	}

	private static JSONObject result(int code, String msg, JSONObject data) throws JSONException {
		return new JSONObject().put("code", code).put("msg", msg).put("data", data);
	}

	private static boolean empty(String value) {
		return value == null || value.isEmpty();
	}

	private static long number(String value) {
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
