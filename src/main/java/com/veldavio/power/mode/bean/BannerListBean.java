package com.veldavio.power.mode.bean;

import java.util.List;

/** GET /v1/front/user/bannerList: the home banners. */
public class BannerListBean {
    private boolean resultStatus;
    private String errorCode;
    private String errorMessage;
    private List<ResultDataBean> resultData;

    public boolean isResultStatus() {
        return resultStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<ResultDataBean> getResultData() {
        return resultData;
    }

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
