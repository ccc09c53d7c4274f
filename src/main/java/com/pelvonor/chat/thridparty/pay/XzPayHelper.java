/*
 * Opens a charge page in the in-app web view for any pay type, using the URL the server returns
 * directly as its data field. startPay, with an overload that passes a null recipient, records the
 * activity, builds an order id and calls the inherited doPayStart. doPay assembles the request URL
 * from the pay type and query parameters and calls payToWx, which shows a loading popup, fetches
 * the URL with Volley and opens the result.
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

public class XzPayHelper extends BasePay {

    public XzPayHelper() {
    }

    public void startPay(Activity activity, int money, int pay_config_id, int charge, PayTypeListBean payTypeListBean) {
        // Overload for payments with no recipient; it passes a null to_uid.
        startPay(activity, money, pay_config_id, charge, payTypeListBean, null);
    }

    public void startPay(Activity activity, int money, int pay_config_id, int charge, PayTypeListBean payTypeListBean, String to_uid) {
        this.activity = activity;
        long userId = PreferenceManager.getInstance().getUserId();
        // Order id has the form "<millis>_<userId>", e.g. "1234567890123_42".
        String cporderid = "" + System.currentTimeMillis() + "_" + userId;
        doPayStart(cporderid, pay_config_id, payTypeListBean, money, charge, to_uid);
    }

    private void payToWx(Activity activity, String url) {
        PopLoading.INSTANCE
                .setText(activity.getString(R.string.pop_loading))
                .show(activity);
        JsonObjectRequest json = new JsonObjectRequest(url, null, (JSONObject response) -> {
            try {
                if (!MySingleton.showErrorCode(activity, response)) {
                    if (response.has("data")) {
                        // Here data itself is the page URL, read as a string, not an object that
                        // holds one.
                        MyWebActivity.toWebView(activity, "充值", response.getString("data"), null, true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The popup is hidden once the response has been handled.
                PopLoading.INSTANCE.hide();
            }
        }, (VolleyError error) -> {
            // The error path has no finally block, so the popup is hidden here explicitly.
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
        // There is no pay-type code check, so every pay type routed here goes to the web page
        // flow.
        payToWx(activity, url);
    }

    @Override
    public void vipPay(Activity activity, int money, String cporderid, PayTypeListBean payTypeListBean) {
        // cporderid is not used; VIP purchases reuse doPay with no recipient.
        doPay(activity, money, payTypeListBean, null);
    }
}
