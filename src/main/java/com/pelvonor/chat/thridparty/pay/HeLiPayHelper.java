/*
 * Registers the order through BasePay.doPayStart; doPay then requests a JSON reply from the
 * provider URL and opens the address that reply returns in the in-app web view. A loading popup
 * covers that request and is hidden on both the reply path and the error path.
 */
package com.pelvonor.chat.thridparty.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.webview.MyWebActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.PayTypeListBean;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ApiUtils;

import org.json.JSONObject;

public class HeLiPayHelper extends BasePay {

    public void startPay(final Activity activity, final int price, final int pay_config_id, final int number, final PayTypeListBean payTypeListBean) {
        startPay(activity, price, pay_config_id, number, payTypeListBean, null);
    }

    /**
     * The oid is the time in milliseconds, an underscore and the user id. The field must be stored
     * before doPayStart, whose callback reads it.
     */
    public void startPay(final Activity activity, final int price, final int pay_config_id, final int number, final PayTypeListBean payTypeListBean, final String to_uid) {
        this.activity = activity;

        long currTime = System.currentTimeMillis();
        long user_id = PreferenceManager.getInstance().getUserId();
        String oid = currTime + "_" + user_id;

        doPayStart(oid, pay_config_id, payTypeListBean, price, number, to_uid);
    }

    /**
     * Shows the popup before queueing the request. The reply should hold a "data" object with a
     * "url" string. Without "data", nothing opens; a "data" object without "url" throws, and the
     * exception is caught and logged.
     */
    private void payTo(final Activity activity, String url) {
        PopLoading.INSTANCE.setText(activity.getString(R.string.pop_loading)).show(activity);
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                jsonObject -> {
                    try {
                        // This reply does not go through showErrorCode, so any reply holding a
                        // "data" object is used.
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");

                            String payPageUrl = data.getString("url");
                            MyWebActivity.toWebView(activity, "充值", payPageUrl, null, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The loading popup is hidden once the reply has been handled.
                        PopLoading.INSTANCE.hide();
                    }
                }, error -> {
                    // The error listener hides the popup itself because the finally block only
                    // covers the reply listener.
                    PopLoading.INSTANCE.hide();
                    MySingleton.showVolleyError(activity, error);
                });
        // A 5000 ms first timeout and up to 3 retries, with the timeout doubling each time (5, 10,
        // 20, 40 seconds).
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void doPay(Activity activity, int price, PayTypeListBean payTypeListBean, String to_uid) {
        String url = ApiUtils.getApiPayCommon("&rmb=" + price);
        url += "&rmb=" + price;

        if (!TextUtils.isEmpty(to_uid))
            url += "&to_uid=" + to_uid;
        if (!TextUtils.isEmpty(createdFrom)) {
            url += "&action_from=" + createdFrom;
        }

        // The final address is the bean's URL followed by the common query, with to_uid and
        // action_from added only when they are non-empty.
        payTo(activity, payTypeListBean.getUrl() + url);
    }


    @Override
    public void vipPay(Activity activity, int price, String cporderid, PayTypeListBean payTypeListBean) {
        // Goes straight to doPay with no to_uid, so a VIP purchase fetches the same kind of page
        // as a normal one.
        doPay(activity, price, payTypeListBean, null);
    }


}
