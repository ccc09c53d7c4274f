package com.pelvonor.chat.utils;

import com.pelvonor.common.log.Log;

/**
 * Records points of the sign-in funnel (e.g. "110" new user signed in, "120" returning user)
 * for the app's statistics; this build has no statistics service and keeps them in the log.
 */
public class BuriedPointHelper {

    public static void doBuriedPoint(String point) {
        Log.i("BuriedPoint", point);
    }
}
