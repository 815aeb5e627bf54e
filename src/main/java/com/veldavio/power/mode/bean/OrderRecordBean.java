/*
 * Holds an order-record response: an error code and message, a success flag, and a ResultDataBean
 * with a total count and a list of ComboOrderListBean entries. Values pass through plain getters
 * and setters with no checks or copies. setErrorCode and setErrorMessage return the bean for
 * chaining, while the other setters return void. Only ComboOrderListBean implements Serializable,
 * so a single entry, but not the outer response, can be stored as a Serializable value such as a
 * Bundle extra.
 */
package com.veldavio.power.mode.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单记录
 */
public class OrderRecordBean {

    private String errorCode;
    private String errorMessage;
    private ResultDataBean resultData;
    private boolean resultStatus;

    public boolean isResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(boolean resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Returns this so the call can be chained with setErrorMessage.
     */
    public OrderRecordBean setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public OrderRecordBean setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    public static class ResultDataBean {

        /**
         * Stored apart from comboOrderList, so it is not kept equal to the list size.
         */
        private int totalNum;
        private List<ComboOrderListBean> comboOrderList;

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public List<ComboOrderListBean> getComboOrderList() {
            return comboOrderList;
        }

        public void setComboOrderList(List<ComboOrderListBean> comboOrderList) {
            this.comboOrderList = comboOrderList;
        }

        /**
         * When an instance is written, Serializable needs every non-transient field to be
         * serializable; the Object fields pass only if the values set in them are, and otherwise
         * writing throws NotSerializableException.
         */
        public static class ComboOrderListBean implements Serializable {

            /**
             * No serialVersionUID is declared, so the default one is computed from the shape of
             * the class and changes when fields are added or removed.
             */
            private int comboId;
            private String comboName;
            private String comboOrderNo;
            /**
             * comboStatus, expireTime, startTime, status, userId and validity are Object, so each
             * keeps whatever is set, including null.
             */
            private Object comboStatus;
            private Object expireTime;
            private Object startTime;
            private Object status;
            private int userComboId;
            private Object userId;
            private Object validity;
            /**
             * ArrayList and the other standard lists are serializable, but setting a list type
             * that is not would make writing this entry fail.
             */
            private List<Integer> createTime;

            public int getUserComboId() {
                return userComboId;
            }

            public void setUserComboId(int userComboId) {
                this.userComboId = userComboId;
            }

            public int getComboId() {
                return comboId;
            }

            public void setComboId(int comboId) {
                this.comboId = comboId;
            }

            public Object getUserId() {
                return userId;
            }

            public void setUserId(Object userId) {
                this.userId = userId;
            }

            public Object getExpireTime() {
                return expireTime;
            }

            public void setExpireTime(Object expireTime) {
                this.expireTime = expireTime;
            }

            public Object getStartTime() {
                return startTime;
            }

            public void setStartTime(Object startTime) {
                this.startTime = startTime;
            }

            public Object getValidity() {
                return validity;
            }

            public void setValidity(Object validity) {
                this.validity = validity;
            }

            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public String getComboOrderNo() {
                return comboOrderNo;
            }

            public void setComboOrderNo(String comboOrderNo) {
                this.comboOrderNo = comboOrderNo;
            }

            public String getComboName() {
                return comboName;
            }

            public void setComboName(String comboName) {
                this.comboName = comboName;
            }

            public Object getComboStatus() {
                return comboStatus;
            }

            public void setComboStatus(Object comboStatus) {
                this.comboStatus = comboStatus;
            }

            public List<Integer> getCreateTime() {
                return createTime;
            }

            public void setCreateTime(List<Integer> createTime) {
                this.createTime = createTime;
            }
        }
    }
}
