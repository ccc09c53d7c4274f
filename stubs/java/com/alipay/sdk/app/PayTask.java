// Stand-in for the Alipay SDK's payment task (billing, not used here): no payment can be made, so
// every order answers unpaid (resultStatus 4000, "order payment failed").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Would show Alipay's checkout for orderInfo and block until it ends; answers unpaid. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay is not available");
        return result;
    }
}
