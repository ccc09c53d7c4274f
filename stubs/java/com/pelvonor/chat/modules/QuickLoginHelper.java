// Stand-in for the app's wrapper of the China Mobile one-key login SDK (not served). The network and
// operator are read from the system as the SDK would; the SDK's pre-fetch and authorisation, which
// need the operator's gateway, always answer "unavailable", so a one-key login never signs in by
// itself and the login screen falls back to phone login.
package com.pelvonor.chat.modules;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import com.pelvonor.chat.MyApplication;

public class QuickLoginHelper {

    /** The answer of the pre-fetch and authorisation without the SDK. */
    public static final int CODE_UNAVAILABLE = 200010;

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
    }

    public static void getCMPhoneInfo(CallBack callBack) {
        callBack.onCallBack(CODE_UNAVAILABLE);
    }

    public static void loginAuthCM(CallBack callBack) {
        callBack.onCallBack(CODE_UNAVAILABLE, null);
    }
}
