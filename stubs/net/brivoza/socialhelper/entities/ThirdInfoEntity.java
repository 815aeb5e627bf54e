// Stand-in for the SocialHelper library (not served here): only the members the app calls.
package net.brivoza.socialhelper.entities;

/** The signed-in user of a QQ or WeChat login. */
public class ThirdInfoEntity {
    private final String openId;
    private final String nickname;
    private final String avatar;

    public ThirdInfoEntity(String openId, String nickname, String avatar) {
        this.openId = openId == null ? "" : openId;
        this.nickname = nickname == null ? "" : nickname;
        this.avatar = avatar == null ? "" : avatar;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
