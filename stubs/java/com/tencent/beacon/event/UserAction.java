// Stand-in for the Tencent Beacon analytics SDK (not served): nothing is reported.
package com.tencent.beacon.event;

public class UserAction {
    public static void setUserID(String id) {
    }
}
