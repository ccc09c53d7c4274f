// Stand-in for the Bugly crash-report SDK (not served): the user id is kept, no report is sent.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    private static String userId = "";

    public static void setUserId(Context context, String id) {
        userId = id;
    }
}
