// Part of the stand-in for the app's backend API (used by runs and tests because the real server can't be had).
package stubserver;

import com.google.gson.*;

import java.net.*;
import java.nio.charset.*;
import java.util.*;

/** One API call: path variables, query, JSON body (read whatever the Content-Type) and the caller's token. */
final class Req {
    final String method;
    final String path;
    final String token;
    final Map<String, String> vars = new HashMap<>();
    private final Map<String, String> query = new HashMap<>();
    private final JsonObject body;
    private final State st;

    Req(State st, String method, String path, String rawQuery, String token, byte[] rawBody) {
        this.st = st;
        this.method = method;
        this.path = path;
        this.token = token;
        putPairs(rawQuery);
        String text = new String(rawBody, StandardCharsets.UTF_8).trim();
        // A form body (application/x-www-form-urlencoded) is read like the query.
        if (!text.isEmpty() && !text.startsWith("{") && text.contains("=")) {
            putPairs(text);
            text = "";
        }
        try {
            body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError("400", "请求体不是JSON对象");
        }
    }

    private void putPairs(String pairs) {
        if (pairs == null) return;
        for (String pair : pairs.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** A parameter from the path, the query or the body, in that order; null when absent. */
    String str(String k) {
        if (vars.containsKey(k)) return vars.get(k);
        if (query.containsKey(k)) return query.get(k);
        JsonElement e = body.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    String str(String k, String def) {
        String v = str(k);
        return v == null ? def : v;
    }

    String need(String k) {
        String v = str(k);
        if (v == null || v.isBlank()) throw new ApiError("400", "缺少参数 " + k);
        return v.trim();
    }

    double dbl(String k, double def) {
        String v = str(k);
        if (v == null || v.isBlank()) return def;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("400", "参数 " + k + " 不是数字");
        }
    }

    int num(String k, int def) {
        return (int) dbl(k, def);
    }

    int num(String k) {
        need(k);
        return num(k, 0);
    }

    User user() {
        User u = userOrNull();
        if (u == null) throw new ApiError("401", "请先登录");
        return u;
    }

    User userOrNull() {
        return token == null ? null : st.tokens.get(token);
    }
}
