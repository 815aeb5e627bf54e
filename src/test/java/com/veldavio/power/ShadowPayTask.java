package com.veldavio.power;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Test-only Alipay answer: keeps the order string the app hands over and answers with
 * {@link #resultStatus} ("6001", cancelled, unless a test sets "9000", paid).
 */
@Implements(PayTask.class)
public class ShadowPayTask {
    public static volatile String resultStatus = "6001";
    public static volatile String lastOrderInfo;

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }

    /** Back to the stand-in's answer; run before each test. */
    public static void reset() {
        resultStatus = "6001";
        lastOrderInfo = null;
    }
}
