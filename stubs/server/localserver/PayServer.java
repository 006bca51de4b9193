// Local stand-in for the pay servers (order request, submit-order/query, version check and
// download), on 127.0.0.1:18901. It issues order ids, keeps orders (unpaid until a test calls
// markPaid), answers queries about them, answers the version check from the published version and
// serves the files under target/payserver.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PayServer {
    public static final String BASE = "http://127.0.0.1:18901";
    private final HttpServer server;
    private final File dir = new File("target/payserver");
    private final AtomicInteger seq = new AtomicInteger();
    /** order id -> the fields it was made or submitted with, plus "paid". */
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private volatile int updateVersion;
    private volatile String updateFile;

    private PayServer() throws IOException {
        dir.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18901), 0);
        server.createContext("/api/request", ex -> {
            Map<String, String> form = form(ex);
            String id = "P" + System.currentTimeMillis() + seq.incrementAndGet();
            form.put("paid", "false");
            orders.put(id, form);
            reply(ex, "{\"code\":1,\"data\":{\"orderId\":\"" + id + "\"}}");
        });
        server.createContext("/protocol/v5_2/submitorder.do", ex -> {
            Map<String, String> form = form(ex);
            String orderNo = form.get("order_no");
            if (orderNo == null || orderNo.isEmpty()) {
                reply(ex, "{\"code\":0}");
                return;
            }
            form.put("paid", "false");
            form.put("serialno", "S" + seq.incrementAndGet());
            orders.put(orderNo, form);
            reply(ex, "{\"serialno\":\"" + form.get("serialno") + "\",\"order_id\":\"" + orderNo + "\"}");
        });
        server.createContext("/protocol/v5_2/queryorder.do", ex -> {
            Map<String, String> order = orders.get(form(ex).get("order_no"));
            int code = order == null ? 0 : "true".equals(order.get("paid")) ? 1 : 2;
            reply(ex, "{\"code\":" + code + "}");
        });
        server.createContext("/update/index.php/protocol/getupdate", ex -> {
            Matcher m = Pattern.compile("\"version_code\"\\s*:\\s*(\\d+)").matcher(body(ex));
            int given = m.find() ? Integer.parseInt(m.group(1)) : Integer.MAX_VALUE;
            String file = updateFile;
            reply(ex, file != null && updateVersion > given
                    ? "{\"code\":1,\"version_code\":" + updateVersion + ",\"url\":\"" + BASE + "/download/" + file + "\"}"
                    : "{\"code\":0}");
        });
        server.createContext("/download/", ex -> {
            File f = new File(dir, ex.getRequestURI().getPath().substring("/download/".length()));
            if (!f.isFile() || !f.getParentFile().equals(dir)) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            byte[] data = Files.readAllBytes(f.toPath());
            ex.sendResponseHeaders(200, data.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        });
        server.start();
    }

    public static PayServer start() {
        try {
            return new PayServer();
        } catch (IOException e) {
            throw new IllegalStateException("pay server: " + e, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Test's call: the order counts as paid from now on. */
    public void markPaid(String orderId) {
        orders.get(orderId).put("paid", "true");
    }

    /** The fields an order was made or submitted with, or null. */
    public Map<String, String> order(String orderId) {
        return orders.get(orderId);
    }

    /** Puts a file to download at /download/name. */
    public void putFile(String name, byte[] data) throws IOException {
        Files.write(new File(dir, name).toPath(), data);
    }

    /** The version check offers file (put with putFile) to clients older than versionCode. */
    public void publishUpdate(int versionCode, String file) {
        updateVersion = versionCode;
        updateFile = file;
    }

    private static String body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body(ex).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }
}
