/*
 * Starts a payment with the provider described by a PayTypeListBean. It first registers the order
 * through BasePay.doPayStart; once the server accepts it, the provider's page opens in the in-app
 * web view. No reply from the provider is parsed here, because doPay builds the page address
 * itself from the bean's URL and the common pay query.
 */
package com.pelvonor.chat.thridparty.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.customview.webview.MyWebActivity;
import com.pelvonor.chat.model.PayTypeListBean;
import com.pelvonor.chat.utils.ApiUtils;

public class AibeiPayHelper extends BasePay {

    public void startPay(final Activity activity, final int price, final int pay_config_id, final int number, final PayTypeListBean payTypeListBean) {
        startPay(activity, price, pay_config_id, number, payTypeListBean, null);
    }

    /**
     * The order id is the current time in milliseconds, an underscore and the stored user id, so a
     * clock of 12345 and user 42 give "12345_42". The activity is stored first because the
     * doPayStart callback reads the field, not a parameter.
     */
    public void startPay(final Activity activity, final int price, final int pay_config_id, final int number, final PayTypeListBean payTypeListBean, final String to_uid) {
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

        // to_uid is added only for a non-empty value, which the five-argument startPay and vipPay
        // never pass.
        if (!TextUtils.isEmpty(to_uid))
            url += "&to_uid=" + to_uid;
        if (!TextUtils.isEmpty(createdFrom)) {
            url += "&action_from=" + createdFrom;
        }

        MyWebActivity.toWebView(activity, "充值", payTypeListBean.getUrl() + url, null, true);
    }

    @Override
    public void vipPay(Activity activity, int price, String cporderid, PayTypeListBean payTypeListBean) {
        doPay(activity, price, payTypeListBean, null);
    }

}
