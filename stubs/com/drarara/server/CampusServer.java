// Stand-in for the campus app's back end, which can't be had here: the HTTP server on 127.0.0.1, its wire formats and the calls a test uses to give it schools, cards and accounts.
package com.drarara.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarara.server.CampusState.Account;
import com.drarara.server.CampusState.Card;
import com.drarara.server.CampusState.Order;
import com.drarara.server.CampusState.School;
import com.drarara.server.CampusState.Session;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves, under any leading path (the app uses .../campus/ and .../share/):
 * <ul>
 * <li>cam_iface40/exchangeSecretkey.action: plain {"key": RSA public key}; answers Base64 of the
 * RSA-encrypted {"key": DES key, "session": id}.</li>
 * <li>cam_iface40/NAME.action: body {"session", "data": Base64(DES(request JSON))}; the whole
 * answer envelope comes back DES-encrypted.</li>
 * <li>service_iface40/servicenew.action: same body, the request JSON names the "service"; the
 * answer envelope is plain JSON whose "data" is Base64(DES(payload)).</li>
 * <li>camp_iface/validateToken.action: {"token": session} of a logged-in session; answers
 * {"result_", "accessToken"}.</li>
 * <li>camp_iface/serviceMobile.action and serviceForm.action: plain {"accessToken", "data": request
 * JSON text}, or multipart with those fields (data URL-encoded) and "photos" files.</li>
 * </ul>
 */
public final class CampusServer {

    private final HttpServer http;
    private final ExecutorService executor;
    private final CampusState state = new CampusState();
    private final AccountJobs accountJobs = new AccountJobs(state);
    private final CardJobs cardJobs = new CardJobs(state);
    private final CircleJobs circleJobs = new CircleJobs(state);

    private CampusServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. */
    public static CampusServer start(int port) throws IOException {
        CampusServer server = new CampusServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- what a test gives the server

    public long addSchool(String name) {
        synchronized (state) {
            School s = new School();
            s.id = state.nextId();
            s.name = name;
            s.addedAt = System.currentTimeMillis();
            state.schools.put(s.id, s);
            return s.id;
        }
    }

    /** A card in the school's card system, with its password and balance (yuan, e.g. "20.00"). */
    public void addCard(long schoolId, String outid, String holderName, String password, String balance) {
        synchronized (state) {
            if (!state.schools.containsKey(schoolId)) {
                throw new IllegalArgumentException("no school " + schoolId);
            }
            Card c = new Card();
            c.id = state.nextId();
            c.schoolId = schoolId;
            c.outid = outid;
            c.holderName = holderName;
            c.password = password;
            c.mainFare = new BigDecimal(balance);
            state.cards.add(c);
        }
    }

    public long addAccount(String mobile, String password, String nickname) {
        synchronized (state) {
            if (state.accountByMobile(mobile) != null) {
                throw new IllegalArgumentException("account exists: " + mobile);
            }
            return accountJobs.newAccount(mobile, password, nickname).id;
        }
    }

    /** The code the server last texted to this number (what the phone would receive), or null. */
    public String lastSmsCode(String mobile) {
        synchronized (state) {
            CampusState.SmsCode code = state.smsCodes.get(mobile);
            return code == null ? null : code.code;
        }
    }

    /** The newest recharge order of this account, or null. */
    public String latestOrder(String mobile) {
        synchronized (state) {
            String last = null;
            for (Order o : state.orders.values()) {
                Account a = state.accounts.get(o.userId);
                if (a.mobile.equals(mobile)) {
                    last = o.orderNo;
                }
            }
            return last;
        }
    }

    /** The payment gateway's notice that the order was paid; false if unknown or paid already. */
    public boolean payOrder(String orderNo) {
        synchronized (state) {
            return cardJobs.pay(orderNo);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static final class BadRequest extends Exception {
        BadRequest(String message) {
            super(message);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] reply;
            synchronized (state) {
                reply = route(path, body, contentType);
            }
            if (reply == null) {
                send(exchange, 404, ("no such call: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, reply);
            }
        } catch (BadRequest e) {
            send(exchange, 400, e.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private byte[] route(String path, byte[] body, String contentType) throws BadRequest {
        if (path.endsWith("/cam_iface40/exchangeSecretkey.action")) {
            return exchangeKey(body);
        } else if (path.endsWith("/service_iface40/servicenew.action")) {
            return serviceNew(body);
        } else if (path.contains("/cam_iface40/") && path.endsWith(".action")) {
            String method = path.substring(path.lastIndexOf('/') + 1, path.length() - ".action".length());
            return accountAction(method, body);
        } else if (path.endsWith("/camp_iface/validateToken.action")) {
            return validateToken(body);
        } else if (path.endsWith("/camp_iface/serviceMobile.action") || path.endsWith("/camp_iface/serviceForm.action")) {
            return circleService(body, contentType);
        }
        return null;
    }

    private byte[] exchangeKey(byte[] body) throws BadRequest {
        String publicKey = parse(body).getString("key");
        if (publicKey == null || publicKey.isEmpty()) {
            throw new BadRequest("key missing");
        }
        Session s = new Session();
        s.id = WireCrypto.randomText(32);
        s.desKey = WireCrypto.randomText(24);
        JSONObject answer = new JSONObject();
        answer.put("key", s.desKey);
        answer.put("session", s.id);
        try {
            byte[] sealed = WireCrypto.encryptWithPublicKey(publicKey, answer.toJSONString().getBytes(StandardCharsets.UTF_8));
            state.sessions.put(s.id, s);
            return WireCrypto.base64Encode(sealed).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new BadRequest("bad public key");
        }
    }

    /** Reads {"session","data"}; null when the session is unknown. */
    private Session sessionOf(JSONObject sealed) {
        String id = sealed.getString("session");
        return id == null ? null : state.sessions.get(id);
    }

    private JSONObject open(Session s, JSONObject sealed) throws BadRequest {
        String data = sealed.getString("data");
        if (data == null) {
            throw new BadRequest("data missing");
        }
        try {
            return parse(WireCrypto.desDecrypt(s.desKey, WireCrypto.base64Decode(data)));
        } catch (BadRequest e) {
            throw e;
        } catch (Exception e) {
            throw new BadRequest("data can't be read with this session's key");
        }
    }

    private byte[] accountAction(String method, byte[] body) throws BadRequest {
        JSONObject sealed = parse(body);
        Session s = sessionOf(sealed);
        if (s == null) {
            return plain(Answer.fail(Answer.SESSION_INVALID, "会话已失效"));
        }
        Answer a = accountJobs.action(method, open(s, sealed), s);
        try {
            return WireCrypto.desEncrypt(s.desKey, a.envelope().toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] serviceNew(byte[] body) throws BadRequest {
        JSONObject sealed = parse(body);
        Session s = sessionOf(sealed);
        if (s == null || s.userId == null) {
            return plain(Answer.fail(Answer.SESSION_INVALID, s == null ? "会话已失效" : "请先登录"));
        }
        JSONObject req = open(s, sealed);
        Account user = state.accounts.get(s.userId);
        Answer a = checkUser(req, user);
        if (a == null) {
            String service = req.getString("service");
            JSONObject data = req.getJSONObject("data") == null ? new JSONObject() : req.getJSONObject("data");
            a = cardJobs.service(service, data, user);
            if (a == null) {
                a = accountJobs.service(service, user, s);
            }
            if (a == null) {
                a = Answer.fail(Answer.UNKNOWN_SERVICE, "不支持的服务：" + service);
            }
        }
        if (!a.ok) {
            return plain(a);
        }
        try {
            byte[] sealedPayload = WireCrypto.desEncrypt(s.desKey, a.payload.toJSONString().getBytes(StandardCharsets.UTF_8));
            return a.envelope(WireCrypto.base64Encode(sealedPayload)).toJSONString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The request names its user (BaseLoginServiceRequest.userid); it must be the session's. */
    private static Answer checkUser(JSONObject req, Account user) {
        Long named = req.getLong("userid");
        if (named != null && named != user.id) {
            return Answer.fail(Answer.NOT_ALLOWED, "请求的用户与登录用户不一致");
        }
        return null;
    }

    private byte[] validateToken(byte[] body) throws BadRequest {
        Session s = state.sessions.get(parse(body).getString("token"));
        if (s == null || s.userId == null) {
            return plain(Answer.fail(Answer.SESSION_INVALID, "请先登录"));
        }
        if (s.accessToken == null) {
            s.accessToken = WireCrypto.randomText(32);
        }
        JSONObject o = new JSONObject();
        o.put("result_", true);
        o.put("code_", 0);
        o.put("message_", "");
        o.put("accessToken", s.accessToken);
        return o.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] circleService(byte[] body, String contentType) throws BadRequest {
        Map<String, String> fields = new HashMap<String, String>();
        int files = 0;
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            files = readMultipart(body, contentType, fields);
            String data = fields.get("data");
            try {
                fields.put("data", data == null ? null : URLDecoder.decode(data, "UTF-8"));
            } catch (Exception e) {
                throw new BadRequest("data is not URL-encoded");
            }
        } else {
            JSONObject o = parse(body);
            fields.put("accessToken", o.getString("accessToken"));
            fields.put("data", o.getString("data"));
        }
        Session s = state.sessionByAccessToken(fields.get("accessToken"));
        if (s == null || s.userId == null) {
            return plain(Answer.fail(Answer.SESSION_INVALID, "请先登录"));
        }
        if (fields.get("data") == null) {
            throw new BadRequest("data missing");
        }
        JSONObject req = parse(fields.get("data").getBytes(StandardCharsets.UTF_8));
        Account user = state.accounts.get(s.userId);
        Answer a = checkUser(req, user);
        if (a == null) {
            JSONObject data = req.getJSONObject("data") == null ? new JSONObject() : req.getJSONObject("data");
            a = circleJobs.service(req.getString("service"), data, user, files);
        }
        return plain(a);
    }

    /** Puts the text fields in fields; returns how many file parts came. */
    private static int readMultipart(byte[] body, String contentType, Map<String, String> fields) throws BadRequest {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            throw new BadRequest("multipart without boundary");
        }
        String boundary = contentType.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int files = 0;
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = attribute(headers, "name");
            if (name == null) {
                continue;
            }
            if (attribute(headers, "filename") != null) {
                files++;
            } else {
                fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return files;
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] plain(Answer a) {
        return a.envelope().toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    private static JSONObject parse(byte[] body) throws BadRequest {
        try {
            JSONObject o = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            if (o == null) {
                throw new BadRequest("empty body");
            }
            return o;
        } catch (RuntimeException e) {
            throw new BadRequest("body is not JSON");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }
}
