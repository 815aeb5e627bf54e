// Part of the stand-in for the app's backend API (used by runs and tests because the real server can't be had).
package stubserver;

import com.google.gson.*;

import java.io.*;
import java.nio.charset.*;
import java.security.*;
import java.util.*;
import java.util.function.*;

/** The whole in-memory state, shared by the handlers; rebuilt from seed.json by reset(). */
final class State {
    static final long DAY = 86_400_000L;
    record Sms(String code, long at) {
    }

    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final String baseUrl;
    final SecureRandom rnd = new SecureRandom();
    /** Hooks of the areas: run after the seed is loaded, and for each account made. */
    final List<Runnable> onReset = new ArrayList<>();
    final List<Consumer<User>> onNewUser = new ArrayList<>();

    JsonObject seed;
    long started;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> phones = new HashMap<>(), tokens = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, Integer> thirdBindings = new HashMap<>();
    final List<JsonObject> shops = new ArrayList<>(), payments = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    private int seq;

    State(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    synchronized void reset(String patchJson) {
        try (InputStream in = State.class.getClassLoader().getResourceAsStream("stubserver/seed.json")) {
            if (in == null) throw new IllegalStateException("class-path resource stubserver/seed.json is missing");
            seed = parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (patchJson != null && !patchJson.isBlank()) parse(patchJson).entrySet().forEach(e -> seed.add(e.getKey(), e.getValue()));
        started = System.currentTimeMillis();
        seq = 1000;
        List.of(users, phones, tokens, sms, thirdBindings, files).forEach(Map::clear);
        shops.clear();
        payments.clear();
        onReset.forEach(Runnable::run);
        seedList("users").forEach(e -> {
            JsonObject su = e.getAsJsonObject();
            User u = createUser(J.s(su, "phone"), "", su.getAsJsonObject("account"));
            if (su.has("battery")) giveBattery(u, su.getAsJsonObject("battery"));
        });
        // Bookings made before the start, each {phone, shopId, skuName, secondsAgo}; their battery is already out of stock.
        seedList("bookings").forEach(e -> {
            JsonObject b = e.getAsJsonObject();
            phones.get(J.s(b, "phone")).booking = J.o("shopId", b.get("shopId"), "skuName", b.get("skuName"),
                    "at", System.currentTimeMillis() - b.get("secondsAgo").getAsLong() * 1000);
        });
    }

    private JsonObject parse(String json) {
        return JsonParser.parseString(json.replace("{base}", baseUrl)).getAsJsonObject();
    }

    int nextId() {
        return ++seq;
    }

    JsonObject seed(String key) {
        return seed.getAsJsonObject(key).deepCopy();
    }

    JsonArray seedList(String key) {
        return seed.has(key) ? seed.getAsJsonArray(key).deepCopy() : new JsonArray();
    }

    /** The entry of seed list key whose field reads value; none is the ApiError code, message. */
    JsonObject seedEntry(String key, String field, String value, String code, String message) {
        for (JsonElement e : seedList(key)) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(J.s(o, field))) return o;
        }
        throw new ApiError(code, message);
    }

    String random(String alphabet, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(alphabet.charAt(rnd.nextInt(alphabet.length())));
        return sb.toString();
    }

    String orderNo(String prefix) {
        return prefix + J.time(System.currentTimeMillis()).replaceAll("\\D", "") + nextId();
    }

    /** An Account from seed "newUser" (the defaults) and the overrides, then each area's hook. */
    User createUser(String phone, String parentShareCode, JsonObject over) {
        JsonArray now = J.date(System.currentTimeMillis());
        String code;
        do code = random("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6); while (byShareCode(code) != null);
        JsonObject a = seed("newUser");
        a.add("accessToken", J.t(""));
        for (String k : new String[]{"createTime", "loginTime", "updateTime"}) a.add(k, now);
        a.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
        a.addProperty("parentShareCode", parentShareCode);
        a.addProperty("phone", phone);
        a.addProperty("sharecode", code);
        a.addProperty("sharecodeUrl", baseUrl + "share?sharecode=" + code);
        a.addProperty("userId", nextId());
        if (over != null) over.entrySet().forEach(e -> a.add(e.getKey(), e.getValue()));
        User u = new User(J.i(a, "userId"), a);
        users.put(u.id, u);
        phones.put(phone, u);
        onNewUser.forEach(h -> h.accept(u));
        return u;
    }

    /** b: {batteryCode, sku, batteryStatus, lat, lng, rangeKm, mileageKm, leaseDays, totalElectricQuantity, voltage}. */
    void giveBattery(User u, JsonObject b) {
        u.batterySku = J.s(b, "sku");
        u.rangeKm = J.d(b, "rangeKm");
        u.mileageKm = J.d(b, "mileageKm");
        u.battery = J.put(J.pick(b, "batteryCode", "batteryStatus", "lat", "lng", "totalElectricQuantity", "voltage"),
                "dateOfLease", J.date(System.currentTimeMillis() - J.i(b, "leaseDays") * DAY));
        u.syncBattery();
    }

    User byShareCode(String code) {
        return users.values().stream().filter(u -> code.equalsIgnoreCase(J.s(u.account, "sharecode"))).findFirst().orElse(null);
    }

    /** Signs the user in: a fresh token (earlier tokens stay valid) and the login time. */
    JsonObject login(User u, boolean first) {
        String token = random("0123456789abcdef", 32);
        tokens.put(token, u);
        u.account.addProperty("accessToken", token);
        u.account.add("loginTime", J.date(System.currentTimeMillis()));
        u.account.addProperty("isfirstlogin", first);
        return u.account;
    }
}
