/*
 * Answer of a month of balance changes: resultData holds the month's outgoing and incoming totals
 * and, nested under list, the records themselves.
 */
package com.veldavio.power.mode.bean;

import java.util.List;

/** GET /v1/front/user/balance/log: a month of balance changes. */
public class TransRecordBean extends ResultBean<TransRecordBean.ResultDataBean> {
    public static class ResultDataBean {
        /**
         * The totals come as sent and are not recomputed from the records. They may differ from a
         * sum over only the records loaded.
         */
        private double disburse;
        private double income;
        private ListBean list;

        public double getDisburse() {
            return disburse;
        }

        public double getIncome() {
            return income;
        }

        public ListBean getList() {
            return list;
        }

        public static class ListBean {
            private List<RecordsBean> records;

            public List<RecordsBean> getRecords() {
                return records;
            }

            public static class RecordsBean {
                /**
                 * Each record's time stays the raw integer list as sent. The caller builds any
                 * date from it.
                 */
                private List<Integer> createTime;
                private String title;
                /**
                 * money is a double, so format it before showing it.
                 */
                private double money;

                public List<Integer> getCreateTime() {
                    return createTime;
                }

                public String getTitle() {
                    return title;
                }

                public double getMoney() {
                    return money;
                }
            }
        }
    }
}
