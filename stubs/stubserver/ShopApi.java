// Part of the stand-in for the app's backend API (used by runs and tests because the real server can't be had).
package stubserver;

import com.google.gson.*;

import java.time.*;
import java.util.*;

/** Stores on the map with their battery stock, the one battery-swap booking a user may hold, and activities. */
final class ShopApi {
    /** A booking holds one battery for 15 minutes, the countdown the app shows. */
    static final int HOLD_SECONDS = 900;
    private final State st;

    ShopApi(Router r, State st) {
        this.st = st;
        st.onReset.add(this::loadShops);
        r.get("/v1/front/shop", this::shops);
        r.post("/v1/front/shop/appointment", this::book);
        r.post("/v1/front/shop/appointmentNew", this::book);
        r.get("/v1/front/get/appo/status", this::status);
        r.get("/v1/front/shop/appointment/del", this::cancel);
        r.get("/v1/front/activity", q -> activities());
    }

    /** Seed shops are FrontShops whose "status" is the open/closed switch and "skus" is {skuName: stock}. */
    private void loadShops() {
        for (JsonElement e : st.seedList("shops")) {
            JsonObject s = e.getAsJsonObject();
            JsonArray skus = new JsonArray();
            String id = J.s(s, "shopId");
            s.remove("skus").getAsJsonObject().entrySet().forEach(k -> skus.add(J.o("num", k.getValue(), "shopId", id,
                    "skuName", k.getKey(), "skuShopId", id + "-" + k.getKey(), "select", false)));
            s.add("skuList", skus);
            s.add("createTime", J.date(st.started - 200 * State.DAY));
            st.shops.add(s);
        }
    }

    private JsonObject shop(int id) {
        return st.shops.stream().filter(s -> J.i(s, "shopId") == id).findFirst().orElseThrow(() -> new ApiError("004002", "门店不存在"));
    }

    private static JsonObject sku(JsonObject shop, String name) {
        for (JsonElement e : shop.getAsJsonArray("skuList")) if (J.s(e.getAsJsonObject(), "skuName").equals(name)) return e.getAsJsonObject();
        return null;
    }

    private static LocalTime clock(JsonObject shop, String key) {
        String hhmm = J.s(shop, key);
        return hhmm.startsWith("24") ? LocalTime.MAX : LocalTime.parse(hhmm);
    }

    static boolean open(JsonObject shop) {
        LocalTime from = clock(shop, "startTime"), to = clock(shop, "endTime"), now = LocalTime.now();
        boolean inHours = from.isBefore(to) ? !now.isBefore(from) && !now.isAfter(to) : !now.isBefore(from) || !now.isAfter(to);
        return shop.get("status").getAsBoolean() && inHours;
    }

    /** The FrontShop as sent: distance in metres from (lat, lng), open now, stock total, booked by this user. */
    private JsonObject view(JsonObject shop, double lat, double lng, JsonObject booking) {
        long minutes = Duration.between(clock(shop, "startTime"), clock(shop, "endTime")).toMinutes();
        int total = 0;
        for (JsonElement e : shop.getAsJsonArray("skuList")) total += J.i(e.getAsJsonObject(), "num");
        return J.put(shop.deepCopy(), "distance", Double.isNaN(lat + lng) ? 0 : Math.round(J.distance(lat, lng, J.d(shop, "lat"), J.d(shop, "lng"))),
                "status", open(shop), "busHours", Math.round((minutes < 0 ? minutes + 1440 : minutes) / 60f), "startTimeStr", shop.get("startTime"),
                "endTimeStr", shop.get("endTime"), "totalnum", total, "appointment", booking != null && J.i(booking, "shopId") == J.i(shop, "shopId"));
    }

    /** The user's booking, or null; one past its hold time is dropped and its battery goes back to stock. */
    private JsonObject booking(User u) {
        if (u != null && u.booking != null && left(u.booking) <= 0) release(u);
        return u == null ? null : u.booking;
    }

    static long left(JsonObject b) {
        return HOLD_SECONDS - (System.currentTimeMillis() - b.get("at").getAsLong()) / 1000;
    }

    private void release(User u) {
        JsonObject sku = sku(shop(J.i(u.booking, "shopId")), J.s(u.booking, "skuName"));
        if (sku != null) sku.addProperty("num", J.i(sku, "num") + 1);
        u.booking = null;
    }

    /** MapModel{shopList: Pager<FrontShop> (by name and city, nearest first), appoTime, appoShopId, batterySku, usebatterySku}. */
    private Object shops(Req q) {
        User u = q.userOrNull();
        JsonObject b = booking(u);
        double lat = q.dbl("lat", Double.NaN), lng = q.dbl("lng", Double.NaN);
        String name = q.str("shopName", "").trim(), city = q.str("cityName", "").trim();
        List<JsonObject> found = st.shops.stream().filter(s -> (city.isEmpty() || city.equals(J.s(s, "city"))) && J.s(s, "shopName").contains(name))
                .map(s -> view(s, lat, lng, b)).sorted(Comparator.comparingDouble(s -> J.d(s, "distance"))).toList();
        JsonObject page = J.pager(found, Math.max(1, q.num("pageNo", 1)), Math.max(1, q.num("pageSize", 10)));
        page.addProperty("pageTime", b == null ? 0 : left(b));
        return J.o("shopList", page, "appoTime", b == null ? new JsonArray() : J.date(b.get("at").getAsLong()),
                "appoShopId", b == null ? 0 : b.get("shopId"), "batterySku", b == null ? null : b.get("skuName"), "usebatterySku", u == null ? null : u.batterySku);
    }

    /** AppointmentInfo{appoTime, shop, status, countDownTime}. */
    private JsonObject info(JsonObject b, boolean status) {
        return J.o("appoTime", J.date(b.get("at").getAsLong()), "shop", view(shop(J.i(b, "shopId")), Double.NaN, Double.NaN, status ? b : null),
                "status", status, "countDownTime", status ? left(b) : 0);
    }

    private Object book(Req q) {
        User u = q.user();
        int shopId = q.num("shopId");
        String skuName = q.need("skuName");
        if (booking(u) != null) throw new ApiError("004001", "您已预约，请先取消当前预约");
        JsonObject shop = shop(shopId), sku = sku(shop, skuName);
        if (!open(shop)) throw new ApiError("004003", "门店休息中，暂不可预约");
        if (sku == null) throw new ApiError("004004", "该门店没有" + skuName + "型号的电池");
        if (u.batterySku != null && !u.batterySku.equals(skuName)) throw new ApiError("004005", "您当前的电池规格是" + u.batterySku + "，不能更换其他电池型号");
        if (J.i(sku, "num") <= 0) throw new ApiError("004006", "该型号电池库存不足");
        sku.addProperty("num", J.i(sku, "num") - 1);
        u.booking = J.o("shopId", shopId, "skuName", skuName, "at", System.currentTimeMillis());
        return info(u.booking, true);
    }

    /** AppoStatus{appoShopId, appoTime, batterySku, status, countDownTime}. */
    private Object status(Req q) {
        JsonObject b = booking(q.user());
        if (b == null) return J.o("appoShopId", 0, "appoTime", new JsonArray(), "batterySku", null, "status", false, "countDownTime", 0);
        return J.o("appoShopId", b.get("shopId"), "appoTime", J.date(b.get("at").getAsLong()), "batterySku", b.get("skuName"), "status", true, "countDownTime", left(b));
    }

    private Object cancel(Req q) {
        User u = q.user();
        JsonObject b = booking(u);
        if (b == null) throw new ApiError("004007", "当前没有预约");
        release(u);
        return info(b, false);
    }

    /** PagerD<Record, Any>; each seed activity started a day before the server and runs "days" days. */
    private Object activities() {
        long start = st.started - State.DAY;
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : st.seedList("activities")) {
            JsonObject a = e.getAsJsonObject();
            a.add("createTime", J.date(start));
            a.add("startTime", J.date(start));
            a.add("endTime", J.date(start + a.remove("days").getAsInt() * State.DAY));
            records.add(a);
        }
        return J.o("current", 1, "hitCount", false, "optimizeCountSql", true, "orders", new JsonArray(), "pages", 1,
                "records", records, "searchCount", true, "size", Math.max(10, records.size()), "total", records.size());
    }
}
