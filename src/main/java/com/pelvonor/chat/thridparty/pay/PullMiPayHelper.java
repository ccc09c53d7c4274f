/*
 * Registers the order via BasePay.doPayStart and then chooses the page path by the bean's code.
 * For code "ali", in any letter case, the built address opens directly in the web view. For any
 * other code, the address is fetched as JSON and the returned page url opens with the returned
 * referer. The loading popup appears only on that second path and is hidden on both its reply and
 * its error path.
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

public class PullMiPayHelper  extends BasePay {

    /**
     * Only this six-argument overload exists here, so callers pass null for to_uid when there is
     * none. The field is stored before doPayStart because its callback reads it.
     */
    public void startPay(final Activity activity, final int price, final int pay_config_id, final int number, final PayTypeListBean payTypeListBean, final String to_uid) {
        this.activity = activity;

        long currTime = System.currentTimeMillis();
        long user_id = PreferenceManager.getInstance().getUserId();
        String oid = currTime + "_" + user_id;

        doPayStart(oid, pay_config_id, payTypeListBean, price, number, to_uid);
    }

    private void payToAli(final Activity activity, String url) {
        MyWebActivity.toWebView(activity, "充值", url, null, true);
    }

    /**
     * The page opens only when showErrorCode reports no error and "data" holds both "url" and
     * "referer". Any other reply just hides the popup.
     */
    private void payToWx(final Activity activity, String url) {
        PopLoading.INSTANCE.setText(activity.getString(R.string.pop_loading)).show(activity);
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                jsonObject -> {
                    try {
                        if (!MySingleton.showErrorCode(activity, jsonObject)) {
                            if (jsonObject.has("data")) {
                                JSONObject data = jsonObject.getJSONObject("data");

                                if (data.has("url") && data.has("referer")) {
                                    String payPageUrl = data.getString("url");
                                    String referer = data.getString("referer");
                                    // The referer goes in the web view's fourth argument, which
                                    // the other helpers pass as null.
                                    MyWebActivity.toWebView(activity, "充值", payPageUrl, referer, true);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The loading popup is hidden once the reply has been handled.
                        PopLoading.INSTANCE.hide();
                    }
                }, error -> {
                    // Hidden here as well, since the finally block covers only the reply listener.
                    PopLoading.INSTANCE.hide();
                    MySingleton.showVolleyError(activity, error);
                });
        // A 5000 ms first timeout and up to 3 retries, the timeout doubling on each retry.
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

        url = payTypeListBean.getUrl() + url;
        // equalsIgnoreCase lets "ALI" and "Ali" take the direct web view path too.
        if (payTypeListBean.getCode().equalsIgnoreCase("ali")) {
            payToAli(activity, url);
        } else {
            payToWx(activity, url);
        }
    }

    @Override
    public void vipPay(Activity activity, int price, String cporderid, PayTypeListBean payTypeListBean) {
        doPay(activity, price, payTypeListBean, null);
    }
}
