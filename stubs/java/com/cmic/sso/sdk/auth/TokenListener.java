// Stand-in for the China Mobile one-key login SDK (sign-in, not served): the answer of a pre-fetch or
// an authorisation, {"resultCode": int (0 when granted), "token": "…" (an authorisation granted)}.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
