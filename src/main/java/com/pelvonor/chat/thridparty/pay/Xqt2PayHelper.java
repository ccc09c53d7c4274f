/*
 * Opens a charge page in the in-app web view for every pay type except those whose code is "ali".
 * startPay records the activity, builds an order id, and calls the inherited doPayStart. doPay
 * assembles the request URL and calls payToWx, which shows a loading popup, fetches the URL with
 * Volley, and opens data.url from the response. The shared PopLoading instance is hidden on both
 * the success and the error path.
 */
package com.pelvonor.chat.thridparty.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.webview.MyWebActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.PayTypeListBean;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;

import org.json.JSONObject;

public class Xqt2PayHelper extends BasePay {
    public Xqt2PayHelper() {
    }

    public void startPay(Activity activity, int money, int pay_config_id, int charge, PayTypeListBean payTypeListBean, String to_uid) {
        this.activity = activity;
        long userId = PreferenceManager.getInstance().getUserId();
        // Order id has the form "<millis>_<userId>", e.g. "1234567890123_42".
        String cporderid = "" + System.currentTimeMillis() + "_" + userId;
        doPayStart(cporderid, pay_config_id, payTypeListBean, money, charge, to_uid);
    }

    /**
     * The popup stays up across Volley's retries and is only hidden by one of the two callbacks.
     */
    private void payToWx(Activity activity, String url) {
        PopLoading.INSTANCE
                .setText(activity.getString(R.string.pop_loading))
                .show(activity);
        JsonObjectRequest json = new JsonObjectRequest(url, null, (JSONObject response) -> {
            PopLoading.INSTANCE.hide();
            try {
                if (!MySingleton.showErrorCode(activity, response)) {
                    if (response.has("data")) {
                        // getJSONObject throws if data is not an object, and the catch prints it;
                        // a missing url key just does nothing.
                        JSONObject data = response.getJSONObject("data");
                        if (data.has("url")) {
                            // The popup is hidden as soon as the response arrives.
                            MyWebActivity.toWebView(activity, "充值", data.getString("url"), null, true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, (VolleyError error) -> {
            PopLoading.INSTANCE.hide();
            MySingleton.showVolleyError(activity, error);
        });
        // First timeout 5000 ms, up to 3 retries, doubling each time because the multiplier is
        // 1.0.
        json.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(json);
    }

    @Override
    public void doPay(Activity activity, int money, PayTypeListBean payTypeListBean, String to_uid) {
        String api = ApiUtils.getApiPayCommon("&rmb=" + money);
        String params = api + "&rmb=" + money;
        if (!TextUtils.isEmpty(to_uid)) {
            params += "&to_uid=" + to_uid;
        }
        if (!TextUtils.isEmpty(createdFrom)) {
            params += "&action_from=" + createdFrom;
        }
        String url = payTypeListBean.getUrl() + params;
        // Code "ali", in any letter case, is skipped, so such a pay type starts nothing.
        if (!payTypeListBean.getCode().equalsIgnoreCase("ali")) {
            payToWx(activity, url);
        }
    }

    @Override
    public void vipPay(Activity activity, int money, String cporderid, PayTypeListBean payTypeListBean) {
        // cporderid is not used; VIP purchases reuse doPay with no recipient.
        doPay(activity, money, payTypeListBean, null);
    }
}
