// Stand-in for the Alipay SDK (not served here): only the members the app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay's payment call. This stand-in never takes money: every order is answered as cancelled by
 * the user (resultStatus "6001").
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays orderInfo; returns resultStatus, result and memo. Here always "6001", "", "用户取消". */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
