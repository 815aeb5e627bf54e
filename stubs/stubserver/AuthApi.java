// Part of the stand-in for the app's backend API (used by runs and tests because the real server can't be had).
package stubserver;

/** Sign-in by SMS code or third-party identity, the account, the rider flag and the push registration. */
final class AuthApi {
    private static final long CODE_VALID_MS = 5 * 60_000, RESEND_MS = 60_000;
    private final State st;

    AuthApi(Router r, State st) {
        this.st = st;
        r.get("/v1/front/common/code", this::sendCode);
        r.post("/v1/front/code/login", this::codeLogin);
        r.get("/v1/front/user", q -> q.user().account);
        r.put("/v1/front/update/rider", this::rider);
        r.post("/v1/front/userthree/login", this::threeLogin);
        r.post("/v1/front/userthree/register", this::threeRegister);
        r.post("/v1/front/user/push", q -> q.user().push = J.o("registrationId", q.need("registrationId"),
                "type", q.str("type", "ANDROID"), "pushType", q.str("pushType", "JPUSH")));
    }

    private static String phone(Req q) {
        String phone = q.need("phone");
        if (!phone.matches("1[3-9]\\d{9}")) throw new ApiError("001001", "请输入正确的手机号");
        return phone;
    }

    /** A 6-digit code, valid 5 minutes; asking again within 60 s is refused and the earlier code stays valid. */
    private Object sendCode(Req q) {
        String phone = phone(q);
        long now = System.currentTimeMillis();
        State.Sms last = st.sms.get(phone);
        if (last != null && now - last.at() < RESEND_MS) throw new ApiError("001002", "验证码已发送，请稍后再试");
        String code = st.random("0123456789", 6);
        st.sms.put(phone, new State.Sms(code, now));
        System.out.println("[stub-server] SMS to " + phone + " (" + q.str("chekType", "LOGIN") + "): verification code " + code);
        return "验证码已发送";
    }

    void checkCode(String phone, String code) {
        State.Sms s = st.sms.get(phone);
        if (s == null || System.currentTimeMillis() - s.at() > CODE_VALID_MS) throw new ApiError("001003", "验证码已过期，请重新获取");
        if (!s.code().equals(code)) throw new ApiError("001003", "验证码错误");
    }

    private User userFor(String phone, String invcode) {
        User u = st.phones.get(phone);
        if (u != null) return u;
        if (!invcode.isEmpty() && st.byShareCode(invcode) == null) throw new ApiError("001004", "邀请码不存在");
        return st.createUser(phone, invcode.toUpperCase(), null);
    }

    private Object codeLogin(Req q) {
        String phone = phone(q);
        checkCode(phone, q.need("code"));
        boolean first = !st.phones.containsKey(phone);
        return st.login(userFor(phone, q.str("invcode", "").trim()), first);
    }

    private Object rider(Req q) {
        User u = q.user();
        String rider = q.need("rider");
        if (!rider.equals("0") && !rider.equals("1")) throw new ApiError("400", "rider 只能是 \"0\"(骑手) 或 \"1\"(非骑手)");
        // Kept as 1 (rider) or 2 (not a rider); 0 is "not answered yet", as the app reads it.
        u.account.addProperty("rider", Integer.parseInt(rider) + 1);
        u.account.add("updateTime", J.date(System.currentTimeMillis()));
        return u.account;
    }

    private static String thirdKey(Req q) {
        return q.need("threeType").toUpperCase() + ":" + q.need("openId");
    }

    private Object threeLogin(Req q) {
        Integer id = st.thirdBindings.get(thirdKey(q));
        if (id == null) throw new ApiError("002016", "该账号尚未绑定手机号，请先绑定");
        return st.login(st.users.get(id), false);
    }

    /** Binds the third-party identity to the phone's account (made if new); its nickname and avatar fill empty ones. */
    Object threeRegister(Req q) {
        String key = thirdKey(q), phone = phone(q);
        checkCode(phone, q.need("code"));
        Integer bound = st.thirdBindings.get(key);
        User existing = st.phones.get(phone);
        if (bound != null && (existing == null || bound != existing.id)) throw new ApiError("002017", "该第三方账号已绑定其他手机号");
        User u = userFor(phone, "");
        st.thirdBindings.put(key, u.id);
        if (J.s(u.account, "avatar").isEmpty()) u.account.addProperty("avatar", q.str("avatar", ""));
        if (existing == null && !q.str("nickName", "").isBlank()) u.account.addProperty("nickname", q.str("nickName"));
        return st.login(u, existing == null);
    }
}
