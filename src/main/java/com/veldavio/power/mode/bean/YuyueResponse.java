package com.veldavio.power.mode.bean;

/** POST /v1/front/shop/appointmentNew: booking a swap. */
public class YuyueResponse {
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
