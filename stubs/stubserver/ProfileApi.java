// Part of the stand-in for the app's backend API (used by runs and tests because the real server can't be had).
package stubserver;

import com.google.gson.*;

import java.util.*;

/**
 * The older profile and information calls: profile edits, ID-card photos, WeChat binding, the FAQ,
 * feedback, shipping addresses. Same users and state (the notices and activity details are OldApi's).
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
        r.get("/v1/front/mall/account/addresses", q -> q.user().addresses);
        r.post("/v1/front/mall/account/addresses/{addressId}", this::saveAddress);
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

    /** AddressRequest as a MallAddress: addressId 0 adds it, another id replaces the caller's address of that id. */
    private Object saveAddress(Req q) {
        User u = q.user();
        int id = q.num("addressId");
        if (id != 0 && !u.addresses.removeIf(a -> J.i(a, "addressId") == id)) throw new ApiError("005004", "地址不存在");
        u.addresses.add(J.o("addressId", id == 0 ? st.nextId() : id, "contactName", q.need("contactName"), "contactPhone", q.need("contactPhone"),
                "province", q.need("province"), "city", q.need("city"), "district", q.need("district"), "detailAddress", q.need("detailAddress"),
                "defaultStatus", Boolean.parseBoolean(q.str("defaultStatus", "false")), "orderId", u.addresses.size() + 1));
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
