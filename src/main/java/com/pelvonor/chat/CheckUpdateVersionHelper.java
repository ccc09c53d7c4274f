package com.pelvonor.chat;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.SoftVersion;
import com.pelvonor.chat.modules.version.NewVersionDialog;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

/**
 * Asks user/info for soft_version and offers the update: forced when support_number is above the
 * installed version, optional when number is. The automatic check (main screen, login screen) runs
 * once per process; the manual one (the Me tab's version row) every time, and says when the app is
 * up to date.
 */
public class CheckUpdateVersionHelper {

    /** Set once the automatic check has been started in this process. */
    public static boolean checked = false;

    private static NewVersionDialog dialog;

    public static void checkVersionUpdate(Activity activity) {
        if (checked) {
            return;
        }
        checked = true;
        request(activity, false);
    }

    public static void checkUpdateManual(Activity activity) {
        if (activity == null) {
            return;
        }
        request(activity, true);
    }

    private static void request(Activity activity, boolean manual) {
        String url = ApiUtils.getApiUserInfo("soft_version&manual=1");
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            if (manual) {
                PopLoading.INSTANCE.hide(activity);
            }
            if (activity.isFinishing() || MySingleton.showErrorCode(activity, response)) {
                return;
            }
            SoftVersion result = response.has("soft_version") ? JSONUtil.fromJSON(response, SoftVersion.class) : null;
            SoftVersion.SoftVersionBean version = result == null ? null : result.getSoft_version();
            int installed = OtherUtils.getVersionCode(activity);
            if (version != null && !TextUtils.isEmpty(version.getFilename()) && version.getSupport_number() > installed) {
                show(activity, version, true);
            } else if (version != null && !TextUtils.isEmpty(version.getFilename()) && version.getNumber() > installed) {
                show(activity, version, false);
            } else if (manual) {
                ToastUtils.getInstance().showToast(activity, activity.getString(
                        result == null ? R.string.update_check_failed : R.string.already_latest_version));
            }
        }, error -> {
            if (manual) {
                PopLoading.INSTANCE.hide(activity);
                MySingleton.showVolleyError(activity, error);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    private static void show(Activity activity, SoftVersion.SoftVersionBean version, boolean forced) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new NewVersionDialog(activity);
        dialog.show(version.getName(), version.getIntro(), version.getFilename(), forced);
    }
}
