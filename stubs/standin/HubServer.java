// Stands in for the channel hub's backend server that com.belsanex.cn.ganga.base.ComReq talks to:
// login check (151 -> 152) and order creation (153 -> 154), packets of big-endian ints and UTF-8
// strings behind a 2-byte length.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class HubServer {
    private final HttpServer server;
    private final AtomicInteger nextOrder = new AtomicInteger(1);
    /** Every order made, as "orderId cpOrderId itemName unitPrice count", in order. */
    public final List<String> orders = Collections.synchronizedList(new ArrayList<String>());

    private HubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/req", this::handle);
        server.start();
    }

    /** Starts a server on a random port; point the hub at it with -Dhub.server.url=url(). */
    public static HubServer start() throws IOException {
        return new HubServer();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        DataInputStream in = new DataInputStream(exchange.getRequestBody());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        int type = in.readInt();
        if (type == 151) {
            out.writeInt(152);
            String userId = null;
            try {
                userId = new JSONObject(readString(in)).getString("uid");
            } catch (Exception e) {
                userId = null;
            }
            out.writeByte(userId == null || userId.isEmpty() ? 0 : 1);
            if (userId != null && !userId.isEmpty()) {
                writeString(out, userId);
            }
        } else if (type == 153) {
            out.writeInt(154);
            String cpOrderId = readString(in);
            String itemName = readString(in);
            int unitPrice = in.readInt();
            int count = in.readInt();
            if (unitPrice <= 0 || count <= 0 || itemName.isEmpty()) {
                out.writeByte(0);
            } else {
                String orderId = "HUB" + System.currentTimeMillis() + "-" + nextOrder.getAndIncrement();
                orders.add(orderId + " " + cpOrderId + " " + itemName + " " + unitPrice + " " + count);
                out.writeByte(1);
                writeString(out, orderId);
            }
        } else {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, bytes.size());
        try (OutputStream body = exchange.getResponseBody()) {
            bytes.writeTo(body);
        }
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] data = new byte[in.readUnsignedShort()];
        in.readFully(data);
        return new String(data, StandardCharsets.UTF_8);
    }

    private static void writeString(DataOutputStream out, String value) throws IOException {
        byte[] data = value.getBytes(StandardCharsets.UTF_8);
        out.writeShort(data.length);
        out.write(data);
    }
}
