/*
 * Shared base for the pay helpers. It registers an order with the pay-start API and, when the
 * server reply shows no error, hands control to the subclass's doPay or vipPay. Subclasses must
 * store the activity in the protected field before calling doPayStart, since its callbacks read
 * that field. startVipPay uses its own activity parameter instead. createdFrom is static, so a
 * single value is shared by every helper and read at the moment each URL is built.
 */
package com.pelvonor.chat.thridparty.pay;

import android.app.Activity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.PayTypeListBean;
import com.pelvonor.chat.utils.ApiUtils;

public abstract class BasePay {

    /**
     * Written by the subclasses' startPay methods (and by AliPayHelper.vipPay) and read by
     * doPayStart's callbacks; it is null until one of them runs.
     */
    protected Activity activity;

    /**
     * Appended as action_from to request URLs. Changing it affects every helper, including
     * requests built afterwards by another instance.
     */
    public static String createdFrom = "";

    public void doPayStart(String oid, int pay_config_id, PayTypeListBean payTypeListBean, int price, int number, String to_uid) {
        // action_from is always added here, even when createdFrom is empty. The subclasses' doPay
        // methods skip it in that case.
        String url = ApiUtils.getApiPayStart("&sys_pay_type=" + payTypeListBean.getCode() + "&oid=" + oid + "&price=" + price + "&number=" + number + "&pay_config_id=" + pay_config_id
                + "&action_from=" + createdFrom);
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                jsonObject -> {
                    try {
                        if (!MySingleton.showErrorCode(activity, jsonObject)) {
                            // doPay receives the single price, not price times number, while the
                            // order registered above carries both.
                            doPay(activity, price, payTypeListBean, to_uid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> MySingleton.showVolleyError(activity, error));
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * The lambdas below refer to the activity parameter, which shadows the field, so this path
     * works even when no startPay has set the field.
     */
    public void startVipPay(final Activity activity, final int price, String type_id, final int number, int pay_config_id, final PayTypeListBean payTypeListBean) {
        long currTime = System.currentTimeMillis();
        long user_id = PreferenceManager.getInstance().getUserId();
        final String oid = currTime + "_" + user_id;

        String url = ApiUtils.getApiPayStart("&type=vip&oid=" + oid + "&sys_pay_type=" + payTypeListBean.getCode() + "&type_id=" + type_id + "&price=" + price + "&number=" + number + "&pay_config_id=" + pay_config_id);
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                jsonObject -> {
                    try {
                        if (!MySingleton.showErrorCode(activity, jsonObject)) {
                            // vipPay receives the total price, so price 30 and number 2 give 60,
                            // and the generated oid is passed as cporderid.
                            vipPay(activity, price * number, oid, payTypeListBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> MySingleton.showVolleyError(activity, error));

        // Same policy as above: a 5000 ms first timeout and up to 3 retries, with the timeout
        // doubling on each one.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    public abstract void doPay(Activity activity, int price, PayTypeListBean payTypeListBean, String to_uid);

    public abstract void vipPay(Activity activity, int price, String cporderid, PayTypeListBean payTypeListBean);

}
