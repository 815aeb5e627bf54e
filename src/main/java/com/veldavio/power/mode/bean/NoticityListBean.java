/*
 * Holds one notice-list response: an error code and message, a success flag, and a ResultDataBean
 * that wraps a total count and a list of UserNoticityListBean entries. The classes only store and
 * return values through plain getters and setters, with no checks or copies. The nesting follows
 * the payload, so readers call getResultData and then getUserNoticityList.
 */
package com.veldavio.power.mode.bean;

import java.util.List;

/**
 * 公告通知列表
 */
public class NoticityListBean {

    /**
     * Error code and message are typed Object, so whatever value is set, including null, is kept
     * as it is and must be type-checked before casting.
     */
    private Object errorCode;
    private Object errorMessage;
    private ResultDataBean resultData;
    /**
     * A primitive boolean that starts false, so an unset status reads the same as a failed one.
     */
    private boolean resultStatus;

    public boolean isResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(boolean resultStatus) {
        this.resultStatus = resultStatus;
    }

    public Object getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    public static class ResultDataBean {

        /**
         * Stored separately from the list, so it need not equal the list size; a list of 10
         * entries can come with a total of 42 if that is what is set.
         */
        private int total;
        private List<UserNoticityListBean> userNoticityList;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the stored list itself, not a copy, and null when it was never set.
         */
        public List<UserNoticityListBean> getUserNoticityList() {
            return userNoticityList;
        }

        public void setUserNoticityList(List<UserNoticityListBean> userNoticityList) {
            this.userNoticityList = userNoticityList;
        }

        public static class UserNoticityListBean {

            /**
             * Typed Object, so the value is kept without conversion and callers must check its
             * type.
             */
            private Object alarm;
            private int userId;
            private int usernoticityid;
            /**
             * Kept as a list of integers rather than one value, so any conversion into a single
             * time value is left to the code that reads it.
             */
            private List<Integer> createTime;
            private int noticityId;
            private String noticityTitle;
            private String noticitycontext;
            /**
             * Plain int with no range check; an unset status reads as 0.
             */
            private int status;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getUsernoticityid() {
                return usernoticityid;
            }

            public void setUsernoticityid(int usernoticityid) {
                this.usernoticityid = usernoticityid;
            }

            public int getNoticityId() {
                return noticityId;
            }

            public void setNoticityId(int noticityId) {
                this.noticityId = noticityId;
            }

            public String getNoticityTitle() {
                return noticityTitle;
            }

            public void setNoticityTitle(String noticityTitle) {
                this.noticityTitle = noticityTitle;
            }

            public String getNoticitycontext() {
                return noticitycontext;
            }

            public void setNoticitycontext(String noticitycontext) {
                this.noticitycontext = noticitycontext;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public Object getAlarm() {
                return alarm;
            }

            public void setAlarm(Object alarm) {
                this.alarm = alarm;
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
