/*
 * Answer of the claimable coupons, nested three levels deep: resultData, then page, then records.
 * Any level stays null unless filled, so callers must check each level. Each record holds the
 * amount, a content text, a type, validity fields, the package name and a new-user flag.
 */
package com.veldavio.power.mode.bean;

import java.util.List;

/** GET /v1/front/coupon: the coupons to claim. */
public class CouponResponse extends ResultBean<CouponResponse.ResultDataBean> {
    public static class ResultDataBean {
        private PageBean page;

        public PageBean getPage() {
            return page;
        }

        public static class PageBean {
            private List<RecordsBean> records;

            public List<RecordsBean> getRecords() {
                return records;
            }

            public static class RecordsBean {
                private int couponId;
                private double money;
                private String content;
                private String type;
                /**
                 * fixedindate is a string, while indate is a list of integers. Both are kept
                 * exactly as sent, with no conversion here.
                 */
                private String fixedindate;
                private int validity;
                private List<Integer> indate;
                private String comboName;
                /**
                 * A primitive boolean, so an answer that omits it reads as false, the same as an
                 * explicit false.
                 */
                private boolean isNewUser;

                public int getCouponId() {
                    return couponId;
                }

                public double getMoney() {
                    return money;
                }

                public String getContent() {
                    return content;
                }

                public String getType() {
                    return type;
                }

                public String getFixedindate() {
                    return fixedindate;
                }

                public int getValidity() {
                    return validity;
                }

                public List<Integer> getIndate() {
                    return indate;
                }

                public String getComboName() {
                    return comboName;
                }

                /**
                 * The getter is named isIsNewUser because the field's own name already begins with
                 * "is".
                 */
                public boolean isIsNewUser() {
                    return isNewUser;
                }
            }
        }
    }
}
