/*
 * Answer for one notice: resultData carries a url, a title and the body text, which arrives under
 * the name context.
 */
package com.veldavio.power.mode.bean;

/** GET /v1/front/rapidDetial: one notice. */
public class NoticityInfoBean extends ResultBean<NoticityInfoBean.ResultDataBean> {
    public static class ResultDataBean {
        private String url;
        private String title;
        private String context;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getContext() {
            return context;
        }
    }
}
