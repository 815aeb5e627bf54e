// Part of the stand-in for the app's backend API (used by runs and tests because the real server can't be had).
package stubserver;

import com.google.gson.*;

import java.util.*;

/**
 * The calls only the older shop, battery and money screens make: battery detail, rent/swap and
 * return, the battery's power switch, deposit settings (battery and e-bike) with payment and
 * refund, instalment packages, claimable coupons, the balance log and the package/swap records.
 * Same users and state as the other calls: deposits land in the account's pledge/insurance,
 * packages in the user's packages, payments in the shared payment list. WX/ZFB orders stay unpaid
 * (no provider confirms them here); BALANCE is settled at once.
 */
final class OldShopPayApi {
    private final State st;
    /** Per user: settingId -> refund state ("0" under review), the e-bike deposit paid, instalment orders, swaps. */
    private final Map<Integer, Map<Integer, String>> refunds = new HashMap<>();
    private final Set<Integer> ebikePaid = new HashSet<>();
    private final Map<Integer, List<JsonObject>> stageOrders = new HashMap<>(), swaps = new HashMap<>();
    /** Battery codes lying in each shop, by shopId. */
    private final Map<Integer, List<JsonObject>> stock = new HashMap<>();

    OldShopPayApi(Router r, State st) {
        this.st = st;
        st.onReset.add(this::reset);
        st.onNewUser.add(u -> {
            // A seed may give insuranceTimeStr as the server sends it; else it follows the insurance.
            JsonElement seeded = u.account.get("insuranceTimeStr");
            u.account.addProperty("insuranceTimeStr", "0");
            u.account.addProperty("isNewUser", 1);
            if (J.d(u.account, "insurance") > 0) insure(u, 0);
            if (seeded != null) u.account.add("insuranceTimeStr", seeded);
        });
        r.get("/v1/front/batteryDetail", this::batteryDetail);
        r.post("/v1/front/user/exchange", this::exchange);
        r.get("/v1/manager/battery/Power1", this::power);
        r.get("/v1/front/refund/battery", this::returnBattery);
        r.get("/v1/front/shop/isUserAppo", this::booking);
        r.get("/v1/front/user/combo", q -> {
            JsonObject p = currentPackage(q.user());
            return p == null ? null : J.o("comboId", p.get("comboId"), "comboName", p.get("comboName"), "comboType", 1, "expireTime", p.get("expireTime"));
        });
        r.get("/v1/front/newDepositAndinsurance", this::settings);
        r.post("/v1/front/user/newpledge", q -> payDeposit(q, q.dbl("price", Double.NaN)));
        r.post("/v1/front/user/batterypledge", q -> payDeposit(q, J.d(setting(q.num("settingId")), "pledgePrice")));
        r.get("/v1/front/user/pledge/refund", this::refund);
        r.post("/v1/front/user/PeriodizationCombo", this::firstPeriod);
        r.post("/v1/front/user/advanceRepayment", q -> repay(q, false));
        r.post("/v1/front/user/advanceAllRepayment", q -> repay(q, true));
        r.post("/v1/manager/stageOrder", this::stageOrder);
        r.get("/v1/front/coupon", q -> J.o("page", J.pager(claimable(), Math.max(1, q.num("pageNo", 1)), Math.max(1, q.num("pageSize", 10)))));
        r.get("/v1/front/get/coupon", this::claim);
        r.get("/v1/front/user/balance/log", this::balanceLog);
        r.get("/v1/front/electricity/order", q -> J.o("comboOrderList", paidPackages(q.user())));
        r.get("/v1/front/electricity/order/{userComboId}", q -> J.o("electricityOrderList", swaps(q.user()).stream()
                .filter(s -> J.i(s, "userComboId") == q.num("userComboId")).toList()));
    }

    /** Each shop's stock of each SKU is that many batteries, coded "S{shopId}-{sku}-{n}". */
    private void reset() {
        List.of(refunds, stageOrders, swaps, stock).forEach(Map::clear);
        ebikePaid.clear();
        for (JsonObject shop : st.shops) {
            List<JsonObject> here = new ArrayList<>();
            for (JsonElement e : shop.getAsJsonArray("skuList")) {
                JsonObject sku = e.getAsJsonObject();
                for (int n = 1; n <= J.i(sku, "num"); n++)
                    here.add(J.o("batteryCode", "S" + J.s(shop, "shopId") + "-" + J.s(sku, "skuName") + "-" + n, "sku", J.s(sku, "skuName")));
            }
            stock.put(J.i(shop, "shopId"), here);
        }
    }

    private JsonObject shop(int id) {
        return st.shops.stream().filter(s -> J.i(s, "shopId") == id).findFirst().orElseThrow(() -> new ApiError("004002", "门店不存在"));
    }

    /** The shop holding the battery and the battery, or null. */
    private Map.Entry<Integer, JsonObject> inStock(String code) {
        for (Map.Entry<Integer, List<JsonObject>> e : stock.entrySet())
            for (JsonObject b : e.getValue()) if (J.s(b, "batteryCode").equals(code)) return Map.entry(e.getKey(), b);
        return null;
    }

    private static JsonObject skuOf(JsonObject shop, String name) {
        for (JsonElement e : shop.getAsJsonArray("skuList")) if (J.s(e.getAsJsonObject(), "skuName").equals(name)) return e.getAsJsonObject();
        return null;
    }

    /** The package in use (paid, not expired), or null. */
    private static JsonObject currentPackage(User u) {
        for (int i = u.packages.size() - 1; i >= 0; i--) {
            JsonObject p = u.packages.get(i);
            JsonArray end = p.getAsJsonArray("expireTime");
            Calendar c = new GregorianCalendar(end.get(0).getAsInt(), end.get(1).getAsInt() - 1, end.get(2).getAsInt(), end.get(3).getAsInt(), end.get(4).getAsInt());
            if (J.i(p, "status") == 1 && c.getTimeInMillis() > System.currentTimeMillis()) return p;
        }
        return null;
    }

    /** ScanBatteryInfoBean: the battery (in a shop, or the caller's own) with the caller's deposit, insurance and package. */
    private Object batteryDetail(Req q) {
        User u = q.user();
        String code = q.need("batteryCode");
        Map.Entry<Integer, JsonObject> found = inStock(code);
        String sku;
        int shopId;
        if (found != null) {
            shopId = found.getKey();
            sku = J.s(found.getValue(), "sku");
        } else if (u.battery != null && code.equals(J.s(u.battery, "batteryCode"))) {
            shopId = u.battery.has("shopId") ? J.i(u.battery, "shopId") : J.i(st.shops.get(0), "shopId");
            sku = u.batterySku;
        } else throw new ApiError("003002", "电池不存在");
        JsonObject p = currentPackage(u);
        return J.o("pledge", u.account.get("pledge"), "insurance", u.account.get("insurance"), "comboId", p == null ? 0 : p.get("comboId"),
                "skuName", sku, "batteryCode", code, "shopEntity", J.pick(shop(shopId), "shopImg", "shopName", "province", "city", "area", "address"));
    }

    /** Rent (no battery yet) or swap (same SKU): the scanned battery becomes the caller's, the old one stays in that shop. */
    private Object exchange(Req q) {
        User u = q.user();
        String code = q.need("batteryCode");
        if (J.d(u.account, "pledge") <= 0) throw new ApiError("003003", "押金未缴纳");
        JsonObject pack = currentPackage(u);
        if (pack == null) throw new ApiError("003004", "套餐未购买");
        Map.Entry<Integer, JsonObject> found = inStock(code);
        if (found == null) throw new ApiError("003002", "电池不存在或已被租用");
        int shopId = found.getKey();
        JsonObject shop = shop(shopId), taken = found.getValue();
        String sku = J.s(taken, "sku");
        if (u.batterySku != null && !u.batterySku.equals(sku)) throw new ApiError("004005", "您当前的电池规格是" + u.batterySku + "，不能更换其他电池型号");
        if (u.battery != null && "1".equals(J.s(u.battery, "status"))) throw new ApiError("003005", "电池退还审核中");
        List<JsonObject> here = stock.get(shopId);
        here.remove(taken);
        JsonObject sk = skuOf(shop, sku);
        if (u.battery != null) here.add(J.o("batteryCode", J.s(u.battery, "batteryCode"), "sku", sku));
        else sk.addProperty("num", J.i(sk, "num") - 1);
        if (u.booking != null && J.i(u.booking, "shopId") == shopId && sku.equals(J.s(u.booking, "skuName"))) {
            sk.addProperty("num", J.i(sk, "num") + 1);
            u.booking = null;
        }
        long now = System.currentTimeMillis();
        JsonObject b = J.o("batteryCode", code, "batteryStatus", "0", "lat", shop.get("lat"), "lng", shop.get("lng"),
                "totalElectricQuantity", "100", "voltage", u.battery == null ? "51.6" : J.s(u.battery, "voltage"));
        double range = u.rangeKm > 0 ? u.rangeKm : 60;
        st.giveBattery(u, J.put(b, "sku", sku, "rangeKm", range, "mileageKm", range, "leaseDays", 0));
        u.battery.addProperty("shopId", shopId);
        u.battery.addProperty("power", "DISABLE");
        swaps(u).add(J.o("newBatteryCode", code, "shopName", shop.get("shopName"), "createTime", J.date(now), "userComboId", pack.get("userComboId")));
        return "租电成功";
    }

    private List<JsonObject> swaps(User u) {
        return swaps.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    /** Switches the caller's battery on (ENABLE) or off. */
    private Object power(Req q) {
        User u = q.user();
        String code = q.need("batteryId"), status = q.need("status");
        if (u.battery == null || !code.equals(J.s(u.battery, "batteryCode"))) throw new ApiError("003002", "电池不存在");
        u.battery.addProperty("power", status);
        return status;
    }

    /** A request to return the caller's battery at a shop; the battery shows status "1" until reviewed. */
    private Object returnBattery(Req q) {
        User u = q.user();
        String code = q.need("batterycode");
        shop(q.num("shopid"));
        if (u.battery == null || !code.equals(J.s(u.battery, "batteryCode"))) throw new ApiError("003002", "电池不存在");
        if ("1".equals(J.s(u.battery, "status"))) throw new ApiError("003005", "电池退还审核中");
        u.battery.addProperty("status", "1");
        u.battery.addProperty("returnShopId", q.num("shopid"));
        return "退还申请已提交，请等待审核";
    }

    /** QuesyYuyueBean: the shop of the caller's booking still held and when its hold ends ("yyyy-MM-dd HH:mm"). */
    private Object booking(Req q) {
        User u = q.user();
        if (u.booking == null || ShopApi.left(u.booking) <= 0) throw new ApiError("004002", "您当前没有预约");
        return J.o("shopId", u.booking.get("shopId"),
                "appoTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(u.booking.get("at").getAsLong() + ShopApi.HOLD_SECONDS * 1000L)));
    }

    /** Seed "depositSettings": setting1 the battery deposit with insurance, setting2 the e-bike deposit. */
    private JsonObject setting(int id) {
        return st.seedEntry("depositSettings", "settingId", String.valueOf(id), "005005", "押金类型不存在");
    }

    /** YaJinBaoxianBean: both settings, with isBuy ("true"/"false") and status ("0" refund under review, else "1"). */
    private Object settings(Req q) {
        User u = q.user();
        JsonArray all = st.seedList("depositSettings");
        JsonObject s1 = all.get(0).getAsJsonObject(), s2 = all.get(1).getAsJsonObject();
        Map<Integer, String> r = refunds.getOrDefault(u.id, Map.of());
        J.put(s1, "isBuy", String.valueOf(J.d(u.account, "pledge") > 0), "status", r.getOrDefault(J.i(s1, "settingId"), "1"));
        J.put(s2, "isBuy", String.valueOf(ebikePaid.contains(u.id)), "status", r.getOrDefault(J.i(s2, "settingId"), "1"));
        return J.o("setting1", s1, "setting2", s2);
    }

    private static String payType(Req q) {
        String t = q.need("payType").toUpperCase();
        if (!Set.of("BALANCE", "WX", "ZFB").contains(t)) throw new ApiError("005001", "不支持的支付方式: " + t);
        return t;
    }

    /** An order in the shared payment list; BALANCE is taken from the balance at once (or refused). */
    private JsonObject order(User u, String kind, String subject, double price, String payType) {
        boolean settled = payType.equals("BALANCE");
        if (settled && u.balance() < price) throw new ApiError("005006", "余额不足，请先充值");
        if (settled) u.account.addProperty("balance", J.round2(u.balance() - price));
        JsonObject o = J.o("orderNo", st.orderNo(kind.substring(0, 1)), "kind", kind, "subject", subject, "userId", u.id,
                "price", J.round2(price), "payType", payType, "status", settled ? "PAID" : "UNPAID", "createTime", J.date(System.currentTimeMillis()));
        st.payments.add(o);
        return o;
    }

    /** PayResponse/PayPackageResponse data: the order string for ZFB, the Wxbody for WX, neither for BALANCE. */
    private JsonObject bodies(JsonObject order) {
        String payType = J.s(order, "payType");
        if (payType.equals("BALANCE")) return J.o("alibody", "", "wxbody", null);
        JsonObject pay = st.seed("pay");
        String orderNo = J.s(order, "orderNo"), ts = String.valueOf(System.currentTimeMillis() / 1000), sign = st.random("0123456789ABCDEF", 64);
        if (payType.equals("ZFB"))
            return J.o("alibody", "app_id=" + J.s(pay, "aliAppId") + "&out_trade_no=" + orderNo + "&total_amount=" + String.format(Locale.ROOT, "%.2f", J.d(order, "price")) + "&timestamp=" + ts + "&sign=" + sign, "wxbody", null);
        return J.o("alibody", "", "wxbody", J.o("appId", pay.get("wxAppId"), "nonceStr", st.random("abcdefghijklmnopqrstuvwxyz0123456789", 32),
                "packageValue", "Sign=WXPay", "partnerId", pay.get("partnerId"), "prepayId", "prepay" + orderNo, "sign", sign, "timeStamp", ts));
    }

    /**
     * A deposit of the given setting: setting1 adds its pledge (and its insurance when the price covers
     * both), setting2 marks the e-bike deposit paid and adds its pledge. Settled only by BALANCE.
     */
    private Object payDeposit(Req q, double price) {
        User u = q.user();
        JsonObject s = setting(q.num("settingId"));
        if (!(price > 0)) throw new ApiError("005002", "金额不正确");
        JsonObject order = order(u, "PLEDGE", "押金", price, payType(q));
        if (J.s(order, "status").equals("PAID")) {
            u.account.addProperty("pledge", J.round2(J.d(u.account, "pledge") + J.d(s, "pledgePrice")));
            if (J.i(s, "settingId") == 2) ebikePaid.add(u.id);
            else if (price >= J.d(s, "pledgePrice") + J.d(s, "insurancePrice")) insure(u, J.d(s, "insurancePrice"));
            refunds.getOrDefault(u.id, new HashMap<>()).remove(J.i(s, "settingId"));
        }
        return bodies(order);
    }

    /** Insurance runs a year from payment; insuranceTimeStr is the days left. */
    static void insure(User u, double amount) {
        u.account.addProperty("insurance", J.round2(J.d(u.account, "insurance") + amount));
        u.account.add("insuranceTime", J.date(System.currentTimeMillis() + 365 * State.DAY));
        u.account.addProperty("insuranceTimeStr", "365");
    }

    /** Refund of the battery (type 1) or e-bike (type 2) deposit: put under review. */
    private Object refund(Req q) {
        User u = q.user();
        int type = q.num("type");
        setting(type);
        boolean paid = type == 1 ? J.d(u.account, "pledge") > 0 : ebikePaid.contains(u.id);
        if (!paid) throw new ApiError("005007", "您还没有缴纳该押金");
        if (type == 1 && u.battery != null && !"1".equals(J.s(u.battery, "status"))) throw new ApiError("005008", "请先退还电池");
        Map<Integer, String> r = refunds.computeIfAbsent(u.id, k -> new HashMap<>());
        if ("0".equals(r.get(type))) throw new ApiError("005009", "退款审核中");
        r.put(type, "0");
        return "退款申请已提交，请等待审核";
    }

    /** A combo on sale by id (seed "combos", closeStatus 0). */
    private JsonObject combo(int id) {
        JsonObject m = st.seedEntry("combos", "comboId", String.valueOf(id), "005003", "套餐不存在或已下架");
        if (J.i(m, "closeStatus") != 0) throw new ApiError("005003", "套餐不存在或已下架");
        return m;
    }

    /** First period of an instalment combo: the package for all periods, paid one period at a time. */
    private Object firstPeriod(Req q) {
        User u = q.user();
        JsonObject m = combo(q.num("comboId"));
        if (!m.has("isStages") || J.i(m, "isStages") != 1) throw new ApiError("005010", "该套餐不支持分期");
        JsonObject order = order(u, "COMBO", J.s(m, "comboName"), J.d(m, "everyPrice"), payType(q));
        if (J.s(order, "status").equals("PAID")) {
            long now = System.currentTimeMillis();
            int days = J.i(m, "numberDays") * J.i(m, "periods");
            u.packages.add(J.o("comboId", m.get("comboId"), "comboName", m.get("comboName"), "comboOrderNo", order.get("orderNo"), "createTime", J.date(now),
                    "expireTime", J.date(now + days * State.DAY), "status", 1, "userComboId", st.nextId(), "userId", u.id, "validity", days));
            stageOrders.computeIfAbsent(u.id, k -> new ArrayList<>()).add(J.o("orderId", st.nextId(), "userId", u.id, "comboId", m.get("comboId"),
                    "orderNum", order.get("orderNo"), "createTime", J.date(now), "currentPeriods", 1, "orderStatus", "PAYING", "payType", order.get("payType")));
        }
        return bodies(order);
    }

    private JsonObject stage(User u, int comboId) {
        List<JsonObject> list = stageOrders.getOrDefault(u.id, List.of());
        for (int i = list.size() - 1; i >= 0; i--) if (J.i(list.get(i), "comboId") == comboId) return list.get(i);
        return null;
    }

    /** Pays the next period, or all periods left. */
    private Object repay(Req q, boolean all) {
        User u = q.user();
        JsonObject m = combo(q.num("comboId")), o = stage(u, q.num("comboId"));
        if (o == null) throw new ApiError("005011", "没有分期订单");
        int left = J.i(m, "periods") - J.i(o, "currentPeriods");
        if (left <= 0) throw new ApiError("005012", "分期已还清");
        int n = all ? left : 1;
        JsonObject order = order(u, "COMBO", J.s(m, "comboName") + "分期还款", J.d(m, "everyPrice") * n, payType(q));
        if (J.s(order, "status").equals("PAID")) {
            o.addProperty("currentPeriods", J.i(o, "currentPeriods") + n);
            if (n == left) o.addProperty("orderStatus", "PAID");
        }
        return bodies(order);
    }

    /** OrderInfoBean: the instalment combo and the caller's order for it. */
    private Object stageOrder(Req q) {
        JsonObject o = stage(q.user(), q.num("comboId"));
        if (o == null) throw new ApiError("005011", "没有分期订单");
        return J.o("combo", combo(q.num("comboId")), "order", o);
    }

    /** Seed "claimCoupons": {couponId, money, meetMoney, validity (days after claiming), content, comboName, type, isNewUser}. */
    private List<JsonObject> claimable() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.seedList("claimCoupons")) {
            JsonObject c = e.getAsJsonObject();
            J.put(c, "fixedindate", null, "indate", new JsonArray());
            list.add(c);
        }
        return list;
    }

    /** Claims a coupon: it joins the caller's coupons, valid for its days; one unused copy at a time. */
    private Object claim(Req q) {
        User u = q.user();
        int id = q.num("couponid");
        JsonObject c = claimable().stream().filter(x -> J.i(x, "couponId") == id).findFirst().orElseThrow(() -> new ApiError("005013", "优惠券不存在"));
        if (c.get("isNewUser").getAsBoolean() && J.i(u.account, "isNewUser") == 0) throw new ApiError("005014", "新用户专属优惠劵");
        for (JsonObject held : u.coupons)
            if (J.i(held.getAsJsonObject("couponEntity"), "couponId") == id && J.i(held, "status") == 0) throw new ApiError("005015", "您已领取过该优惠券");
        JsonObject entity = J.pick(c, "couponId", "money", "meetMoney", "content", "comboName", "type");
        entity.add("indate", J.date(System.currentTimeMillis() + J.i(c, "validity") * State.DAY));
        entity.add("validity", c.get("validity"));
        u.coupons.add(J.o("couponId", st.nextId(), "userId", u.id, "status", 0, "isSelect", false, "couponEntity", entity));
        return "领取成功";
    }

    /** TransRecordBean: the caller's paid BALANCE payments (out) and paid top-ups (in) of the month "yyyy-MM" or "yyyy-M". */
    private Object balanceLog(Req q) {
        User u = q.user();
        String[] ym = q.need("createTime").split("-");
        int year = Integer.parseInt(ym[0]), month = Integer.parseInt(ym[1]);
        double in = 0, out = 0;
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject p : st.payments) {
            JsonArray at = p.getAsJsonArray("createTime");
            if (J.i(p, "userId") != u.id || !"PAID".equals(J.s(p, "status")) || at.get(0).getAsInt() != year || at.get(1).getAsInt() != month) continue;
            boolean topUp = "RECHARGE".equals(J.s(p, "kind"));
            if (!topUp && !"BALANCE".equals(J.s(p, "payType"))) continue;
            double price = J.d(p, "price");
            if (topUp) in += price;
            else out += price;
            records.add(0, J.o("createTime", at, "title", p.get("subject"), "money", topUp ? "+" + price : "-" + price));
        }
        return J.o("disburse", J.round2(out), "income", J.round2(in), "list", J.pager(records, Math.max(1, q.num("pageNo", 1)), Math.max(1, q.num("pageSize", 10))));
    }

    /** The caller's paid packages as ComboOrderList rows. */
    private static List<JsonObject> paidPackages(User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : u.packages) if (J.i(p, "status") == 1) list.add(0, J.pick(p, "comboOrderNo", "comboName", "createTime", "userComboId", "comboId"));
        return list;
    }
}
