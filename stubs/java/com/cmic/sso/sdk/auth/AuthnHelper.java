// Stand-in for the China Mobile one-key login SDK (sign-in, not served): the pre-fetch of the phone
// number and the authorisation need the operator's gateway, which is not there, so both answer the
// listener with "unavailable" at once and never with a token.
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {

    /** The answer of the pre-fetch and authorisation without the operator's gateway. */
    private static final int CODE_UNAVAILABLE = 200010;

    private static final AuthnHelper INSTANCE = new AuthnHelper();

    public static AuthnHelper getInstance(Context context) {
        return INSTANCE;
    }

    public void getPhoneInfo(TokenListener listener) {
        listener.onGetTokenComplete(unavailable());
    }

    public void loginAuth(TokenListener listener) {
        listener.onGetTokenComplete(unavailable());
    }

    private static JSONObject unavailable() {
        try {
            return new JSONObject().put("resultCode", CODE_UNAVAILABLE);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
