package com.veldavio.power.mode.bean;

/** GET /v1/front/newDepositAndinsurance: battery and e-bike deposit settings. */
public class YaJinBaoxianBean extends ResultBean<YaJinBaoxianBean.ResultDataBean> {
    public static class ResultDataBean {
        private Setting1Bean setting1;
        private Setting2Bean setting2;

        public Setting1Bean getSetting1() {
            return setting1;
        }

        public Setting2Bean getSetting2() {
            return setting2;
        }

        public static class Setting1Bean {
            private double pledgePrice;
            private double insurancePrice;
            private int settingId;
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

        public static class Setting2Bean {
            private double pledgePrice;
            private double insurancePrice;
            private int settingId;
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
