/*
 * Pays through the Alipay SDK in two server round trips and one SDK call. startPay registers the
 * order via BasePay.doPayStart, and its success callback calls doPay. doPay requests the order
 * string from the provider URL and hands the reply's "data" value to doAliPay. doAliPay runs
 * PayTask.payV2 on a new thread and posts a success or failure toast back to the UI thread. The
 * shared activity field must be set before doAliPay runs, which both startPay and vipPay do.
 */
package com.pelvonor.chat.thridparty.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.PayTypeListBean;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.common.log.Log;

import java.util.Map;

public class AliPayHelper extends BasePay {

    public void startPay(final Activity activity, final int price, final int pay_config_id, final int number, final PayTypeListBean payTypeListBean) {
        startPay(activity, price, pay_config_id, number, payTypeListBean, null);
    }

    /**
     * The oid is the time in milliseconds, an underscore and the user id. The field is stored
     * before doPayStart because both its callback and doAliPay read it.
     */
    public void startPay(final Activity activity, final int price, final int pay_config_id, final int number, final PayTypeListBean payTypeListBean, final String to_uid) {
        this.activity = activity;

        long currTime = System.currentTimeMillis();
        long user_id = PreferenceManager.getInstance().getUserId();
        String oid = currTime + "_" + user_id;

        doPayStart(oid, pay_config_id, payTypeListBean, price, number, to_uid);
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    private void doAliPay(final String orderInfo) {
        // payV2 waits until the user finishes the Alipay flow, so it runs off the main thread. The
        // toasts then go through runOnUiThread because views may only be touched on the UI thread.
        final Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(activity);
            // 调用支付接口，获取支付结果
            Map<String, String> aliResult = alipay.payV2(orderInfo, true);
            Log.i("msp", aliResult.toString());

            PayResult payResult = new PayResult(aliResult);
            String resultStatus = payResult.getResultStatus();
            // resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the toast when the activity was closed while the payment screen
                        // was open.
                        if (activity != null && !activity.isFinishing()) {
                            ToastUtils.getInstance().showToast(activity, "支付成功", 0).show();
                        }
                    }
                });
            } else {
                // resultStatus 为非“9000”则代表可能支付失败
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.getInstance().showToast(activity, "支付失败", 0).show();
                    }
                });
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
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

        // The request address is the bean's URL followed by the common pay query, with to_uid and
        // action_from added only when they are non-empty.
        url = payTypeListBean.getUrl() + url;

        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                jsonObject -> {
                    try {
                        // "data" is read only when showErrorCode returns false. If "data" is
                        // missing or not a string, getString throws; the exception is caught and
                        // logged, and no payment starts.
                        if (!MySingleton.showErrorCode(activity, jsonObject)) {
                            String orderInfo = jsonObject.getString("data");
                            doAliPay(orderInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> MySingleton.showVolleyError(activity, error));

        // Volley waits 5000 ms and then retries up to 3 times, with the multiplier 1 doubling the
        // timeout each time: waits of 5, 10, 20 and 40 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void vipPay(Activity activity, int price, String cporderid, PayTypeListBean payTypeListBean) {
        // The field is set here because the startVipPay path never calls startPay, and doAliPay
        // reads the field rather than a parameter.
        this.activity = activity;
        doPay(activity, price, payTypeListBean, null);
    }

}
