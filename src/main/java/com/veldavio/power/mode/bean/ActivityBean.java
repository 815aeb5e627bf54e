/*
 * Answer of the activity list: resultData wraps records, each an activity with its id, its title
 * and its start and end times.
 */
package com.veldavio.power.mode.bean;

import java.util.List;

/** GET /v1/front/activity: the activities. */
public class ActivityBean extends ResultBean<ActivityBean.ResultDataBean> {
    public static class ResultDataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private int activityid;
            private String title;
            /**
             * Start and end times stay the raw integer lists as sent. Any date must be built from
             * them by the caller.
             */
            private List<Integer> startTime;
            private List<Integer> endTime;

            public int getActivityid() {
                return activityid;
            }

            public String getTitle() {
                return title;
            }

            public List<Integer> getStartTime() {
                return startTime;
            }

            public List<Integer> getEndTime() {
                return endTime;
            }
        }
    }
}
