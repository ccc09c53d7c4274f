// Stand-in for the Tencent QQ login SDK (sign-in, not served): QQ is never there to authorise, so a
// login answers the listener with an error (on the main thread, as the SDK answers after QQ
// returns) and never signs in by itself.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    /** The error code of a login when QQ cannot be reached. */
    public static final int ERROR_QQ_UNAVAILABLE = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Would open QQ to authorise the app for scope; answers that QQ is not available. */
    public int login(Activity activity, String scope, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, "QQ is not available", null)));
        return 0;
    }
}
