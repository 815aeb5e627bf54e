/*
 * Answer for an agreement page. Its two strings arrive under generic config names rather than
 * fields specific to agreements.
 */
package com.veldavio.power.mode.bean;

/** GET v1/front/agreement: an agreement text and its title. */
public class ProtocolBean extends ResultBean<ProtocolBean.ResultDataBean> {
    public static class ResultDataBean {
        private String configValue;
        private String configDesc;

        public String getConfigValue() {
            return configValue;
        }

        public String getConfigDesc() {
            return configDesc;
        }
    }
}
