package com.veldavio.power.mode.bean;

import java.util.List;

/** GET /v1/front/electricity/order/{id}: the swaps of a package order. */
public class OrderRecordInfoBean {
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
        private List<ElectricityOrderListBean> electricityOrderList;

        public List<ElectricityOrderListBean> getElectricityOrderList() {
            return electricityOrderList;
        }

        public static class ElectricityOrderListBean {
            private String newBatteryCode;
            private String shopName;
            private List<Integer> createTime;

            public String getNewBatteryCode() {
                return newBatteryCode;
            }

            public String getShopName() {
                return shopName;
            }

            public List<Integer> getCreateTime() {
                return createTime;
            }
        }
    }
}
