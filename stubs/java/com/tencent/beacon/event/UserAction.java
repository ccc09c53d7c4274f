// Stand-in for the Tencent Beacon analytics SDK (not served): the user id is kept, nothing is reported.
package com.tencent.beacon.event;

public class UserAction {
    private static String userId = "";

    public static void setUserID(String id) {
        userId = id;
    }
}
