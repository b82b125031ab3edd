/*
 * BackendServer: replacement for the app's REST backend (which can't be had here), for development
 * and tests. It answers every POST endpoint the app calls from the request and an in-memory state
 * seeded from the data file com/quarono/stub/server/data.json (class path); binds to 127.0.0.1 only;
 * serves generated PNGs under /img/; logs each request path and each SMS code and captcha it "sends"
 * to stdout. pay/notify (not an app endpoint) lets the pay SDK stand-ins report a finished payment.
 * Run: see stubs/server/README.md (port from the first argument, default 8080).
 */
package com.quarono.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** HTTP front: routing, envelopes, token check. The state lives in {@link Store}. */
public class BackendServer {

    /** Success code the app's BaseBean.available() accepts. */
    static final String OK = "APP.0000";
    /**
     * Answered when a REQUIRED route finds no user for the token, or when a handler calls
     * Req.user() without one; the app is expected to treat it as a logged-out session.
     */
    static final String TOKEN_INVALID = "DECODE.TOKEN.0001";
    static final String FAILED = "FAILED";

    /** How an endpoint treats the user token. */
    enum Auth { NONE, OPTIONAL, REQUIRED }

    /**
     * One endpoint: returns the object that serve serializes with GSON into the envelope's data,
     * or throws ApiError to answer an error code instead.
     */
    interface Handler {
        Object handle(Req req);
    }

    private static final class Route {
        final Auth auth;
        final Handler handler;

        Route(Auth auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** An error answered in the envelope (HTTP 200), as the app expects. */
    static final class ApiError extends RuntimeException {
        /**
         * Goes into the envelope's errorCode, while the exception message becomes errorMessage.
         */
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Returns rather than throws the error, so callers write throw fail(...).
     */
    static ApiError fail(String message) {
        return new ApiError(FAILED, message);
    }

    /** One request: the endpoint path, the JSON body, and the user the token names (or null). */
    static final class Req {
        final String path;
        final JsonObject body;
        final String token;
        /**
         * Set by serve under the store lock before the handler runs; null when the token names no
         * user or there is no token.
         */
        Store.User user;

        Req(String path, JsonObject body, String token) {
            this.path = path;
            this.body = body;
            this.token = token;
        }

        /**
         * False for a missing key, JSON null or an empty string; "0", false, objects and arrays
         * all count as present.
         */
        boolean has(String key) {
            JsonElement e = body.get(key);
            return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
        }

        String str(String key) {
            JsonElement e = body.get(key);
            if (e == null || e.isJsonNull()) {
                return null;
            }
            // Non-primitives come back as their JSON text, so {"a":1} gives the string {"a":1}.
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String str(String key, String def) {
            String v = str(key);
            // Unlike str(key), an empty string also falls back to the default.
            return v == null || v.isEmpty() ? def : v;
        }

        /**
         * Blank or whitespace-only values fail with FAILED naming the key; present values are
         * returned trimmed.
         */
        String need(String key) {
            String v = str(key);
            if (v == null || v.trim().isEmpty()) {
                throw fail("缺少参数" + key);
            }
            return v.trim();
        }

        long num(String key, long def) {
            String v = str(key);
            if (v == null || v.trim().isEmpty()) {
                return def;
            }
            try {
                // Parsed as a double and truncated toward zero: "12.9" gives 12, "-3.5" gives -3,
                // "1e3" gives 1000; the cast clamps values beyond the long range and turns "NaN"
                // into 0.
                return (long) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw fail("参数" + key + "无效");
            }
        }

        long needNum(String key) {
            // need runs first so a missing or blank key fails instead of quietly becoming the
            // default 0.
            need(key);
            return num(key, 0);
        }

        /** A key that holds JSON, either as an embedded value or as a JSON string. */
        JsonElement json(String key) {
            JsonElement e = body.get(key);
            if (e == null || e.isJsonNull()) {
                return null;
            }
            // Only strings that start with { or [ after trimming are parsed; a malformed one
            // throws a Gson RuntimeException, which serve answers as an internal error.
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
                String s = e.getAsString().trim();
                if (s.startsWith("{") || s.startsWith("[")) {
                    return new JsonParser().parse(s);
                }
            }
            return e;
        }

        /**
         * Lets a handler on a NONE or OPTIONAL route still demand a login, with the same error a
         * REQUIRED route gives.
         */
        Store.User user() {
            if (user == null) {
                throw new ApiError(TOKEN_INVALID, "登录已失效，请重新登录");
            }
            return user;
        }
    }

    /**
     * serializeNulls keeps null fields in the answers so the app sees every key;
     * disableHtmlEscaping leaves characters such as <, > and = in URLs and HTML unescaped.
     */
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Store store;
    /**
     * Filled by the three register calls in start before the server is started, then read by
     * serve.
     */
    private final Map<String, Route> routes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        // Loopback only; with port 0 the system picks a free port, which port() then reports.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store();
        server.createContext("/", this::serve);
        // Four threads take requests at once, but serve runs all store work inside synchronized
        // (store).
        server.setExecutor(Executors.newFixedThreadPool(4));
    }

    void route(String path, Auth auth, Handler handler) {
        routes.put(path, new Route(auth, handler));
    }

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            // Built from the bound port, which differs from the argument when that was 0.
            s.store.setBaseUrl("http://127.0.0.1:" + s.port());
            s.store.load();
            UserApi.register(s, s.store);
            CatalogApi.register(s, s.store);
            TradeApi.register(s, s.store);
            // Started only after every route is registered, so no request sees a partly filled
            // table.
            s.server.start();
            System.out.println("[backend] listening on http://127.0.0.1:" + s.port() + "/");
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend server", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) {
        // A non-numeric argument ends main with a NumberFormatException.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getPath();
            System.out.println("[backend] " + ex.getRequestMethod() + " " + raw);
            // Trims slashes at both ends, so "//v1/user/login/" becomes "v1/user/login".
            String path = raw.replaceAll("^/+|/+$", "");
            if (path.startsWith("img/") || path.contains("/img/")) {
                // The image name is everything after the first "img/", so "v1/img/a/b.png" draws
                // from "a/b.png".
                byte[] png = png(path.substring(path.indexOf("img/") + 4));
                ex.getResponseHeaders().set("Content-Type", "image/png");
                send(ex, 200, png);
                return;
            }
            if (path.startsWith("upyun/")) {
                // Files the app uploaded through the UpYun replacement, by their save key.
                java.io.File dir = uploadDir().getCanonicalFile();
                // Canonical paths resolve "..", so the prefix check answers 404 for "upyun/../x",
                // for the folder itself and for anything that is not a regular file.
                java.io.File file = new java.io.File(dir, path.substring("upyun/".length())).getCanonicalFile();
                if (!file.getPath().startsWith(dir.getPath() + java.io.File.separator) || !file.isFile()) {
                    send(ex, 404, new byte[0]);
                } else {
                    send(ex, 200, java.nio.file.Files.readAllBytes(file.toPath()));
                }
                return;
            }
            if (path.startsWith("app/")) {
                // H5 pages the app opens in its WebViews (agreements, guides, footprints, links).
                String page = "<html><body><h3>" + path.substring(path.lastIndexOf('/') + 1) + "</h3><p>" + path + "</p></body></html>";
                // Footmark pages are built by TradeApi for the user named by the AccessToken
                // header, not ACCESS-USER-TOKEN; every other app/ page is a placeholder headed by
                // its last segment.
                java.util.regex.Matcher foot = java.util.regex.Pattern.compile("app/[^/]+/user/footmark/info/(-?\\d+)").matcher(path);
                if (foot.matches()) {
                    synchronized (store) {
                        page = TradeApi.footmarkPage(store, store.userByToken(ex.getRequestHeaders().getFirst("AccessToken")),
                                Long.parseLong(foot.group(1)), store.base() + raw);
                    }
                }
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                send(ex, 200, page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            // The service version the app calls with (its SERVICE_VISION), "v1" when the path has none.
            String version = "v1";
            // The exact path wins first; otherwise "v2/user/login" is retried as "user/login" with
            // version "v2". Only one leading segment is ever dropped.
            Route route = routes.get(path);
            if (route == null && path.indexOf('/') > 0) {
                // Drop the single leading version segment of the base URL.
                version = path.substring(0, path.indexOf('/'));
                path = path.substring(path.indexOf('/') + 1);
                route = routes.get(path);
            }
            if (route == null) {
                route = patternRoute(path);
            }
            if (route == null) {
                sendJson(ex, 404, envelope(FAILED, "no such endpoint: " + path, null));
                return;
            }
            String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            // An empty body becomes an empty object; a body that is not a JSON object throws and
            // is answered as an internal error.
            JsonObject body = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
            String token = ex.getRequestHeaders().getFirst("ACCESS-USER-TOKEN");
            // The header wins; a body "token" is only the fallback.
            if ((token == null || token.isEmpty()) && body.has("token")) {
                token = body.get("token").getAsString();
            }
            Req req = new Req(path, body, token);
            JsonObject answer;
            // Token lookup, auth check, handler and serialization all run under the store lock, so
            // handlers read and change the state one request at a time.
            synchronized (store) {
                req.user = store.userByToken(token);
                if (route.auth == Auth.REQUIRED && req.user == null) {
                    throw new ApiError(TOKEN_INVALID, "登录已失效，请重新登录");
                }
                Object data = route.handler.handle(req);
                // Links of the data file name {version}; the app fills it only in stop URLs.
                answer = envelope(OK, "成功", new JsonParser().parse(GSON.toJson(data).replace("{version}", version)));
            }
            sendJson(ex, 200, answer);
        } catch (ApiError e) {
            // Handler errors still go out as HTTP 200, with their own code in the envelope.
            sendJson(ex, 200, envelope(e.code, e.getMessage(), null));
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            // Other runtime failures go out as FAILED with the exception text, and their stack
            // trace goes to stdout; an IOException leaves serve after the exchange is closed.
            sendJson(ex, 200, envelope(FAILED, "服务器内部错误: " + e, null));
        } finally {
            ex.close();
        }
    }

    /** The folder the UpYun replacement stores uploads in (its property "upyun.dir"). */
    static java.io.File uploadDir() {
        // Reads the same property and default folder as UploadManager.getUploadDir, so both use
        // the same folder when they see the same property.
        String dir = System.getProperty("upyun.dir");
        return dir == null || dir.trim().isEmpty()
                ? new java.io.File(System.getProperty("java.io.tmpdir"), "upyun") : new java.io.File(dir);
    }

    /** Endpoints with a path segment filled by the caller. */
    private Route patternRoute(String path) {
        String[] prefixes = {"profile/tourism/seat/seats/", "profile/tourism/seat/select/", "survey/add/", "survey/list/"};
        for (String p : prefixes) {
            if (path.startsWith(p) && path.length() > p.length() && path.indexOf('/', p.length()) < 0) {
                return routes.get(p + "*");
            }
        }
        return null;
    }

    static JsonObject envelope(String code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("errorMessage", message);
        // A JsonElement is used as given, any other object goes through GSON, and null becomes
        // JSON null, which serializeNulls keeps.
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject o) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, status, GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        // HttpServer treats a length of 0 as chunked, so the empty 404 body is sent as an empty
        // chunked response.
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reading stops at end of stream (-1) or at a read of 0 bytes.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ images

    /** A 16x16 PNG of one colour taken from the name, so each image URL gives its own picture. */
    static byte[] png(String name) {
        int h = name.hashCode();
        // Each channel takes 7 hash bits (bits 0-6, 8-14, 16-22) plus 64, so it lies in 64..191; a
        // hash of 0 gives grey (64,64,64).
        int r = 64 + (h & 0x7f), g = 64 + ((h >> 8) & 0x7f), b = 64 + ((h >> 16) & 0x7f);
        int size = 16;
        // Each of the 16 rows is one PNG filter byte, left 0 for no filter, then 48 RGB bytes: 16
        // x 49 = 784 bytes.
        byte[] raw = new byte[size * (size * 3 + 1)];
        for (int y = 0; y < size; y++) {
            int row = y * (size * 3 + 1);
            for (int x = 0; x < size; x++) {
                raw[row + 1 + x * 3] = (byte) r;
                raw[row + 2 + x * 3] = (byte) g;
                raw[row + 3 + x * 3] = (byte) b;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        // Deflater's default zlib format is what IDAT requires; a single deflate call into 2048
        // bytes holds the output, because 784 bytes of one repeated colour compress to far less.
        byte[] buf = new byte[2048];
        int len = d.deflate(buf);
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        // Per PNG: width and height 16 as big-endian ints, bit depth 8, colour type 2 (RGB), then
        // default compression, filter and no interlace.
        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr, ihdr.length);
        chunk(out, "IDAT", buf, len);
        chunk(out, "IEND", new byte[0], 0);
        return out.toByteArray();
    }

    /**
     * Writes a PNG chunk as length, four-byte type, data, then a CRC-32 over the type and data
     * only.
     */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] data, int len) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, len);
        out.write(t, 0, 4);
        out.write(data, 0, len);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data, 0, len);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so these four calls write v
        // big-endian.
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
