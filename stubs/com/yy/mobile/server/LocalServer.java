// Stand-in for the app's backend server: a small local HTTP server (JDK com.sun.net.httpserver) on a free loopback
// port that serves the endpoints the plug-in calls, the web pages it opens and the files put on it (images), by path,
// with plain logic on each request; it records every request.
package com.yy.mobile.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.UriProvider;
import com.yymobile.core.report.ReportProtocol;
import com.yymobile.core.utils.CommonParamUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LocalServer {
    private static final String TAG = "LocalServer";
    /** The redirect endpoint (UriProvider.REDIRECT_ROUTE_URL). */
    public static final String REDIRECT_PATH = "/route/redirect";

    /** The endpoints by path. */
    private static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();

    /** The report screenshot upload (LinkUriProvider.REPORT_PIC_UPLOAD), the stored screenshots, the ent requests. */
    public static final String UPLOAD_PATH = "/report/upload";
    public static final String PIC_PATH = "/report/pic";
    public static final String ENT_PATH = "/ent";

    /** The web pages by path. */
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        ENDPOINTS.put(REDIRECT_PATH, LocalServer::redirect);
        ENDPOINTS.put("/sign/history", LocalServer::signHistory);
        ENDPOINTS.put("/feedback/report", LocalServer::feedback);
        ENDPOINTS.put(UPLOAD_PATH, LocalServer::upload);
        ENDPOINTS.put(PIC_PATH, LocalServer::pic);
        ENDPOINTS.put(ENT_PATH, LocalServer::ent);
        PAGES.put("/page.html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Local page</title></head>"
                + "<body><h1>Local page</h1><p>Served by the local server.</p></body></html>");
        for (String path : PAGES.keySet()) {
            ENDPOINTS.put(path, LocalServer::page);
        }
    }

    /** Files (such as images) by path. */
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    private static HttpServer server;
    private static String base;
    private static final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    /** Redirect commands by the request's own parameters (the query less the common parameters). */
    private static final Map<Map<String, String>, String> redirects = Collections.synchronizedMap(new HashMap<>());
    /** Uploaded files by id, and the reports received (by sender, type, channel, style and reported uid). */
    private static final List<byte[]> pics = Collections.synchronizedList(new ArrayList<byte[]>());
    private static final Set<String> reports = Collections.synchronizedSet(new HashSet<String>());

    /** Each uid's check-in days (this month's days of the month). */
    private static final Map<Long, SortedSet<Integer>> signDays = Collections.synchronizedMap(new HashMap<>());

    private LocalServer() {
    }

    /** Starts the server (once) on a free loopback port, points the base-address setting at it; returns the base URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException("cannot open the local server", e);
            }
            server.createContext("/", LocalServer::handle);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            MLog.info(TAG, "serving on %s", base);
        }
        System.setProperty(UriProvider.BASE_PROPERTY, base);
        UriProvider.init();
        return base;
    }

    /** Stops the server and forgets what was stored and recorded. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            if (base.equals(System.getProperty(UriProvider.BASE_PROPERTY))) {
                System.clearProperty(UriProvider.BASE_PROPERTY);
                UriProvider.init();
            }
            base = null;
        }
        requests.clear();
        redirects.clear();
        signDays.clear();
        pics.clear();
        reports.clear();
        FILES.clear();
    }

    /** The base URL while running, else null. */
    public static synchronized String base() {
        return base;
    }

    /** Every request that reached the server, oldest first. */
    public static List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Serves these bytes at this path (e.g. "/a.png"), with the type its name implies. */
    public static void putFile(String path, byte[] bytes) {
        FILES.put(path, bytes);
    }

    /** Stores the command the redirect endpoint answers for a request with this query (e.g. "x=1"). */
    public static void putRedirect(String query, String cmd) {
        redirects.put(parse(query), cmd);
    }

    /** Records that uid checked in on these days of the current month. */
    public static void signIn(long uid, int... days) {
        SortedSet<Integer> set = signDays.computeIfAbsent(uid, k -> new TreeSet<>());
        for (int day : days) {
            set.add(day);
        }
    }

    // ---- dispatcher ----

    private static void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery());
        request.form.putAll(multipart(exchange));
        requests.add(request);
        Endpoint endpoint = ENDPOINTS.get(request.path);
        byte[] file = FILES.get(request.path);
        Answer answer;
        try {
            answer = file != null ? new Answer(200, String.valueOf(URLConnection.guessContentTypeFromName(request.path)), file)
                    : endpoint == null ? Answer.json(404, code(404)) : endpoint.handle(request);
        } catch (RuntimeException e) {
            MLog.error(TAG, "failed on " + request, e);
            answer = Answer.json(500, code(500));
        }
        MLog.info(TAG, "%s -> %d %s", request, answer.status, answer.contentType.startsWith("application/json")
                ? new String(answer.body, StandardCharsets.UTF_8) : answer.body.length + " bytes");
        byte[] body = answer.body;
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(answer.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- endpoints ----

    /** GET with a route's query: {"code":0,"data":{"cmd":...}} for a stored command, else {"code":1}. */
    private static Answer redirect(Request request) {
        if (!"GET".equals(request.method)) {
            return Answer.json(405, code(405));
        }
        Map<String, String> own = new HashMap<>(request.params());
        own.keySet().removeAll(CommonParamUtil.KEYS);
        String cmd = redirects.get(own);
        if (cmd == null) {
            return Answer.json(200, code(1));
        }
        JsonObject data = new JsonObject();
        data.addProperty("cmd", cmd);
        JsonObject answer = code(0);
        answer.add("data", data);
        return Answer.json(200, answer);
    }

    /**
     * GET ?uid= : {"code":0,"data":{year, month (1-based), today, signDays, signLongTimesInThisTurn (the run of days
     * in a row up to today, or up to yesterday when today is not checked in), ruleTitle, ruleDetail}}.
     */
    private static Answer signHistory(Request request) {
        LocalDate now = LocalDate.now();
        SortedSet<Integer> days = new TreeSet<>(
                signDays.getOrDefault(Long.parseLong(request.params().get("uid")), new TreeSet<>()));
        int run = 0;
        for (int day = days.contains(now.getDayOfMonth()) ? now.getDayOfMonth() : now.getDayOfMonth() - 1;
             days.contains(day); day--) {
            run++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("year", now.getYear());
        data.addProperty("month", now.getMonthValue());
        data.addProperty("today", now.getDayOfMonth());
        data.add("signDays", new Gson().toJsonTree(days));
        data.addProperty("signLongTimesInThisTurn", run);
        data.addProperty("ruleTitle", "<b>签到规则</b>");
        data.addProperty("ruleDetail", "每天可签到一次，连续签到天数越多奖励越多。");
        JsonObject answer = code(0);
        answer.add("data", data);
        return Answer.json(200, answer);
    }

    /**
     * Multipart POST of bucketName, uid, token and the file photoUrl: stores the file and answers
     * {"result":0,"data":{"url":..}}; without a file or a token {"result":1}.
     */
    private static Answer upload(Request request) {
        byte[] file = request.form.get("photoUrl");
        JsonObject answer = new JsonObject();
        if (!"POST".equals(request.method) || file == null || request.field("token").isEmpty()) {
            answer.addProperty("result", 1);
            return Answer.json(200, answer);
        }
        int id;
        synchronized (pics) {
            pics.add(file);
            id = pics.size() - 1;
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", base() + PIC_PATH + "?id=" + id);
        answer.addProperty("result", 0);
        answer.add("data", data);
        return Answer.json(200, answer);
    }

    /** GET ?topMicId=&topSid=&desc=&contact= : a problem report; {"code":0} when it has a description. */
    private static Answer feedback(Request request) {
        String desc = request.params().get("desc");
        return Answer.json(200, code(desc == null || desc.isEmpty() ? 1 : 0));
    }

    /** GET ?id=N: a stored upload's bytes. */
    private static Answer pic(Request request) {
        int id = StringUtils.safeParseInt(request.params().get("id"));
        if (id < 0 || id >= pics.size()) {
            return Answer.json(404, code(404));
        }
        return new Answer(200, "application/octet-stream", pics.get(id));
    }

    /**
     * Multipart POST of uid, max, min and body (the request as JSON): a report request answers a report response
     * {"max","min","body":{"code","extendInfo"}}, code 0 the first time and 1 for a repeat of the same report.
     */
    private static Answer ent(Request request) {
        Uint32 max = new Uint32(Long.parseLong(request.field("max")));
        Uint32 min = new Uint32(Long.parseLong(request.field("min")));
        if (!ReportProtocol.MsgMaxType.ACTIVITY_MAX.equals(max) || !ReportProtocol.ReportReq.sMinType.equals(min)) {
            return Answer.json(404, code(404));
        }
        JsonObject req = JsonParser.parseString(request.field("body")).getAsJsonObject();
        String report = request.field("uid") + req.get("type") + req.get("chid") + req.get("style") + req.get("suid");
        JsonObject body = new JsonObject();
        body.addProperty("code", reports.add(report) ? 0 : 1);
        body.add("extendInfo", req.get("extendInfo"));
        JsonObject answer = new JsonObject();
        answer.addProperty("max", ReportProtocol.MsgMaxType.ACTIVITY_MAX.longValue());
        answer.addProperty("min", ReportProtocol.ReportResp.sMinType.longValue());
        answer.add("body", body);
        return Answer.json(200, answer);
    }

    /** GET: the page's HTML. */
    private static Answer page(Request request) {
        if (!"GET".equals(request.method)) {
            return Answer.json(405, code(405));
        }
        return new Answer(200, "text/html; charset=utf-8", PAGES.get(request.path).getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    private static JsonObject code(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    /** The parts of a multipart/form-data body by name (fields and files alike); none for other bodies. */
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        byte[] body = readAll(exchange.getRequestBody());
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte, so indexes are byte offsets
        String delimiter = "--" + type.substring(b + 9).trim();
        for (int at = text.indexOf(delimiter); at >= 0; ) {
            int next = text.indexOf("\r\n" + delimiter, at + delimiter.length());
            int head = text.indexOf("\r\n\r\n", at);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(text.substring(at, head));
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(body, head + 4, next));
            }
            at = next + 2;
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Decodes a query "a=1&b=2" into its parameters, in order. */
    static Map<String, String> parse(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private interface Endpoint {
        Answer handle(Request request);
    }

    private static final class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        private Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Answer json(int status, JsonObject body) {
            return new Answer(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request as it reached the server. */
    public static final class Request {
        public final String method;
        public final String path;
        /** The raw query, or null. */
        public final String query;
        /** The parts of a multipart body by name. */
        public final Map<String, byte[]> form = new HashMap<>();

        Request(String method, String path, String query) {
            this.method = method;
            this.path = path;
            this.query = query;
        }

        /** A multipart text field, or "" when absent. */
        public String field(String name) {
            byte[] value = form.get(name);
            return value == null ? "" : new String(value, StandardCharsets.UTF_8);
        }

        /** The decoded query parameters. */
        public Map<String, String> params() {
            return parse(query);
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query);
        }
    }
}
