// Stand-in for the SocialHelper library (not served here): only the members the app calls.
package net.brivoza.socialhelper.entities;

/** What to share to WeChat: an image file, to a chat or to Moments (timeline). */
public class WXShareEntity {
    private final boolean timeline;
    private final String imgPath;

    private WXShareEntity(boolean timeline, String imgPath) {
        this.timeline = timeline;
        this.imgPath = imgPath;
    }

    public static WXShareEntity createImageInfo(boolean isTimeLine, String imgPath) {
        return new WXShareEntity(isTimeLine, imgPath);
    }

    public boolean isTimeline() {
        return timeline;
    }

    public String getImgPath() {
        return imgPath;
    }
}
