// Stand-in for the Tencent QQ login SDK (sign-in, not served): the answer of a login.
package com.tencent.tauth;

public interface IUiListener {
    /** The authorisation: a JSON object with openid, access_token and expires_in. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
