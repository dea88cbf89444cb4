// Stand-in for the app's API server, image upload (Qiniu) and image host, and the H5 pages'
// web server: one small HTTP server on this machine, holding its data in memory (Store).
// Each area of the API registers its paths in its own class (see start()).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {
    /** A handler answers with the "return" payload, or throws Fail for a non-zero status. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A failure answered with status 400 and this message. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    /** One request: its form fields (query and body), headers, and the member its token names. */
    public static class Req {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final String path;
        /** The file part of a multipart request. */
        public byte[] file;

        Req(String path) {
            this.path = path;
        }

        public String str(String name) {
            return params.get(name);
        }

        public String str(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int integer(String name, int def) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (Exception e) {
                return def;
            }
        }

        public String token() {
            String t = headers.get("access-token");
            return t == null || t.isEmpty() ? params.get("access-token") : t;
        }

        /** The logged-in member, or Fail with the app's own messages: logged in elsewhere, or expired. */
        public Map<String, Object> member() {
            Map<String, Object> m = memberOrNull();
            if (m == null && Store.first("old_token", "token", token()) != null) {
                throw new Fail("您的账号在另一台设备上登录");
            }
            if (m == null) {
                throw new Fail("登录超时，请重新登录");
            }
            return m;
        }

        public Map<String, Object> memberOrNull() {
            String t = token();
            return t == null || t.isEmpty() ? null : Store.first("member", "access_token", t);
        }
    }

    /** A reply sent as it is, without the envelope (the upload service answers this way). */
    public static class Raw {
        final int code;
        final Object body;

        public Raw(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> pages = new ConcurrentHashMap<>();
    /** Uploaded files by key: the upload endpoint stores them, the image host serves them. */
    public static final Map<String, byte[]> FILES = Store.shared("xs.store.files");

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        CommonApi.register(this);
        LoginApi.register(this);
        FollowApi.register(this);
        SearchApi.register(this);
        WebApi.register(this);
        ListApi.register(this);
        MatchApi.register(this);
        DiscoverApi.register(this);
        HomeApi.register(this);
        MineApi.register(this);
        PublishApi.register(this);
        UserApi.register(this);
        MessageApi.register(this);
        server.start();
    }

    /**
     * Starts the server once per JVM on a free port (or xs.api.port), and points every host of
     * the app at it through the "xs.host" setting. Test runners may load this class more than
     * once; the JVM-wide system properties keep it to one server, and Store shares its data.
     */
    public static synchronized void start() {
        if (System.getProperty("xs.api.url") == null) {
            try {
                ApiServer server = new ApiServer(Integer.getInteger("xs.api.port", 0));
                System.setProperty("xs.host", "127.0.0.1:" + server.server.getAddress().getPort());
                System.setProperty("xs.api.url", "http://127.0.0.1:" + server.server.getAddress().getPort() + "/");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static String url() {
        start();
        return System.getProperty("xs.api.url");
    }

    /** Registers a handler for a path, given with or without its leading '/'. */
    public void route(String path, Handler handler) {
        routes.put(path.startsWith("/") ? path.substring(1) : path, handler);
    }

    /** Registers a plain web page, e.g. "views/protocol.html". */
    public void page(String path, String html) {
        pages.put(path, req -> html);
    }

    /** Registers a web page made per request from its query; null answers "not found". */
    public void page(String path, Handler html) {
        pages.put(path, html);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = readAll(ex.getRequestBody());
            Handler h = routes.get(path);
            Req req = new Req(path);
            ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
            parseForm(ex.getRequestURI().getRawQuery(), req.params);
            Object html = h == null && pages.containsKey(path) ? pages.get(path).handle(req) : null;
            if (h != null) {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/")) {
                    Multipart.parse(body, type, req);
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), req.params);
                }
                Map<String, Object> env = new LinkedHashMap<>();
                try {
                    Object ret = h.handle(req);
                    if (ret instanceof Raw) {
                        Raw raw = (Raw) ret;
                        send(ex, raw.code, "application/json; charset=utf-8", GSON.toJson(raw.body).getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    env.put("status", 0);
                    env.put("message", "ok");
                    env.put("return", ret);
                } catch (Fail f) {
                    env.put("status", 400);
                    env.put("message", f.getMessage());
                    env.put("return", null);
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("device", 2);
                info.put("url", path);
                info.put("timestamp", System.currentTimeMillis() / 1000);
                env.put("info", info);
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
            } else if (html != null) {
                send(ex, 200, "text/html; charset=utf-8", String.valueOf(html).getBytes(StandardCharsets.UTF_8));
            } else {
                // The image host: a key, with any "-style" suffix the app adds.
                int dash = path.indexOf('-');
                byte[] file = FILES.get(dash > 0 ? path.substring(0, dash) : path);
                if (file != null) {
                    send(ex, 200, "image/jpeg", file);
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
