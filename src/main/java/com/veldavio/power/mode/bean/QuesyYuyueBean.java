package com.veldavio.power.mode.bean;

/** GET /v1/front/shop/isUserAppo: the user's booking (shop and "yyyy-MM-dd HH:mm"). */
public class QuesyYuyueBean extends ResultBean<QuesyYuyueBean.ResultDataBean> {
    public static class ResultDataBean {
        private int shopId;
        private String appoTime;

        public int getShopId() {
            return shopId;
        }

        public String getAppoTime() {
            return appoTime;
        }
    }
}
