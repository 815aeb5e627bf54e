package com.veldavio.power.mode.bean;

import java.util.List;

/** GET /v1/front/user/combo: the package in use. */
public class MePackageBean {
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
        private int comboId;
        private String comboName;
        private int comboType;
        private List<Integer> expireTime;

        public int getComboId() {
            return comboId;
        }

        public String getComboName() {
            return comboName;
        }

        public int getComboType() {
            return comboType;
        }

        public List<Integer> getExpireTime() {
            return expireTime;
        }
    }
}
