// Stand-in for the Tencent QQ login SDK (sign-in, not served): QQ is never there to authorise, so a
// login answers the listener with an error (on the main thread, as the SDK answers after QQ
// returns) and never signs in by itself.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Would open QQ to authorise the app for scope; answers that QQ is not available. */
    public int login(Activity activity, String scope, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(new UiError()));
        return 0;
    }
}
