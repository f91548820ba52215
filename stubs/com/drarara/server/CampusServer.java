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
    private final VcardJobs vcardJobs = new VcardJobs(state);
    private final BraceletJobs braceletJobs = new BraceletJobs();
    private String chatHost;
    private int chatPort;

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

    /** An interest circle of type 0 created by this account (its owner and first member); returns its id. */
    public long addCircle(String ownerMobile, String name) {
        synchronized (state) {
            CampusState.Circle c = new CampusState.Circle();
            c.id = state.nextId();
            c.name = name;
            c.ownerId = state.accountByMobile(ownerMobile).id;
            c.members.add(c.ownerId);
            state.circles.put(c.id, c);
            return c.id;
        }
    }

    /** This account joins the circle (as TXQ_XQQ008 would). */
    public void addMember(long circleId, String mobile) {
        synchronized (state) {
            state.circles.get(circleId).members.add(state.accountByMobile(mobile).id);
        }
    }

    /** The texts of the posts made in the circle of this name, oldest first. */
    public java.util.List<String> circlePosts(String name) {
        synchronized (state) {
            java.util.List<String> texts = new java.util.ArrayList<String>();
            for (CampusState.Post p : state.posts.values()) {
                CampusState.Circle c = state.circles.get(p.circleId);
                if (c != null && c.name.equals(name)) {
                    texts.add(p.content);
                }
            }
            return texts;
        }
    }

    /** The mobiles of the circle's members, in joining order; null if no circle has this name. */
    public java.util.List<String> circleMembers(String name) {
        synchronized (state) {
            for (CampusState.Circle c : state.circles.values()) {
                if (c.name.equals(name)) {
                    java.util.List<String> mobiles = new java.util.ArrayList<String>();
                    for (Long id : c.members) {
                        mobiles.add(state.accounts.get(id).mobile);
                    }
                    return mobiles;
                }
            }
            return null;
        }
    }

    /** The chat server's address that IM_NODE001 (ChatServiceRequest) hands out; unset -> not found. */
    public void setChatNode(String host, int port) {
        synchronized (state) {
            chatHost = host;
            chatPort = port;
        }
    }

    /** SY001 (IndexReqData, FragmentHomeNew): the home screen of the user's school as IndexInfoResult; no sub-apps kept. */
    private Answer homeIndex(Account user) {
        synchronized (state) {
            JSONObject school = new JSONObject();
            school.put("name", state.schoolName(user.schoolId));
            school.put("icon", "");
            JSONObject p = new JSONObject();
            p.put("id", user.schoolId);
            p.put("schoolInfo", school);
            p.put("subApps", new com.alibaba.fastjson.JSONArray());
            return Answer.ok("成功", p);
        }
    }

    private Answer chatNode() {
        synchronized (state) {
            if (chatHost == null) {
                return Answer.fail(Answer.NOT_FOUND, "没有聊天服务器");
            }
            JSONObject node = new JSONObject();
            node.put("ip", chatHost);
            node.put("port", chatPort);
            return Answer.ok("成功", node);
        }
    }

    /** A circle post (seen by all) by this account, as TXQ_FT001 would make it; returns its id. */
    public long addPost(String mobile, String content) {
        synchronized (state) {
            CampusState.Post p = new CampusState.Post();
            p.id = state.nextId();
            p.userId = state.accountByMobile(mobile).id;
            p.content = content;
            p.topics = "[]";
            p.time = String.valueOf(System.currentTimeMillis());
            state.posts.put(p.id, p);
            return p.id;
        }
    }

    /**
     * The newest post of this account as the server keeps it, or null: id, content, photoCount, shareTo,
     * likers (mobiles) and replies (their contents, in order).
     */
    public JSONObject latestPost(String mobile) {
        synchronized (state) {
            CampusState.Post last = null;
            for (CampusState.Post p : state.posts.values()) {
                if (state.accounts.get(p.userId).mobile.equals(mobile)) {
                    last = p;
                }
            }
            if (last == null) {
                return null;
            }
            JSONObject o = new JSONObject();
            o.put("id", last.id);
            o.put("content", last.content);
            o.put("photoCount", last.photoCount);
            o.put("shareTo", last.shareTo);
            java.util.List<String> likers = new java.util.ArrayList<String>();
            for (Long id : last.likes) {
                likers.add(state.accounts.get(id).mobile);
            }
            o.put("likers", likers);
            java.util.List<String> replies = new java.util.ArrayList<String>();
            for (CampusState.Reply r : last.replies) {
                replies.add(r.content);
            }
            o.put("replies", replies);
            return o;
        }
    }

    /** The post is deleted (as by its author elsewhere); false if there was none. */
    public boolean removePost(long postId) {
        synchronized (state) {
            return state.posts.remove(postId) != null;
        }
    }

    /** The first account follows the second, as TXQ_GZ001 "add" would do. */
    public void addFollow(String mobile, String followedMobile) {
        synchronized (state) {
            state.followsOf(state.accountByMobile(mobile).id).add(state.accountByMobile(followedMobile).id);
        }
    }

    /** The mobiles of the accounts this account follows. */
    public java.util.List<String> following(String mobile) {
        synchronized (state) {
            java.util.List<String> out = new java.util.ArrayList<String>();
            for (Long id : state.followsOf(state.accountByMobile(mobile).id)) {
                out.add(state.accounts.get(id).mobile);
            }
            return out;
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

    /** Binds the school's card to this account, as a bind done earlier (before the test's screens run). */
    public void bindCard(String mobile, String outid) {
        synchronized (state) {
            Account a = state.accountByMobile(mobile);
            for (Card c : state.cards) {
                if (c.outid.equals(outid) && c.boundUserId == null && a.card == null) {
                    c.boundUserId = a.id;
                    a.card = c;
                    a.schoolId = c.schoolId;
                    a.name = c.holderName;
                    return;
                }
            }
            throw new IllegalArgumentException("no free card " + outid + " or account already bound");
        }
    }

    /** Unbinds the account's card, as an unbind done elsewhere (e.g. on another device). */
    public void unbindCard(String mobile) {
        synchronized (state) {
            Account a = state.accountByMobile(mobile);
            a.card.boundUserId = null;
            a.card = null;
        }
    }

    /** Whether some session is logged in as this account (login binds it, WD_SZ007 ends it). */
    public boolean signedIn(String mobile) {
        synchronized (state) {
            Account a = state.accountByMobile(mobile);
            for (Session s : state.sessions.values()) {
                if (a != null && s.userId != null && s.userId == a.id) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The school of this account (0 if none), or -1 if no account has this number. */
    public long schoolOf(String mobile) {
        synchronized (state) {
            Account a = state.accountByMobile(mobile);
            return a == null ? -1 : a.schoolId;
        }
    }

    /** The account as the server keeps it (the login answer's user: nickname, sex, customId...), or null. */
    public JSONObject profileOf(String mobile) {
        synchronized (state) {
            Account a = state.accountByMobile(mobile);
            return a == null ? null : state.userJson(a);
        }
    }

    /** The outid of the campus card bound to this account, or null. */
    public String boundCard(String mobile) {
        synchronized (state) {
            Account a = state.accountByMobile(mobile);
            return a == null || a.card == null ? null : a.card.outid;
        }
    }

    /** The school's card system version code, e.g. "1001" (a code starting "10" offers this app's virtual card). */
    public void setEcardVersion(long schoolId, String code) {
        synchronized (state) {
            state.schools.get(schoolId).ecardVersion = code;
        }
    }

    /** Whether the virtual card of this campus card is opened (S06002). */
    public boolean virtualCardOpened(String outid) {
        synchronized (state) {
            return vcardJobs.isOpened(outid);
        }
    }

    /** How many virtual-card TSM calls of this service (S06001, S01006, S06002) came in. */
    public int virtualCardCalls(String service) {
        synchronized (state) {
            return vcardJobs.calls(service);
        }
    }

    /** How many app checks (9906) the bracelet SDK's device service got; refuse(true) answers them "not allowed". */
    public int braceletAuths() {
        return braceletJobs.auths();
    }

    public void refuseBraceletApp(boolean refused) {
        braceletJobs.refuse(refused);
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
            if ("GET".equals(exchange.getRequestMethod())
                    && exchange.getRequestURI().getPath().endsWith("/vitualcardh5/h5/src/data/vitualcard-menus-data.json")) {
                send(exchange, 200, VcardJobs.menus());
                return;
            }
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
        } else if (path.endsWith("/api/schoolList")) {
            return qhzxSchoolList(body);
        } else if (path.endsWith("/tsm_iface/app_service.action")) {
            return vcardJobs.serve(parse(body));
        } else if (path.endsWith("/sharkey/device_service")) {
            try {
                return braceletJobs.serve(body);
            } catch (IllegalArgumentException e) {
                throw new BadRequest(e.getMessage());
            }
        }
        return null;
    }

    /**
     * The qhzx server's api/schoolList (SchoolListApi, qhzx.net.PostThread): {"data": JSON text, "sign": MD5 of
     * data + key, upper-case hex} both ways, with the app's md5_key string as the key (empty in this build).
     * Answers {"data": {"add": [{id, schoolname, enable}]}} with every school.
     */
    private byte[] qhzxSchoolList(byte[] body) throws BadRequest {
        JSONObject req = parse(body);
        String data = req.getString("data");
        if (data == null || !WireCrypto.md5Hex(data).equals(req.getString("sign"))) {
            throw new BadRequest("bad sign");
        }
        com.alibaba.fastjson.JSONArray add = new com.alibaba.fastjson.JSONArray();
        for (School s : state.schools.values()) {
            JSONObject o = new JSONObject();
            o.put("id", s.id);
            o.put("schoolname", s.name);
            o.put("enable", true);
            add.add(o);
        }
        JSONObject d = new JSONObject();
        d.put("add", add);
        String text = d.toJSONString();
        JSONObject answer = new JSONObject();
        answer.put("requestSuccess", true);
        answer.put("data", text);
        answer.put("sign", WireCrypto.md5Hex(text));
        return answer.toJSONString().getBytes(StandardCharsets.UTF_8);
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
                a = accountJobs.service(service, data, user, s);
            }
            if (a == null && "IM_NODE001".equals(service)) {
                a = chatNode();
            }
            if (a == null && "SY001".equals(service)) {
                a = homeIndex(user);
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
