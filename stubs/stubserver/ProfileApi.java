// Part of the stand-in for the app's backend API (used by runs and tests because the real server can't be had).
package stubserver;

import com.google.gson.*;

import java.util.*;

/**
 * The older profile and information calls: profile edits, ID-card photos, WeChat binding, the FAQ,
 * feedback. Same users and state (the notices and activity details are OldApi's).
 */
final class ProfileApi {
    private final State st;
    final List<JsonObject> feedback = new ArrayList<>();

    ProfileApi(Router r, State st) {
        this.st = st;
        st.onReset.add(() -> {
            feedback.clear();
        });
        r.post("/v1/front/userupdate", this::update);
        r.post("/v1/front/user/auth", this::cardPhotos);
        r.get("/v1/front/bind/wx", this::bindWx);
        r.get("/v1/front/question", q -> J.pager(list("questions"), Math.max(1, q.num("pageNo", 1)), Math.max(1, q.num("pageSize", 20))));
        r.post("/v1/front/feedback", this::feedback);
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> all = new ArrayList<>();
        st.seedList(key).forEach(e -> all.add(e.getAsJsonObject()));
        return all;
    }

    /** UserInfo: only its non-empty fields change the caller's account; userId must be the caller's. */
    private Object update(Req q) {
        User u = q.user();
        if (q.num("userId", 0) != u.id) throw new ApiError("005001", "用户不存在");
        for (String k : new String[]{"avatar", "nickname", "realName", "idCard", "province", "city", "district"}) {
            String v = q.str(k, "").trim();
            if (!v.isEmpty()) u.account.addProperty(k, v);
        }
        u.account.add("updateTime", J.date(System.currentTimeMillis()));
        return null;
    }

    /** UserAuth: both ID-card photos, stored on the account. */
    private Object cardPhotos(Req q) {
        User u = q.user();
        String front = q.str("frontCardImg", "").trim(), reverse = q.str("reverserCardImg", "").trim();
        if (front.isEmpty() || reverse.isEmpty()) throw new ApiError("005002", "请上传身份证正反面照片");
        u.account.addProperty("frontCardImg", front);
        u.account.addProperty("reverserCardImg", reverse);
        return null;
    }

    /** Binds a WeChat openid to the caller; the same keys as third-party sign-in ("WX:openid"). */
    private Object bindWx(Req q) {
        User u = q.user();
        String key = "WX:" + q.need("openid");
        Integer bound = st.thirdBindings.get(key);
        if (bound != null && bound != u.id) throw new ApiError("005003", "该微信已绑定其他账号");
        st.thirdBindings.put(key, u.id);
        u.account.addProperty("isbindWx", true);
        return null;
    }

    /** FeedbackBean{content, username, phone}. */
    private Object feedback(Req q) {
        User u = q.user();
        feedback.add(J.o("userId", u.id, "content", q.need("content"), "username", q.need("username"), "phone", q.need("phone"),
                "createTime", J.date(System.currentTimeMillis())));
        return null;
    }

}
