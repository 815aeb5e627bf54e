package com.veldavio.power.mode.bean;

/** GET v1/front/agreement: an agreement text and its title. */
public class ProtocolBean {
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
        private String configValue;
        private String configDesc;

        public String getConfigValue() {
            return configValue;
        }

        public String getConfigDesc() {
            return configDesc;
        }
    }
}
