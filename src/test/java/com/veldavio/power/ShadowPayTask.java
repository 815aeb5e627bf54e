package com.veldavio.power;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.HashMap;
import java.util.Map;

/**
 * Test-only Alipay answer: keeps the order string the app hands over; while a test sets
 * {@link #resultStatus} ("9000", paid) Alipay answers with it, otherwise the stand-in answers.
 */
@Implements(PayTask.class)
public class ShadowPayTask {
    public static volatile String resultStatus;
    public static volatile String lastOrderInfo;

    @RealObject
    private PayTask real;

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        if (resultStatus == null) return reflector(PayTaskReflector.class, real).payV2(orderInfo, showLoading);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }

    /** Back to the stand-in's answer. */
    public static void reset() {
        resultStatus = null;
        lastOrderInfo = null;
    }

    @ForType(PayTask.class)
    interface PayTaskReflector {
        @Direct
        Map<String, String> payV2(String orderInfo, boolean showLoading);
    }
}
