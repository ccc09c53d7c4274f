// Stand-in for the Tencent captcha SDK's dialog (not served): without the SDK no verification can be
// shown or solved, so show() answers the listener at once with an error and never with a pass.
package com.tencent.captchasdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class TCaptchaDialog {

    /** The answer's ret when the verification cannot be shown. */
    private static final int RET_UNAVAILABLE = -1001;

    private final TCaptchaVerifyListener listener;

    public TCaptchaDialog(Context context, String appId, TCaptchaVerifyListener listener, String bizState) {
        this.listener = listener;
    }

    public void show() {
        try {
            listener.onVerifyCallback(new JSONObject().put("ret", RET_UNAVAILABLE));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
