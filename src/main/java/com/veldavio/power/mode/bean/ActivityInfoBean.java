/*
 * Answer for one activity: resultData carries a url, a content text and a detail text, all as
 * strings with getters only.
 */
package com.veldavio.power.mode.bean;

/** GET /v1/front/activityDetali: one activity. */
public class ActivityInfoBean extends ResultBean<ActivityInfoBean.ResultDataBean> {
    public static class ResultDataBean {
        private String url;
        private String content;
        private String activityDetail;

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }

        public String getActivityDetail() {
            return activityDetail;
        }
    }
}
