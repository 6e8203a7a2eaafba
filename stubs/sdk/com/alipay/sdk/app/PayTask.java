// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (not on Maven Central). It takes no payment: every
// payV2 answers unpaid (resultStatus 6001, "user cancelled") unless a test has set the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> nextResult;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests: the answer of the next payV2 call only (for example resultStatus "9000"). */
    public static synchronized void setNextResult(Map<String, String> result) {
        nextResult = result;
    }

    /**
     * orderInfo and isShowPayLoading are ignored here, while the real SDK sends the order string
     * to Alipay and runs its payment flow.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> answer;
        synchronized (PayTask.class) {
            answer = nextResult;
            nextResult = null;
        }
        if (answer != null) {
            return new HashMap<>(answer);
        }
        Map<String, String> unpaid = new HashMap<>();
        unpaid.put("resultStatus", "6001");
        unpaid.put("result", "");
        unpaid.put("memo", "用户中途取消");
        return unpaid;
    }
}
