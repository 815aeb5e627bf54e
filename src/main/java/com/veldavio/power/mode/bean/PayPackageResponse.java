package com.veldavio.power.mode.bean;

/** Package payments: the WeChat or Alipay order to pay, as for the other payments. */
public class PayPackageResponse extends ResultBean<PayPackageResponse.ResultDataBean> {
    public static class ResultDataBean extends PayResponse.ResultDataBean {
    }
}
