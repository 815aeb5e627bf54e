/*
 * Answer of deposit settings: resultData holds two settings of the same shape, each with deposit
 * and insurance prices, an id and two flags.
 */
package com.veldavio.power.mode.bean;

/** GET /v1/front/newDepositAndinsurance: battery and e-bike deposit settings. */
public class YaJinBaoxianBean extends ResultBean<YaJinBaoxianBean.ResultDataBean> {
    public static class ResultDataBean {
        private SettingBean setting1;
        /**
         * Either setting stays null unless filled, so check each before reading it.
         */
        private SettingBean setting2;

        public SettingBean getSetting1() {
            return setting1;
        }

        public SettingBean getSetting2() {
            return setting2;
        }

        /** One deposit setting; setting1 and setting2 have the same fields. */
        public static class SettingBean {
            private double pledgePrice;
            private double insurancePrice;
            private int settingId;
            /**
             * isBuy and status are strings, not booleans. Compare their text as sent.
             */
            private String isBuy;
            private String status;

            public double getPledgePrice() {
                return pledgePrice;
            }

            public double getInsurancePrice() {
                return insurancePrice;
            }

            public int getSettingId() {
                return settingId;
            }

            public String getIsBuy() {
                return isBuy;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
