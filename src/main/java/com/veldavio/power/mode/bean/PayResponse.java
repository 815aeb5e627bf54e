/*
 * Answer of a payment request: resultData carries a structured order in wxbody and a single string
 * in alibody. Each getter returns null for a part that was not filled. PayPackageResponse extends
 * this ResultDataBean, so any change to these fields changes both answers.
 */
package com.veldavio.power.mode.bean;

/** Deposit, top-up and insurance payments: the WeChat or Alipay order to pay. */
public class PayResponse extends ResultBean<PayResponse.ResultDataBean> {
    public static class ResultDataBean {
        private WxbodyBean wxbody;
        private String alibody;

        public WxbodyBean getWxbody() {
            return wxbody;
        }

        public String getAlibody() {
            return alibody;
        }

        /**
         * Every field stays a string as sent, the time stamp included. None is parsed or checked
         * here.
         */
        public static class WxbodyBean {
            private String timeStamp;
            private String sign;
            private String prepayId;
            private String partnerId;
            private String appId;
            private String nonceStr;
            private String packageValue;

            public String getTimeStamp() {
                return timeStamp;
            }

            public String getSign() {
                return sign;
            }

            public String getPrepayId() {
                return prepayId;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public String getAppId() {
                return appId;
            }

            public String getNonceStr() {
                return nonceStr;
            }

            public String getPackageValue() {
                return packageValue;
            }
        }
    }
}
