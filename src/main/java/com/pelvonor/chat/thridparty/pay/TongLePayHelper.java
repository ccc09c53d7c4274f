/*
 * Starts a payment that opens a server-supplied page in the in-app web view, but only once the
 * WeChat client is confirmed present and recent enough. startPay checks the client, records the
 * activity, builds an order id from the clock and user id, and hands off to the inherited
 * doPayStart. doPay builds the request URL from the pay type's base URL and query parameters,
 * fetches it with Volley, and opens the returned pay_info in MyWebActivity. vipPay reuses doPay
 * with no recipient id.
 */
package com.pelvonor.chat.thridparty.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.Constants;
import com.pelvonor.chat.customview.webview.MyWebActivity;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.PayTypeListBean;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class TongLePayHelper extends BasePay {

    public TongLePayHelper() {
    }

    public void startPay(Activity activity, int money, int pay_config_id, int charge, PayTypeListBean payTypeListBean, String to_uid) {
        // isWXAppInstalled returns true when payment must stop, after it has already shown the
        // reason as a toast, so nothing else is set up in that case.
        if (isWXAppInstalled(activity)) {
            return;
        }

        this.activity = activity;
        long userId = PreferenceManager.getInstance().getUserId();
        // Order id is the millisecond time, an underscore and the user id, e.g. time 1234567890123
        // and user 42 give "1234567890123_42".
        String cporderid = "" + System.currentTimeMillis() + "_" + userId;
        doPayStart(cporderid, pay_config_id, payTypeListBean, money, charge, to_uid);
    }

    /**
     * Returns true, after toasting the reason, when WeChat is absent or its reported API level is
     * below 0x22000001; false means payment may go ahead.
     */
    private boolean isWXAppInstalled(Activity activity) {
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, Constants._WE_CHAT_APP_ID_, true); // 初始化微信api
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.pls_install_wechat_first), 0).show();
            return true;
        }
        if (iwxapi.getWXAppSupportAPI() < 0x22000001) {
            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.pls_update_wechat_first), 0).show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void doPay(Activity activity, int money, PayTypeListBean payTypeListBean, String to_uid) {

        String api = ApiUtils.getApiPayCommon("&rmb=" + money);
        String params = api + "&rmb=" + money;
        if (!TextUtils.isEmpty(to_uid)) {
            params += "&to_uid=" + to_uid;
        }
        // createdFrom is inherited from BasePay; like to_uid above, action_from is only appended
        // when it is non-empty.
        if (!TextUtils.isEmpty(createdFrom)) {
            params += "&action_from=" + createdFrom;
        }
        String url = payTypeListBean.getUrl() + params;
        JsonObjectRequest json = new JsonObjectRequest(url, null, (JSONObject response) -> {
            try {
                if (!MySingleton.showErrorCode(activity, response)) {
                    if (response.has("data")) {
                        JSONObject dataJson = response.getJSONObject("data");
                        if (dataJson.has("pay_info")) {
                            String pay_info = dataJson.getString("pay_info");
                            // pay_info is passed both as the URL and as the second argument; a
                            // response without data or pay_info does nothing.
                            MyWebActivity.toWebView(activity, "跳转", pay_info, pay_info, true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, (VolleyError error) -> MySingleton.showVolleyError(activity, error));
        // Volley waits 5000 ms on the first try and retries up to 3 times; multiplier 1.0 doubles
        // the timeout each retry, giving 5000, 10000, 20000 and 40000 ms.
        json.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(json);
    }

    @Override
    public void vipPay(Activity activity, int money, String cporderid, PayTypeListBean payTypeListBean) {
        // cporderid is not used here; VIP purchases go through the same request with no recipient.
        doPay(activity, money, payTypeListBean, null);
    }
}
