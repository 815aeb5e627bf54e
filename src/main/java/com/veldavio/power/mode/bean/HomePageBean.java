/*
 * Answer of the home screen: resultData groups three parts, a notice list, the current package and
 * the battery. Each part is an object field that stays null unless filled, so a screen showing
 * only one part must check it on its own.
 */
package com.veldavio.power.mode.bean;

import java.util.List;

/** GET /v1/front/index: notices, current package and battery for the home tabs. */
public class HomePageBean extends ResultBean<HomePageBean.ResultDataBean> {
    public static class ResultDataBean {
        private List<NoticityBean> noticity;
        private ComboBean combo;
        private BatteryBean battery;

        public List<NoticityBean> getNoticity() {
            return noticity;
        }

        public ComboBean getCombo() {
            return combo;
        }

        public BatteryBean getBattery() {
            return battery;
        }

        public static class NoticityBean {
            private String title;
            /**
             * rapidViewId identifies the notice as an int and defaults to 0 when absent.
             */
            private int rapidViewId;

            public String getTitle() {
                return title;
            }

            public int getRapidViewId() {
                return rapidViewId;
            }
        }

        public static class ComboBean {
            private int comboId;
            private String comboName;
            /**
             * The expiry time is kept as the raw integer list as sent. Any date is built from it
             * by the caller.
             */
            private List<Integer> expireTime;

            public int getComboId() {
                return comboId;
            }

            public String getComboName() {
                return comboName;
            }

            public List<Integer> getExpireTime() {
                return expireTime;
            }
        }

        public static class BatteryBean {
            private String batteryCode;
            /**
             * The charge amounts and the voltage stay strings. Any arithmetic, such as a
             * left-to-total ratio, needs parsing first and must expect text that is not a number.
             */
            private String leftElectricQuantity;
            private String totalElectricQuantity;
            private String voltage;

            public String getBatteryCode() {
                return batteryCode;
            }

            public String getLeftElectricQuantity() {
                return leftElectricQuantity;
            }

            public String getTotalElectricQuantity() {
                return totalElectricQuantity;
            }

            public String getVoltage() {
                return voltage;
            }
        }
    }
}
