/*
 * Registers the order via BasePay.doPayStart and, once the server accepts it, opens the provider's
 * page in the in-app web view. The address is built locally from the bean's URL and the common pay
 * query, and no reply is parsed.
 */
package com.pelvonor.chat.thridparty.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.customview.webview.MyWebActivity;
import com.pelvonor.chat.model.PayTypeListBean;
import com.pelvonor.chat.utils.ApiUtils;

public class QfWxPayHelper extends BasePay {

    /**
     * The activity is stored before doPayStart because its callback reads the field. The oid is
     * the time in milliseconds, an underscore and the user id.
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

        // to_uid and action_from are added only when non-empty; vipPay always passes null to_uid.
        if (!TextUtils.isEmpty(to_uid))
            url += "&to_uid=" + to_uid;
        if (!TextUtils.isEmpty(createdFrom)) {
            url += "&action_from=" + createdFrom;
        }

        MyWebActivity.toWebView(activity, "扫码支付", payTypeListBean.getUrl() + url, null, true);
    }

    @Override
    public void vipPay(Activity activity, int price, String cporderid, PayTypeListBean payTypeListBean) {
        doPay(activity, price, payTypeListBean, null);
    }


}
