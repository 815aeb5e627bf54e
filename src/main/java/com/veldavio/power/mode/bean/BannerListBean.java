/*
 * Answer of the home banners: here resultData is directly a list, each entry holding an image url
 * and a url to open.
 */
package com.veldavio.power.mode.bean;

import java.util.List;

/** GET /v1/front/user/bannerList: the home banners. */
public class BannerListBean extends ResultBean<List<BannerListBean.ResultDataBean>> {
    public static class ResultDataBean {
        private String bannerUrl;
        private String jumpUrl;

        public String getBannerUrl() {
            return bannerUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
