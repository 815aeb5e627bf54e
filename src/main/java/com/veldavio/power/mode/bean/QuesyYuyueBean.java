package com.veldavio.power.mode.bean;

/** GET /v1/front/shop/isUserAppo: the user's booking (shop and "yyyy-MM-dd HH:mm"). */
public class QuesyYuyueBean {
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
        private int shopId;
        private String appoTime;

        public int getShopId() {
            return shopId;
        }

        public String getAppoTime() {
            return appoTime;
        }
    }
}
