/*
 * Answer of the help page: resultData wraps records, each a question title and its answer content
 * as strings.
 */
package com.veldavio.power.mode.bean;

import java.util.List;

/** GET /v1/front/question: the questions and answers. */
public class IssueBean extends ResultBean<IssueBean.ResultDataBean> {
    public static class ResultDataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            /**
             * Both fields are plain strings with getters only.
             */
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
