package com.pelvonor.chat.modules;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.pelvonor.chat.MyApplication;

/**
 * One-key login over China Mobile's SDK: the network and operator that allow it, the pre-fetch of
 * the phone number and the authorisation that gives the login's token.
 */
public class QuickLoginHelper {

    private static AuthnHelper authnHelper;

    /** Both callbacks do nothing unless overridden; the pre-fetch calls the first, the authorisation the second. */
    public abstract static class CallBack {
        public void onCallBack(int code) {
        }

        public void onCallBack(int code, String token) {
        }
    }

    private QuickLoginHelper() {
    }

    /** 0 no network, 1 mobile data, 2 Wi-Fi, 3 mobile data and Wi-Fi. */
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) {
            return 0;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return 0;
        }
        boolean cellular = caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        boolean wifi = caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        return cellular && wifi ? 3 : cellular ? 1 : wifi ? 2 : 0;
    }

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 another or no SIM. */
    public static int getOperatorType() {
        TelephonyManager tm = (TelephonyManager) MyApplication.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return 0;
        }
        switch (operator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }

    public static void initAuthHelper() {
        authnHelper = AuthnHelper.getInstance(MyApplication.applicationContext);
    }

    /** The pre-fetch: code 0 when a one-key login can be offered. */
    public static void getCMPhoneInfo(CallBack callBack) {
        authnHelper.getPhoneInfo(result -> callBack.onCallBack(result.optInt("resultCode", -1)));
    }

    /** The authorisation: code 0 and the token to sign in with when the user granted it. */
    public static void loginAuthCM(CallBack callBack) {
        authnHelper.loginAuth(result -> callBack.onCallBack(result.optInt("resultCode", -1), result.optString("token", null)));
    }
}
