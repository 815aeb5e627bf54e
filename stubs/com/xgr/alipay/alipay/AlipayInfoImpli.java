// Stand-in for EasyPay's Alipay module (com.xgr.alipay, not served here): only the members the app calls.
package com.xgr.alipay.alipay;

import com.xgr.easypay.base.IPayInfo;

/** An Alipay order: the signed order string from the server. */
public class AlipayInfoImpli implements IPayInfo {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
