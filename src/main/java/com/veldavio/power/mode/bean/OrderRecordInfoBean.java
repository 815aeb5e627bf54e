/*
 * Answer of one package order's swaps: resultData wraps a list, each entry giving the new battery
 * code, the shop name and the time it was created.
 */
package com.veldavio.power.mode.bean;

import java.util.List;

/** GET /v1/front/electricity/order/{id}: the swaps of a package order. */
public class OrderRecordInfoBean extends ResultBean<OrderRecordInfoBean.ResultDataBean> {
    public static class ResultDataBean {
        private List<ElectricityOrderListBean> electricityOrderList;

        public List<ElectricityOrderListBean> getElectricityOrderList() {
            return electricityOrderList;
        }

        public static class ElectricityOrderListBean {
            private String newBatteryCode;
            private String shopName;
            /**
             * createTime stays the raw integer list as sent. The caller builds any date from its
             * parts.
             */
            private List<Integer> createTime;

            public String getNewBatteryCode() {
                return newBatteryCode;
            }

            public String getShopName() {
                return shopName;
            }

            public List<Integer> getCreateTime() {
                return createTime;
            }
        }
    }
}
