package com.veldavio.power.mode.bean;

/** GET /v1/front/activityDetali: one activity. */
public class ActivityInfoBean {
    private boolean resultStatus;
    private String errorCode;
    private String errorMessage;
    private ResultDataBean resultData;

    public boolean isResultStatus() {
        return resultStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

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
