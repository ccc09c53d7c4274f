/*
 * Pays through mobile QQ. Before anything is sent, the Tencent open-pay API must report that QQ is
 * installed and supports the "pay" API; otherwise a toast is shown and nothing else happens. After
 * those checks, startPay registers the order via BasePay.doPayStart, and doPay fetches a JSON
 * reply from the provider URL and opens its data.code_url in the in-app web view. vipPay repeats
 * the same QQ checks before calling doPay.
 */
package com.pelvonor.chat.thridparty.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.config.Constants;
import com.pelvonor.chat.customview.webview.MyWebActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.PayTypeListBean;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;

import org.json.JSONObject;

public class QWalletPayHelper extends BasePay {

    /**
     * Tencent app id taken from Constants and used for both QQ checks.
     */
    final String APP_ID = Constants._TENCENT_APP_ID_;

    public void startPay(final Activity activity, final int price, final int pay_config_id, final int number, final PayTypeListBean payTypeListBean) {
        startPay(activity, price, pay_config_id, number, payTypeListBean, null);
    }

    public void startPay(final Activity activity, final int price, final int pay_config_id, final int number, final PayTypeListBean payTypeListBean, final String to_uid) {
        // The checks run before the activity field is set, so a failed check leaves the field
        // untouched and registers no order.
        final IOpenApi api = OpenApiFactory.getInstance(activity, APP_ID);
        if (!api.isMobileQQInstalled()) {
            ToastUtils.getInstance().showToast(activity, "请先安装手机QQ", 0).show();
            return;
        }
        if (!api.isMobileQQSupportApi("pay")) {
            ToastUtils.getInstance().showToast(activity, "请先更新手机QQ", 0).show();
            return;
        }

        this.activity = activity;

        long currTime = System.currentTimeMillis();
        long user_id = PreferenceManager.getInstance().getUserId();
        String oid = currTime + "_" + user_id;

        doPayStart(oid, pay_config_id, payTypeListBean, price, number, to_uid);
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
        // The request address is the bean's URL followed by the common query, with to_uid and
        // action_from added only when they are non-empty.
        url = payTypeListBean.getUrl() + url;
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                jsonObject -> {
                    try {

                        // code_url opens only when showErrorCode reports no error and both "data"
                        // and "code_url" are present. Any other reply does nothing.
                        if (!MySingleton.showErrorCode(activity, jsonObject)) {
                            if (jsonObject.has("data")) {
                                JSONObject data = jsonObject.getJSONObject("data");

                                if (data.has("code_url")) {
                                    MyWebActivity.toWebView(activity, "跳转", data.getString("code_url"), null, true);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> MySingleton.showVolleyError(activity, error));

        // A 5000 ms first timeout and up to 3 retries, the timeout doubling each time.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void vipPay(Activity activity, int price, String cporderid, PayTypeListBean payTypeListBean) {
        // The checks are repeated because startVipPay reaches vipPay without going through
        // startPay.
        final IOpenApi api = OpenApiFactory.getInstance(activity, APP_ID);
        if (!api.isMobileQQInstalled()) {
            ToastUtils.getInstance().showToast(activity, "请先安装手机QQ", 0).show();
            return;
        }
        if (!api.isMobileQQSupportApi("pay")) {
            ToastUtils.getInstance().showToast(activity, "请先更新手机QQ", 0).show();
            return;
        }

        doPay(activity, price, payTypeListBean, null);
    }


}
