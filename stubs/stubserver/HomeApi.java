// Part of the stand-in for the app's backend API (used by runs and tests because the real server can't be had).
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.util.*;

/** Main-screen calls: version check, SOS numbers, the user's battery and mileage, and the file storage. */
final class HomeApi {
    /** A position this far (km) from the battery's last one is a relocation, not a ride. */
    private static final double MAX_RIDE_KM = 100;
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /** A 1x1 PNG served for seed pictures nobody uploaded. */
    private static final byte[] PIXEL = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    /** The seed's update file: an empty zip archive (an apk is a zip), the 22 bytes of its end record. */
    private static final byte[] APK = Arrays.copyOf(new byte[] {'P', 'K', 5, 6}, 22);
    private final State st;

    HomeApi(Router r, State st) {
        this.st = st;
        r.post("/v1/front/version", this::version);
        r.get("/v1/front/sos", q -> st.seed("sos"));
        r.get("/v1/front/user/battery", q -> {
            if (q.user().battery == null) throw new ApiError("003001", "您还没有绑定电池");
            return q.user().battery;
        });
        r.get("/v1/front/get/mileage", this::mileage);
        r.get("/v1/front/oss/account", this::ossAccount);
        r.raw("/oss/", this::file);
    }

    /** The seed's FrontVersion when it is newer than the caller's version, else null. */
    private Object version(Req q) {
        String current = q.need("version");
        JsonObject latest = st.seed("version");
        if (!J.s(latest, "type").equalsIgnoreCase(q.str("type", "ANDROID"))) return null;
        return compare(J.s(latest, "version"), current) > 0 ? latest : null;
    }

    static int compare(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0", s = i < y.length ? y[i] : "0";
            int c = p.matches("\\d+") && s.matches("\\d+") ? Long.compare(Long.parseLong(p), Long.parseLong(s)) : p.compareTo(s);
            if (c != 0) return c;
        }
        return 0;
    }

    /** STS-style credentials for the caller's uploads into the seed's bucket. */
    private Object ossAccount(Req q) {
        q.user();
        JsonObject oss = st.seed("oss");
        return J.o("accessKeyId", "STS." + st.random(KEY_CHARS, 20), "securityToken", st.random(KEY_CHARS, 64), "bucket", oss.get("bucket"),
                "accessKeySecret", st.random(KEY_CHARS, 30), "region", oss.get("region"));
    }

    /** The rider reports a position: the battery moves there and its remaining range drops by the distance ridden. */
    private Object mileage(Req q) {
        User u = q.user();
        double lng = q.dbl("lng", Double.NaN), lat = q.dbl("lat", Double.NaN);
        if (Double.isNaN(lng) || Double.isNaN(lat)) throw new ApiError("400", "缺少参数 lng/lat");
        if (u.battery == null) return "0.0";
        double km = J.distance(J.d(u.battery, "lat"), J.d(u.battery, "lng"), lat, lng) / 1000;
        if (km <= MAX_RIDE_KM) u.mileageKm = Math.max(0, u.mileageKm - km);
        u.battery.addProperty("lat", lat);
        u.battery.addProperty("lng", lng);
        u.syncBattery();
        return J.s(u.battery, "mileage");
    }

    /** PUT stores the bytes at <baseUrl>oss/<bucket>/<key>; GET serves them (and a plain pixel for seed pictures, the update file for seed apks under seed/). */
    private void file(HttpExchange ex, String key) throws IOException {
        if (ex.getRequestMethod().equals("PUT") || ex.getRequestMethod().equals("POST")) {
            byte[] bytes = ex.getRequestBody().readAllBytes();
            synchronized (st) {
                st.files.put(key, bytes);
            }
            ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(bytes)) + "\"");
            Router.send(ex, 200, null, new byte[0]);
            return;
        }
        byte[] bytes;
        synchronized (st) {
            bytes = st.files.get(key);
        }
        if (bytes == null && key.contains("/seed/") && key.endsWith(".png")) bytes = PIXEL;
        if (bytes == null && key.contains("/seed/") && key.endsWith(".apk")) bytes = APK;
        String type = URLConnection.guessContentTypeFromName(key);
        if (bytes == null) Router.send(ex, 404, "text/plain;charset=UTF-8", ("no such object: " + key).getBytes(StandardCharsets.UTF_8));
        else Router.send(ex, 200, type == null ? "application/octet-stream" : type, bytes);
    }
}
