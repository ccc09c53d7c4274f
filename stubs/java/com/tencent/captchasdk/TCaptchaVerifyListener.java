// Stand-in for the Tencent captcha SDK (not served): the answer of a verification,
// {"ret": int (0 when passed), "appid", "ticket", "randstr"}.
package com.tencent.captchasdk;

import org.json.JSONObject;

public interface TCaptchaVerifyListener {
    void onVerifyCallback(JSONObject result);
}
