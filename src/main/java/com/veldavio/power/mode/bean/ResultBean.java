package com.veldavio.power.mode.bean;

/** The API's answer envelope the older beans share; T is the bean's resultData. */
public class ResultBean<T> {
    private boolean resultStatus;
    private String errorCode;
    private String errorMessage;
    private T resultData;

    public boolean isResultStatus() {
        return resultStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getResultData() {
        return resultData;
    }
}
