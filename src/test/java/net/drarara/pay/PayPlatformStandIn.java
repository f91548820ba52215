/*
 * Serves as the payment platform for tests on a JDK HttpServer bound to a free loopback port. A
 * test stores a business result per request path in replies, points the client at url(), and
 * afterwards reads from requests the decoded form that path last received. Each response puts the
 * stored result, as a JSON string, under "result" and its SignUtil signature under "sign", or the
 * fixed "0000" while badSign is set. A path with no reply gets 404 and no result.
 */
package net.drarara.pay;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.drarara.pay.utils.SignUtil;

/**
 * A small payment platform on loopback: answers each path with the business result that a test
 * gives it, signed with the shared key (or with a wrong sign when asked), and keeps the form
 * each request sent.
 */
class PayPlatformStandIn {

    static final String KEY = "test-pay-key";

    private final HttpServer server;
    /**
     * The server's dispatch thread reads these while the test thread writes them, hence the
     * concurrent maps and the volatile flag.
     */
    final Map<String, JSONObject> replies = new ConcurrentHashMap<String, JSONObject>();
    final Map<String, Map<String, String>> requests = new ConcurrentHashMap<String, Map<String, String>>();
    volatile boolean badSign;

    PayPlatformStandIn() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    String path = exchange.getRequestURI().getPath();
                    String form = "GET".equals(exchange.getRequestMethod())
                            ? exchange.getRequestURI().getRawQuery() : read(exchange.getRequestBody());
                    // Recorded before the reply is looked up, so a path with no reply still shows
                    // what it received.
                    requests.put(path, parse(form));
                    JSONObject reply = replies.get(path);
                    String result = reply == null ? null : reply.toJSONString();
                    JSONObject body = new JSONObject();
                    body.put("result", result);
                    body.put("sign", badSign ? "0000" : SignUtil.sign(result, KEY));
                    byte[] bytes = body.toJSONString().getBytes("UTF-8");
                    exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(bytes);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        server.start();
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    void stop() {
        server.stop(0);
    }

    /**
     * Splits on & and each pair on its first =, decoding both sides as UTF-8: "a=1&b=x%3Dy" gives
     * a=1 and b=x=y. A repeated name keeps its last value.
     */
    static Map<String, String> parse(String form) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        if (form == null || form.isEmpty()) return map;
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return map;
    }

    static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }
}
