/*
 * Checks through the WeChat open SDK that WeChat is installed and recent enough, then registers
 * the order via BasePay.doPayStart and opens the provider page in the in-app web view. vipPay
 * repeats the check because startVipPay does not go through startPay. The page address is the
 * bean's URL followed by the common pay query, with to_uid and action_from added when non-empty.
 */
package com.pelvonor.chat.thridparty.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.config.Constants;
import com.pelvonor.chat.customview.webview.MyWebActivity;
import com.pelvonor.chat.model.PayTypeListBean;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShengWxPayHelper extends BasePay {

    public void startPay(final Activity activity, final int price, final int pay_config_id, final int number, final PayTypeListBean payTypeListBean, final String to_uid) {
        // When the check returns true, the payment stops before the activity is stored or any
        // request is sent.
        if (isWXAppInstalled(activity))
            return;

        this.activity = activity;
        long currTime = System.currentTimeMillis();
        long user_id = PreferenceManager.getInstance().getUserId();
        String oid = currTime + "_" + user_id;

        doPayStart(oid, pay_config_id, payTypeListBean, price, number, to_uid);
    }

    /**
     * Returns true when WeChat is missing or too old; a toast has then been shown.
     */
    private boolean isWXAppInstalled(Activity activity) {
        // The app id comes from Constants. The third argument of createWXAPI turns on the SDK's
        // signature check.
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, Constants._WE_CHAT_APP_ID_, true);
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.pls_install_wechat_first), 0).show();
            return true;
        }
        // The installed WeChat's supported API level must be at least 0x22000001; a lower value is
        // handled like a missing app.
        if (wxApi.getWXAppSupportAPI() < 0x22000001) {
            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.pls_update_wechat_first), 0).show();
            return true;
        }
        return false;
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

        url = payTypeListBean.getUrl() + url;
        // The title comes from string resources, where the other helpers use a literal.
        MyWebActivity.toWebView(activity, activity.getString(R.string.recharge), url, null, true);
    }

    @Override
    public void vipPay(Activity activity, int price, String cporderid, PayTypeListBean payTypeListBean) {
        // Same check as in startPay, since this method is reached from startVipPay without passing
        // through startPay.
        if (isWXAppInstalled(activity)) {
            return;
        }

        doPay(activity, price, payTypeListBean, null);
    }


}
