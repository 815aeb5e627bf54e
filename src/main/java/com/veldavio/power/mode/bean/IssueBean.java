package com.veldavio.power.mode.bean;

import java.util.List;

/** GET /v1/front/question: the questions and answers. */
public class IssueBean {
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
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
