// Part of the stand-in for the app's backend API (used by runs and tests because the real server can't be had).
package stubserver;

import com.google.gson.*;

import java.net.*;
import java.nio.charset.*;
import java.util.*;

/**
 * Top-ups, deposit and insurance, battery-swap packages and coupons. Orders paid by WX/ZFB stay unpaid
 * (no payment provider confirms them here); BALANCE purchases are settled at once.
 */
final class PayApi {
    private final State st;

    PayApi(Router r, State st) {
        this.st = st;
        st.onNewUser.add(this::giveCoupons);
        r.post("/v1/front/user/recharge", q -> pay(q, "RECHARGE", "余额充值"));
        r.post("/v1/front/user/pledge", q -> pay(q, "PLEDGE", "押金"));
        r.post("/v1/front/user/insurance", q -> pay(q, "INSURANCE", "保险"));
        r.get("/v1/front/depositAndinsurance", q -> {
            JsonObject d = st.seed("deposit");
            d.add("createTime", J.date(st.started - 30 * State.DAY));
            return d;
        });
        r.get("/v1/front/combo", q -> J.pager(combos(), page(q, "pageNo"), page(q, "pageSize")));
        r.get("/v1/front/user/coupon", this::coupons);
        r.post("/v1/front/user/combo", this::buyCombo);
    }

    private static int page(Req q, String key) {
        return Math.max(1, q.num(key, key.equals("pageNo") ? 1 : 10));
    }

    /** Seed coupons: {couponId, money, meetMoney, days (negative = expired), content, comboName, type}; status 0 usable, 1 used, 2 expired. */
    private void giveCoupons(User u) {
        long now = System.currentTimeMillis();
        for (JsonElement e : st.seedList("coupons")) {
            JsonObject entity = e.getAsJsonObject();
            int days = entity.remove("days").getAsInt();
            entity.add("indate", J.date(now + days * State.DAY));
            entity.addProperty("validity", Math.abs(days));
            u.coupons.add(J.o("couponId", st.nextId(), "userId", u.id, "status", days < 0 ? 2 : 0, "isSelect", false, "couponEntity", entity));
        }
    }

    private Object coupons(Req q) {
        return J.pager(q.user().coupons, page(q, "pageNo"), page(q, "pageSize"));
    }

    /** The Meals on sale (closeStatus 0). */
    private List<JsonObject> combos() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.seedList("combos")) {
            JsonObject m = e.getAsJsonObject();
            m.add("createTime", J.date(st.started - 60 * State.DAY));
            m.addProperty("select", false);
            if (J.i(m, "closeStatus") == 0) list.add(m);
        }
        return list;
    }

    private static String payType(Req q, Set<String> allowed) {
        String t = q.need("payType").toUpperCase();
        if (!allowed.contains(t)) throw new ApiError("005001", "不支持的支付方式: " + t);
        return t;
    }

    private JsonObject order(User u, String kind, String subject, double price, String payType, String status) {
        JsonObject o = J.o("orderNo", st.orderNo(kind.substring(0, 1)), "kind", kind, "subject", subject, "userId", u.id,
                "price", J.round2(price), "payType", payType, "status", status, "createTime", J.date(System.currentTimeMillis()));
        st.payments.add(o);
        return o;
    }

    private Object pay(Req q, String kind, String subject) {
        User u = q.user();
        double price = q.dbl("price", kind.equals("INSURANCE") ? J.d(st.seed("deposit"), "insurancePrice") : Double.NaN);
        if (!(price > 0 && price <= 1_000_000)) throw new ApiError("005002", "金额不正确");
        String payType = payType(q, Set.of("WX", "ZFB"));
        return bodies(order(u, kind, subject, price, payType, "UNPAID"), payType);
    }

    /** Recharge{alibody, wxbody}: the order string for ZFB, or the Wxbody for WX; the other one empty. */
    private JsonObject bodies(JsonObject order, String payType) {
        JsonObject pay = st.seed("pay");
        String orderNo = J.s(order, "orderNo"), ts = String.valueOf(System.currentTimeMillis() / 1000);
        // The sign is 64 random hex characters, computed from neither the order fields nor any key
        // as a real payment signature is, so these bodies carry no valid signature.
        String nonce = st.random("abcdefghijklmnopqrstuvwxyz0123456789", 32), sign = st.random("0123456789ABCDEF", 64);
        if (payType.equals("ZFB")) {
            return J.o("alibody", "app_id=" + J.s(pay, "aliAppId") + "&out_trade_no=" + orderNo + "&total_amount=" + String.format("%.2f", J.d(order, "price"))
                    + "&subject=" + URLEncoder.encode(J.s(order, "subject"), StandardCharsets.UTF_8) + "&timestamp=" + ts + "&sign=" + sign, "wxbody", null);
        }
        return J.o("alibody", "", "wxbody", J.o("appId", pay.get("wxAppId"), "nonceStr", nonce, "packageValue", "Sign=WXPay",
                "partnerId", pay.get("partnerId"), "prepayId", "prepay" + orderNo, "sign", sign, "timeStamp", ts));
    }

    /** RechargeCombo{alibody, wxbody, balancebody{msg, success, userComboEntity}}. */
    private Object buyCombo(Req q) {
        User u = q.user();
        int comboId = q.num("comboId");
        String payType = payType(q, Set.of("BALANCE", "WX", "ZFB"));
        JsonObject combo = combos().stream().filter(m -> J.i(m, "comboId") == comboId).findFirst()
                .orElseThrow(() -> new ApiError("005003", "套餐不存在或已下架"));
        double price = J.d(combo, "price");
        // couponid: a money-off coupon, purposeId: a voucher (older screens); each by the held coupon's id or,
        // as the older screens send it, by the id of an unused coupon's terms (couponEntity.couponId).
        List<JsonObject> used = new ArrayList<>();
        for (String key : new String[]{"couponid", "purposeId"}) {
            String couponId = q.str(key, "").trim();
            if (couponId.isEmpty()) continue;
            JsonObject coupon = u.coupons.stream().filter(c -> J.s(c, "couponId").equals(couponId)
                    || J.i(c, "status") == 0 && couponId.equals(J.s(c.getAsJsonObject("couponEntity"), "couponId"))).findFirst().orElse(null);
            JsonObject entity = coupon == null ? null : coupon.getAsJsonObject("couponEntity");
            if (entity == null || J.i(coupon, "status") != 0 || price < J.d(entity, "meetMoney")) throw new ApiError("005004", "优惠券不可用");
            price = Math.max(0, price - J.d(entity, "money"));
            used.add(coupon);
        }
        price = J.round2(price);
        long now = System.currentTimeMillis();
        int validity = J.i(combo, "validity");
        boolean settled = payType.equals("BALANCE") && u.balance() >= price;
        JsonObject order = order(u, "COMBO", J.s(combo, "comboName"), price, payType, settled ? "PAID" : "UNPAID");
        JsonObject entity = J.o("comboId", comboId, "comboName", combo.get("comboName"), "comboOrderNo", order.get("orderNo"),
                "createTime", J.date(now), "expireTime", J.date(now + validity * State.DAY), "status", settled ? 1 : 0,
                "userComboId", settled ? st.nextId() : 0, "userId", u.id, "validity", validity);
        if (settled) {
            u.account.addProperty("balance", J.round2(u.balance() - price));
            used.forEach(c -> c.addProperty("status", 1));
            u.packages.add(entity);
        }
        if (payType.equals("BALANCE")) {
            if (!settled) order.addProperty("status", "REFUSED");
            return J.o("alibody", "", "wxbody", null, "balancebody", J.o("msg", settled ? "购买成功" : "余额不足，请先充值", "success", settled, "userComboEntity", entity));
        }
        JsonObject bodies = bodies(order, payType);
        bodies.add("balancebody", J.o("msg", "订单已创建，请完成支付", "success", false, "userComboEntity", entity));
        return bodies;
    }
}
