// Stand-in for the Bugly crash-report SDK (not served): no report is sent.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void setUserId(Context context, String id) {
    }
}
