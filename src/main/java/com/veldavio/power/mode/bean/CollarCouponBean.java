package com.veldavio.power.mode.bean;

/** GET /v1/front/get/coupon: claiming a coupon. */
public class CollarCouponBean {
    private boolean resultStatus;
    private String errorCode;
    private String errorMessage;
    private Object resultData;

    public boolean isResultStatus() {
        return resultStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Object getResultData() {
        return resultData;
    }
}
