// Stand-in for the Tencent QQ login SDK (sign-in, not served): a failed login.
package com.tencent.tauth;

public class UiError {
}
