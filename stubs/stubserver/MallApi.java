// Part of the stand-in for the app's backend API (used by runs and tests because the real server can't be had).
package stubserver;

import com.google.gson.*;

import java.util.*;

/**
 * The mall: home (banners, packages, goods), goods detail, each user's orders and after-sale applications.
 * Lists are bare arrays paged by pageNo; prices are in fen except FrontMall's salePrice (yuan).
 */
final class MallApi {
    private static final int PAGE = 10;
    private static final String MOCK = "/mock/344/v1/front/mall", ACCOUNT = "/zhenguose/app/v1/account";
    private static final Set<String> SHIPPED = Set.of("WAIT_TAKE", "WAIT_COMMENT", "FINISHED"), CLOSED = Set.of("FINISHED", "CANCELED");
    private final State st;

    MallApi(Router r, State st) {
        this.st = st;
        st.onNewUser.add(this::giveOrders);
        r.get(MOCK, q -> home());
        r.get(MOCK + "/commodities", q -> goodsList());
        r.get(MOCK + "/commodities/{id}", q -> detail(q.need("id")));
        r.get("/v1/account/orders", this::orders);
        r.get(ACCOUNT + "/orders/{id}", q -> info(order(q)));
        r.post(ACCOUNT + "/orders/{id}/confirm", q -> move(order(q), "WAIT_TAKE", "WAIT_COMMENT"));
        r.get(ACCOUNT + "/orders/wait/comment", q -> lines(q.user(), Set.of("WAIT_COMMENT")));
        r.get(ACCOUNT + "/aftersale", q -> J.slice(lines(q.user(), Set.of("WAIT_COMMENT", "FINISHED")), page(q), PAGE));
        r.get(ACCOUNT + "/applications", this::applications);
    }

    private static int page(Req q) {
        return Math.max(1, q.num("pageNo", 1));
    }

    private List<JsonObject> goods() {
        List<JsonObject> list = new ArrayList<>();
        st.seed("mall").getAsJsonArray("commodities").forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private JsonObject goods(String id) {
        return goods().stream().filter(c -> J.s(c, "commodityId").equals(id)).findFirst().orElseThrow(() -> new ApiError("006003", "商品不存在"));
    }

    private Object home() {
        List<JsonObject> combos = new ArrayList<>();
        for (JsonElement e : st.seedList("combos")) {
            JsonObject m = e.getAsJsonObject();
            if (J.i(m, "closeStatus") == 0) combos.add(J.pick(m, "comboDesc", "comboId", "comboName", "price", "validity"));
        }
        return J.o("bannerList", st.seed("mall").get("banners"), "comboList", combos, "commodityList", goodsList());
    }

    private List<JsonObject> goodsList() {
        return goods().stream().map(c -> J.put(J.pick(c, "commodityId", "commodityName", "commodityPicture", "saleIntegral"), "salePrice", J.i(c, "price") / 100.0)).toList();
    }

    private Object detail(String id) {
        JsonObject c = goods(id);
        int price = J.i(c, "price");
        JsonArray values = new JsonArray();
        c.getAsJsonArray("variants").forEach(v -> values.add(J.o("attributeValue", v.getAsString(), "commodityPictures", J.s(c, "commodityPicture"))));
        JsonObject d = J.put(J.pick(c, "categoryNames", "collectNum", "commodityName", "saleNum", "seriesNames"), "cartCount", 0, "coinDeductAmount", 0,
                "collectStatus", false, "commodityDetail", c.get("detail"), "giveCoin", 0, "mainAttributeSlider", values.size() > 1, "mainAttributeValues", values,
                "maxSalePrice", price, "minSalePrice", price, "postageType", "FREE", "qrcodeUrl", st.baseUrl + "mall/commodities/" + id, "slideshow", c.get("commodityPicture"));
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject o : goods()) {
            if (!J.s(o, "commodityId").equals(id)) others.add(J.put(J.pick(o, "commodityName", "commodityPicture", "praiseRate", "saleNum"), "commodityId",
                    J.i(o, "commodityId"), "salePrice", o.get("price"), "flashSalePrice", o.get("price"), "groupBuyingPrice", J.i(o, "price") * 9 / 10));
        }
        return J.o("commentDetail", J.put(J.pick(c, "commentNum", "praiseRate"), "latestComment", c.get("comment")),
                "commodityDetail", d, "couponName", "", "recommendCommodities", others, "relatedCommodities", others);
    }

    /** An order line (also used for after-sale and to-review goods); the seed gives {id, qty}. */
    private JsonObject line(JsonObject item) {
        JsonObject c = goods(J.s(item, "id"));
        return J.put(J.pick(c, "commodityPicture", "commodityName", "attributes", "attributesCombination"), "orderDetailId", st.nextId(),
                "commodityId", J.i(c, "commodityId"), "commodityType", "NORMAL", "commodityPrice", c.get("price"), "salePrice", c.get("price"),
                "commodityQty", item.get("qty"), "saleIntegral", 0);
    }

    /** Every account gets the seed's orders (one per status) and after-sale applications. */
    private void giveOrders(User u) {
        long now = System.currentTimeMillis();
        JsonObject mall = st.seed("mall");
        for (JsonElement e : mall.getAsJsonArray("orders")) {
            JsonObject t = e.getAsJsonObject();
            String status = J.s(t, "status");
            JsonArray lines = new JsonArray();
            int amount = 0;
            for (JsonElement i : t.getAsJsonArray("items")) {
                JsonObject l = line(i.getAsJsonObject());
                amount += J.i(l, "commodityPrice") * J.i(l, "commodityQty");
                lines.add(l);
            }
            int discount = Math.min(amount, J.i(t, "discount"));
            boolean unpaid = status.equals("NOT_PAY");
            u.orders.add(J.o("orderId", st.nextId(), "orderNo", st.orderNo("M"), "orderStatus", status,
                    "expiredTime", unpaid ? J.time(now + J.i(mall, "payMinutes") * 60_000L) : "",
                    "orderAmount", amount, "discountAmount", discount, "totalAmount", amount - discount, "commodities", lines,
                    "orderType", "NORMAL", "saleIntegral", 0, "shopId", 0, "shopName", "", "totalIntegral", 0,
                    "payType", unpaid ? "" : "WX", "createTime", J.time(now - (u.orders.size() + 1) * 20 * 3_600_000L)));
        }
        for (JsonElement e : mall.getAsJsonArray("applications")) {
            JsonObject t = e.getAsJsonObject();
            JsonArray goods = new JsonArray();
            for (JsonElement i : t.getAsJsonArray("items")) {
                JsonObject l = line(i.getAsJsonObject());
                l.add("returnQty", l.remove("commodityQty"));
                goods.add(l);
            }
            u.applications.add(J.o("applicationId", st.nextId(), "applicationNo", st.orderNo("A"), "applicationStatus", J.s(t, "status"),
                    "applicationType", J.s(t, "type"), "returnCommodities", goods));
        }
    }

    /** An unpaid order past its expiredTime ("yyyy-MM-dd HH:mm:ss" compares as text) is cancelled. */
    private static void expire(User u) {
        String now = J.time(System.currentTimeMillis());
        for (JsonObject o : u.orders) {
            if ("NOT_PAY".equals(J.s(o, "orderStatus")) && J.s(o, "expiredTime").compareTo(now) < 0) o.addProperty("orderStatus", "CANCELED");
        }
    }

    private Object orders(Req q) {
        User u = q.user();
        expire(u);
        String s = q.str("orderStatus", "").trim();
        boolean all = s.isEmpty() || s.equalsIgnoreCase("ALL");
        return J.slice(u.orders.stream().filter(o -> all || s.equalsIgnoreCase(J.s(o, "orderStatus"))).toList(), page(q), PAGE);
    }

    private JsonObject order(Req q) {
        User u = q.user();
        expire(u);
        String id = q.need("id");
        return u.orders.stream().filter(o -> id.equals(J.s(o, "orderId")) || id.equals(J.s(o, "orderNo"))).findFirst()
                .orElseThrow(() -> new ApiError("006001", "订单不存在"));
    }

    private static Object move(JsonObject order, String from, String to) {
        if (!from.equals(J.s(order, "orderStatus"))) throw new ApiError("006002", "当前订单状态不能进行此操作");
        order.addProperty("orderStatus", to);
        return J.o("orderId", order.get("orderId"), "orderStatus", to);
    }

    /** OrderInfo{commodities, orderAddress, orderDetail, packages}. */
    private Object info(JsonObject o) {
        JsonObject addr = st.seed("mall").getAsJsonObject("address");
        addr.add("orderId", o.get("orderId"));
        String status = J.s(o, "orderStatus");
        JsonArray packages = new JsonArray();
        if (SHIPPED.contains(status)) packages.add(J.o("packageId", "P" + J.s(o, "orderId"), "expressName", "同城快递", "trackingNo", "T" + J.s(o, "orderId")));
        JsonObject detail = J.put(J.pick(o, "orderId", "orderNo", "orderStatus", "orderType", "expiredTime", "discountAmount", "totalAmount", "totalIntegral",
                "createTime", "shopId", "payType"), "commodityAmount", o.get("orderAmount"), "shopName", null, "coinDeductAmount", null, "postage", 0,
                "payTime", SHIPPED.contains(status) || status.equals("WAIT_SHIPPING") ? o.get("createTime") : null);
        return J.o("commodities", o.get("commodities"), "orderAddress", addr, "orderDetail", detail, "packages", packages);
    }

    private static List<JsonObject> lines(User u, Set<String> statuses) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : u.orders) {
            if (!statuses.contains(J.s(o, "orderStatus"))) continue;
            o.getAsJsonArray("commodities").forEach(l -> {
                JsonObject c = l.getAsJsonObject().deepCopy();
                c.add("orderId", o.get("orderId"));
                list.add(c);
            });
        }
        return list;
    }

    /** applicationReturnType (the key the app sends; applicationStatus also accepted): PROCESSING, RECORDING, or absent for all. */
    private Object applications(Req q) {
        String kind = q.str("applicationReturnType", q.str("applicationStatus", "")).trim().toUpperCase();
        return J.slice(q.user().applications.stream().filter(a -> switch (kind) {
            case "PROCESSING" -> !CLOSED.contains(J.s(a, "applicationStatus"));
            case "RECORDING" -> CLOSED.contains(J.s(a, "applicationStatus"));
            default -> true;
        }).toList(), page(q), PAGE);
    }
}
