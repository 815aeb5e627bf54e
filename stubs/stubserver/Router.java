// Part of the stand-in for the app's backend API (used by runs and tests because the real server can't be had).
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.nio.charset.*;
import java.util.*;

/**
 * Dispatches every request: API routes answer HTTP 200 with the result envelope, raw routes (file
 * storage) handle the exchange themselves. Register a route with one line: {@code r.get("/v1/x/{id}", q -> ...)}.
 */
final class Router implements HttpHandler {
    interface Handler {
        Object handle(Req q);
    }

    interface RawHandler {
        void handle(HttpExchange ex, String rest) throws IOException;
    }

    /** Literal routes come first, so "orders/wait/comment" wins over "orders/{id}". */
    private record Route(String method, String[] parts, Handler h) {
    }

    private final List<Route> routes = new ArrayList<>();
    private final Map<String, RawHandler> raw = new LinkedHashMap<>();
    private final State st;

    Router(State st) {
        this.st = st;
    }

    Router get(String path, Handler h) { return add("GET", path, h); }

    Router post(String path, Handler h) { return add("POST", path, h); }

    Router put(String path, Handler h) { return add("PUT", path, h); }

    Router delete(String path, Handler h) { return add("DELETE", path, h); }

    /** Requests under prefix go to h as they are (no envelope), with the rest of the path. */
    Router raw(String prefix, RawHandler h) {
        raw.put(prefix, h);
        return this;
    }

    private Router add(String method, String path, Handler h) {
        Route r = new Route(method, normalize(path).split("/"), h);
        if (path.contains("{")) routes.add(r);
        else routes.add(0, r);
        return this;
    }

    /** "/ v1/x" (a path declared with a leading space and no slash) and "v1/x" both become "/v1/x". */
    static String normalize(String path) {
        String p = path.strip();
        return "/" + (p.startsWith("/") ? p.substring(1).strip() : p);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Headers h = ex.getResponseHeaders();
            h.add("Access-Control-Allow-Origin", "*");
            h.add("Access-Control-Allow-Headers", "*");
            h.add("Access-Control-Allow-Methods", "GET, POST, PUT, DELETE, OPTIONS");
            if (ex.getRequestMethod().equals("OPTIONS")) {
                ex.sendResponseHeaders(204, -1);
                return;
            }
            String path = normalize(ex.getRequestURI().getPath());
            for (Map.Entry<String, RawHandler> e : raw.entrySet()) {
                if (path.startsWith(e.getKey())) {
                    e.getValue().handle(ex, path.substring(e.getKey().length()));
                    return;
                }
            }
            JsonObject env;
            try {
                Req q = new Req(st, ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("accessToken"), ex.getRequestBody().readAllBytes());
                Object data;
                synchronized (st) {
                    data = dispatch(q);
                }
                env = J.o("resultStatus", true, "errorCode", "", "errorMessage", "", "resultData", st.gson.toJsonTree(data));
            } catch (ApiError e) {
                env = J.o("resultStatus", false, "errorCode", e.code, "errorMessage", e.getMessage(), "resultData", null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                env = J.o("resultStatus", false, "errorCode", "500", "errorMessage", "服务器内部错误: " + e, "resultData", null);
            }
            send(ex, 200, "application/json;charset=UTF-8", st.gson.toJson(env).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object dispatch(Req q) {
        String[] parts = q.path.split("/");
        for (Route r : routes) if (r.method.equals(q.method) && matches(r.parts, parts, q)) return r.h.handle(q);
        throw new ApiError("404", "接口不存在: " + q.method + " " + q.path);
    }

    private static boolean matches(String[] pattern, String[] parts, Req q) {
        if (pattern.length != parts.length) return false;
        for (int i = 0; i < parts.length; i++) {
            boolean var = pattern[i].startsWith("{") && pattern[i].endsWith("}");
            if (!var && !pattern[i].equals(parts[i])) return false;
        }
        for (int i = 0; i < parts.length; i++) {
            if (pattern[i].startsWith("{")) q.vars.put(pattern[i].substring(1, pattern[i].length() - 1), parts[i]);
        }
        return true;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
