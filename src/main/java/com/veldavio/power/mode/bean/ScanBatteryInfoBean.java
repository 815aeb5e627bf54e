/*
 * Answer for a scanned battery: resultData holds the deposit and insurance amounts, a package id,
 * the model name, the battery code and the shop as a nested object.
 */
package com.veldavio.power.mode.bean;

/** GET /v1/front/batteryDetail: a scanned battery and its shop. */
public class ScanBatteryInfoBean extends ResultBean<ScanBatteryInfoBean.ResultDataBean> {
    public static class ResultDataBean {
        /**
         * Money amounts are doubles, so sums can carry binary rounding. Format them before showing
         * them.
         */
        private double pledge;
        private double insurance;
        private int comboId;
        private String skuName;
        private String batteryCode;
        /**
         * shopEntity stays null unless filled, so check it before reading the shop name or address
         * parts.
         */
        private ShopEntityBean shopEntity;

        public double getPledge() {
            return pledge;
        }

        public double getInsurance() {
            return insurance;
        }

        public int getComboId() {
            return comboId;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getBatteryCode() {
            return batteryCode;
        }

        public ShopEntityBean getShopEntity() {
            return shopEntity;
        }

        /**
         * The shop's address comes in four separate strings: province, city, area and address. Any
         * full address is joined by the caller.
         */
        public static class ShopEntityBean {
            private String shopImg;
            private String shopName;
            private String province;
            private String city;
            private String area;
            private String address;

            public String getShopImg() {
                return shopImg;
            }

            public String getShopName() {
                return shopName;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
