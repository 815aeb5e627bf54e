// Part of the stand-in for the app's backend API (used by runs and tests because the real server can't be had).
package stubserver;

import com.google.gson.*;

import java.util.*;

/**
 * The older profile and information calls: profile edits, ID-card photos, WeChat binding, the FAQ,
 * feedback, activity and notice details, and the user's messages (read, delete). Same users and state.
 */
final class ProfileApi {
    private final State st;
    /** Messages by user id; each new account gets the seed "messages". */
    private final Map<Integer, List<JsonObject>> messages = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();

    ProfileApi(Router r, State st) {
        this.st = st;
        st.onReset.add(() -> {
            messages.clear();
            feedback.clear();
        });
        st.onNewUser.add(this::giveMessages);
        r.post("/v1/front/userupdate", this::update);
        r.post("/v1/front/user/auth", this::cardPhotos);
        r.get("/v1/front/bind/wx", this::bindWx);
        r.get("/v1/front/question", q -> J.pager(list("questions"), Math.max(1, q.num("pageNo", 1)), Math.max(1, q.num("pageSize", 20))));
        r.post("/v1/front/feedback", this::feedback);
        r.get("/v1/front/activityDetali", this::activity);
        r.get("/v1/front/rapidDetial", this::notice);
        r.get("/v1/front/user/noticity", this::messages);
        r.get("/v1/front/user/noticity/change", q -> {
            message(q, "usernoticityid").addProperty("status", 1);
            return null;
        });
        r.post("/v1/front/delNoticity", q -> {
            messages.get(q.user().id).remove(message(q, "userNoticityId"));
            return null;
        });
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> all = new ArrayList<>();
        st.seedList(key).forEach(e -> all.add(e.getAsJsonObject()));
        return all;
    }

    private void giveMessages(User u) {
        List<JsonObject> mine = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonObject m : list("messages")) {
            mine.add(J.o("usernoticityid", st.nextId(), "userId", u.id, "noticityId", m.get("noticityId"), "alarm", null,
                    "noticityTitle", m.get("title"), "noticitycontext", m.get("content"), "status", 0,
                    "createTime", J.date(now - J.i(m, "daysAgo") * State.DAY)));
        }
        messages.put(u.id, mine);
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

    /** ActivityInfoBean data: the seed activity's content and detail, and its picture. */
    private Object activity(Req q) {
        String id = q.need("activityid");
        for (JsonObject a : list("activities")) {
            if (J.s(a, "activityid").equals(id)) {
                return J.o("url", st.baseUrl + "oss/app-bucket/seed/activity" + id + ".png", "content", a.get("content"),
                        "activityDetail", a.get("activityDetail"));
            }
        }
        throw new ApiError("006001", "活动不存在");
    }

    /** NoticityInfoBean data: a seed notice (the home page's ticker items). */
    private Object notice(Req q) {
        String id = q.need("rapidViewId");
        for (JsonObject n : list("notices")) {
            if (J.s(n, "rapidViewId").equals(id)) return J.o("url", n.get("url"), "title", n.get("title"), "context", n.get("context"));
        }
        throw new ApiError("006002", "公告不存在");
    }

    private Object messages(Req q) {
        List<JsonObject> mine = messages.get(q.user().id);
        return J.o("total", mine.size(), "userNoticityList", mine);
    }

    private JsonObject message(Req q, String idKey) {
        String id = q.need(idKey);
        for (JsonObject m : messages.get(q.user().id)) if (J.s(m, "usernoticityid").equals(id)) return m;
        throw new ApiError("006003", "消息不存在");
    }
}
