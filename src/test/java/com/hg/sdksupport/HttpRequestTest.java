/*
 * Checks HttpRequest's query-string builder and its GET helper. In createLinkString the second
 * flag sorts the keys and the third URL-encodes the values. sendGet is run against a loopback
 * HttpServer that echoes back the query it received.
 */
package com.hg.sdksupport;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class HttpRequestTest {

    @Test
    public void createLinkStringSortsEncodesAndLeavesNoTrailingAmpersand() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("b", "x y");
        params.put("a", "1&2");
        // Sorted but not encoded, so "1&2" stays raw. With insertion order kept and encoding on,
        // the space becomes + and & becomes %26.
        assertEquals("a=1&2&b=x y", HttpRequest.createLinkString(params, true, false));
        assertEquals("b=x+y&a=1%262", HttpRequest.createLinkString(params, false, true));
        assertEquals("", HttpRequest.createLinkString(new LinkedHashMap<String, String>(), true, true));
    }

    @Test
    public void sendGetJoinsQueryAndLinesAndGivesEmptyWhenUnreachable() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("query=" + exchange.getRequestURI().getQuery() + "\nsecond\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/loader";
        try {
            // The two response lines come back joined with no separator, and a URL that already
            // has a query gets the parameter after an &.
            assertEquals("query=v=1second", HttpRequest.sendGet(base, "v=1"));
            assertEquals("query=a=0&v=1second", HttpRequest.sendGet(base + "?a=0", "v=1"));
        } finally {
            server.stop(0);
        }
        // Once stopped, the port refuses connections and sendGet gives an empty string instead of
        // throwing.
        assertEquals("", HttpRequest.sendGet(base, "v=1"));
    }
}
