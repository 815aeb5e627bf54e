/*
 * Answer of the package in use: resultData holds the id, the name, an int type code and the expiry
 * time. The expiry time stays a raw integer list, so any date is built from it by the caller.
 */
package com.veldavio.power.mode.bean;

import java.util.List;

/** GET /v1/front/user/combo: the package in use. */
public class MePackageBean extends ResultBean<MePackageBean.ResultDataBean> {
    public static class ResultDataBean {
        private int comboId;
        private String comboName;
        private int comboType;
        private List<Integer> expireTime;

        public int getComboId() {
            return comboId;
        }

        public String getComboName() {
            return comboName;
        }

        public int getComboType() {
            return comboType;
        }

        public List<Integer> getExpireTime() {
            return expireTime;
        }
    }
}
