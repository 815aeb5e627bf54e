// Part of the stand-in for the app's backend API (used by runs and tests because the real server can't be had).
package stubserver;

import com.google.gson.*;

import java.text.SimpleDateFormat;
import java.util.*;

/**
 * The calls only the older screens make: sign-in by password, registration with a real name,
 * password reset, the real-name check, the home page, banners, weather, the current booking and
 * package, the agreements, an activity, the notices (their unread count is the account's unReadNum), and
 * log-out. Same users and state as the other calls.
 */
final class OldApi {
    private static final String ID_CARD_18 = "[1-9]\\d{5}[1-9]\\d{3}(0\\d|1[0-2])([0-2]\\d|3[01])\\d{3}[0-9Xx]";
    private final State st;
    private final AuthApi auth;
    /** Password by phone; seed "passwords" gives the first ones. */
    private final Map<String, String> passwords = new HashMap<>();
    /** Each user's notices (seed "notices", unread at first), by user id. */
    private final Map<Integer, List<JsonObject>> notices = new HashMap<>();

    OldApi(Router r, State st, AuthApi auth) {
        this.st = st;
        this.auth = auth;
        st.onNewUser.add(this::giveNotices);
        st.onReset.add(() -> {
            passwords.clear();
            notices.clear();
            if (st.seed.has("passwords")) st.seed("passwords").entrySet().forEach(e -> passwords.put(e.getKey(), e.getValue().getAsString()));
        });
        r.post("/v1/front/password/login", this::passwordLogin);
        r.post("/v1/front/register", this::register);
        r.get("/v1/front/reset/password", this::resetPassword);
        r.post("/v1/front/user/auth/card", this::authCard);
        r.post("/v1/front/userthree/newRegister", this::threeRegister);
        r.get("/v1/front/index", this::index);
        r.get("/v1/front/user/bannerList", q -> st.seed("mall").get("banners"));
        r.get("/v1/front/get/weather", q -> J.pick(weather(q), "weather", "temp", "wid"));
        r.get("/v1/front/get/weatherList", q -> J.o("city", q.need("city"), "future", weather(q).get("future")));
        r.get("/v1/front/agreement", this::agreement);
        r.get("/v1/front/user/noticity", q -> {
            List<JsonObject> mine = notices.get(q.user().id);
            return J.o("total", unread(mine), "userNoticityList", mine);
        });
        r.get("/v1/front/user/noticity/change", q -> {
            notice(q, "usernoticityid").addProperty("status", 1);
            return count(q.user());
        });
        r.post("/v1/front/delNoticity", q -> {
            notices.get(q.user().id).remove(notice(q, "userNoticityId"));
            return count(q.user());
        });
        r.get("/v1/front/rapidDetial", q -> {
            JsonObject n = st.seedEntry("notices", "rapidViewId", q.need("rapidViewId"), "007002", "公告不存在");
            return J.o("url", "", "title", n.get("title"), "context", n.get("context"));
        });
        r.get("/v1/front/activityDetali", q -> {
            JsonObject a = st.seedEntry("activities", "activityid", q.need("activityid"), "007004", "活动不存在");
            return J.o("url", "", "content", a.get("content"), "activityDetail", a.get("activityDetail"));
        });
        r.get("/v1/front/user/logout", q -> {
            q.user();
            st.tokens.remove(q.token);
            return null;
        });
    }

    /** A new account gets every seed notice, unread; its unReadNum counts them. */
    private void giveNotices(User u) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : st.seedList("notices")) {
            JsonObject n = e.getAsJsonObject();
            mine.add(J.o("usernoticityid", st.nextId(), "userId", u.id, "noticityId", n.get("rapidViewId"), "noticityTitle", n.get("title"),
                    "noticitycontext", n.get("context"), "status", 0, "createTime", J.date(st.started), "alarm", null));
        }
        notices.put(u.id, mine);
        count(u);
    }

    private static int unread(List<JsonObject> mine) {
        return (int) mine.stream().filter(n -> J.i(n, "status") == 0).count();
    }

    /** Writes the unread count into the account; returns it. */
    private Object count(User u) {
        int n = unread(notices.get(u.id));
        u.account.addProperty("unReadNum", String.valueOf(n));
        return n;
    }

    private JsonObject notice(Req q, String key) {
        String id = q.need(key);
        return notices.get(q.user().id).stream().filter(n -> J.s(n, "usernoticityid").equals(id)).findFirst()
                .orElseThrow(() -> new ApiError("007003", "消息不存在"));
    }

    private Object passwordLogin(Req q) {
        String phone = q.need("phone");
        User u = st.phones.get(phone);
        if (u == null || !q.need("password").equals(passwords.get(phone))) throw new ApiError("001005", "手机号或密码错误");
        return st.login(u, false);
    }

    /** Name and ID card number checked together (here: a name and a well-formed 18-character number). */
    private static void checkIdentity(String name, String idNo) {
        if (name.isBlank() || !idNo.matches(ID_CARD_18)) throw new ApiError("001007", "姓名与身份证号码不匹配");
    }

    private static void setIdentity(User u, String name, String idNo) {
        u.account.addProperty("realName", name);
        u.account.addProperty("idCard", idNo.substring(0, 4) + "*".repeat(10) + idNo.substring(14));
        u.account.addProperty("isAuth", 1);
    }

    private Object register(Req q) {
        String phone = q.need("phone"), name = q.str("name", ""), idNo = q.str("idNo", "");
        auth.checkCode(phone, q.need("code"));
        if (st.phones.containsKey(phone)) throw new ApiError("001006", "该手机号已注册");
        checkIdentity(name, idNo);
        String invitation = q.str("invitation", "").trim();
        if (!invitation.isEmpty() && st.byShareCode(invitation) == null) throw new ApiError("001004", "邀请码不存在");
        User u = st.createUser(phone, invitation.toUpperCase(), null);
        setIdentity(u, name, idNo);
        passwords.put(phone, q.need("password"));
        return st.login(u, true);
    }

    private Object resetPassword(Req q) {
        String phone = q.need("phone");
        auth.checkCode(phone, q.need("code"));
        if (!st.phones.containsKey(phone)) throw new ApiError("001008", "该手机号未注册");
        passwords.put(phone, q.need("password"));
        return "密码修改成功";
    }

    /** Checks the pair; a signed-in caller's account takes it as its real name. */
    private Object authCard(Req q) {
        String name = q.str("name", ""), idNo = q.str("idNo", "");
        checkIdentity(name, idNo);
        User u = q.userOrNull();
        if (u != null) setIdentity(u, name, idNo);
        return "认证成功";
    }

    /** Binds the third-party identity to the phone (as userthree/register) and takes the real name. */
    private Object threeRegister(Req q) {
        String name = q.str("name", ""), idNo = q.str("idNo", "");
        checkIdentity(name, idNo);
        JsonObject account = (JsonObject) auth.threeRegister(q);
        setIdentity(st.users.get(J.i(account, "userId")), name, idNo);
        return account;
    }

    /** HomePageBean: notices, the package in use (or null) and the battery (charge as a fraction, or null). */
    private Object index(Req q) {
        User u = q.user();
        JsonObject battery = null;
        if (u.battery != null) {
            battery = J.pick(u.battery, "batteryCode", "totalElectricQuantity", "voltage");
            battery.addProperty("leftElectricQuantity", String.format(Locale.ROOT, "%.2f", Double.parseDouble(J.s(u.battery, "leftElectricQuantity")) / 100));
        }
        return J.o("noticity", st.seedList("notices"), "combo", currentPackage(u), "battery", battery);
    }

    /** The newest paid package that has not expired, as {comboId, comboName, comboType, expireTime}; else null. */
    private JsonObject currentPackage(User u) {
        for (int i = u.packages.size() - 1; i >= 0; i--) {
            JsonObject p = u.packages.get(i);
            JsonArray end = p.getAsJsonArray("expireTime");
            Calendar c = new GregorianCalendar(end.get(0).getAsInt(), end.get(1).getAsInt() - 1, end.get(2).getAsInt(), end.get(3).getAsInt(), end.get(4).getAsInt());
            if (J.i(p, "status") == 1 && c.getTimeInMillis() > System.currentTimeMillis())
                return J.o("comboId", p.get("comboId"), "comboName", p.get("comboName"), "comboType", 1, "expireTime", end);
        }
        return null;
    }

    /** The seed's weather of a city, named with or without "市" (太原市 or 太原). */
    private JsonObject weather(Req q) {
        JsonObject all = st.seed("weather");
        String city = q.need("city").replace("市", "");
        if (!all.has(city)) throw new ApiError("006001", "暂无该城市的天气");
        return all.getAsJsonObject(city);
    }

    private Object agreement(Req q) {
        JsonObject all = st.seed("agreements");
        String key = q.need("configKey");
        if (!all.has(key)) throw new ApiError("007001", "协议不存在");
        return all.getAsJsonObject(key);
    }
}
