// Part of the stand-in for the app's backend API (used by runs and tests because the real server can't be had).
package stubserver;

import com.google.gson.*;

import java.time.*;
import java.time.format.*;
import java.util.*;

/** JSON shorthands shared by the handlers. */
final class J {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private J() {
    }

    /** An object from key/value pairs: o("a", 1, "b", "x"). */
    static JsonObject o(Object... kv) {
        return put(new JsonObject(), kv);
    }

    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], t(kv[i + 1]));
        return o;
    }

    /** A new object with these members of src. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.get(k));
        return o;
    }

    static JsonElement t(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Iterable<?> it) {
            JsonArray a = new JsonArray();
            for (Object x : it) a.add(t(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** A date the way the beans carry it: [year, month, day, hour, minute, second]. */
    static JsonArray date(long ms) {
        LocalDateTime d = LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault());
        return (JsonArray) t(List.of(d.getYear(), d.getMonthValue(), d.getDayOfMonth(), d.getHour(), d.getMinute(), d.getSecond()));
    }

    static String time(long ms) {
        return TIME.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()));
    }

    static <T> List<T> slice(List<T> all, int pageNo, int size) {
        int from = Math.min(all.size(), Math.max(0, (pageNo - 1) * size));
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** Pager{current, pages, records, searchCount, size, total, pageTime}. */
    static JsonObject pager(List<? extends JsonElement> all, int pageNo, int size) {
        return o("current", pageNo, "pages", (all.size() + size - 1) / size, "records", slice(all, pageNo, size),
                "searchCount", true, "size", size, "total", all.size(), "pageTime", 0);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int i(JsonObject o, String k) {
        return o.get(k).getAsInt();
    }

    static double d(JsonObject o, String k) {
        return o.get(k).getAsDouble();
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }
}
