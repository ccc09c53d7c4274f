/*
 * Pays through the WeChat app: the server is asked for a signed prepay order and its fields are
 * handed to the WeChat SDK as a PayReq. startPay records the activity and builds an order id
 * before calling the inherited doPayStart. doPay, for "wx" pay types only, picks the app id and
 * partner id, creates and registers a WeChat API handle in the wxapi field, then requests the
 * order URL. The response callback reads data.app_data and calls toWXPay, which sends through the
 * handle that same doPay call created. The static app id and partner id in Constants are shared
 * state read and written here.
 */
package com.pelvonor.chat.thridparty.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.config.Constants;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.PayTypeListBean;
import com.pelvonor.chat.utils.ApiUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WeChatPayHelper extends BasePay {
    /**
     * Created in doPay before each request; toWXPay sends through it, so it is only usable after
     * doPay has run.
     */
    private IWXAPI wxapi;

    public WeChatPayHelper() {
    }

    /**
     * Overload for payments with no recipient; it passes a null to_uid.
     */
    public void startPay(Activity activity, int money, int pay_config_id, int charge, PayTypeListBean payTypeListBean) {
        startPay(activity, money, pay_config_id, charge, payTypeListBean, null);
    }

    public void startPay(Activity activity, int money, int pay_config_id, int charge, PayTypeListBean payTypeListBean, String to_uid) {
        this.activity = activity;
        long userId = PreferenceManager.getInstance().getUserId();
        // Order id has the form "<millis>_<userId>", e.g. "1234567890123_42".
        String cporderid = "" + System.currentTimeMillis() + "_" + userId;
        doPayStart(cporderid, pay_config_id, payTypeListBean, money, charge, to_uid);
    }

    private void payToWxApp(Activity activity, String url) {
        JsonObjectRequest json = new JsonObjectRequest(url, null, (JSONObject response) -> {
            try {
                if (!MySingleton.showErrorCode(activity, response)) {
                    if (response.has("data")) {
                        JSONObject data = response.optJSONObject("data");
                        // optJSONObject gives null for a missing key, and the next optString then
                        // throws NullPointerException, which the catch below prints, so no payment
                        // starts.
                        JSONObject app_data = data.optJSONObject("app_data");
                        String appid = app_data.optString("appid", "");
                        String prepayid = app_data.optString("prepayid", "");
                        String partnerid = app_data.optString("partnerid", "");
                        String noncestr = app_data.optString("noncestr", "");
                        String timestamp = app_data.optString("timestamp", "");
                        String sign = app_data.optString("sign", "");
                        String packageStr = app_data.optString("package", "");
                        toWXPay(prepayid, appid, partnerid, noncestr, timestamp, sign, packageStr);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, (VolleyError error) -> MySingleton.showVolleyError(activity, error));
        // First timeout 5000 ms, up to 3 retries, doubling each time because the multiplier is
        // 1.0.
        json.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(json);
    }

    /**
     * Fills a PayReq from the server fields; the first parameter receives the server's prepayid
     * and is stored as prepayId.
     */
    private void toWXPay(final String out_trade_no, String appid, String partnerId, String nonceStr, String timestamp, String sign, String packageValue) {
        PayReq req = new PayReq();
        req.appId = appid;
        //商家id
        req.partnerId = partnerId;
        req.prepayId = out_trade_no;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timestamp;
        req.sign = sign;
        // Records the app id this order was signed for, so later readers of the constant see the
        // one used here.
        Constants._WE_CHAT_PAY_APP_ID_ = appid;
        wxapi.sendReq(req);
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
        // Only pay types whose code is "wx", in any letter case, start a payment; any other code
        // makes doPay do nothing.
        if (payTypeListBean.getCode().equalsIgnoreCase("wx")) {
            String appId = payTypeListBean.getApp_id();
            String channelId = payTypeListBean.getChannel_id();
            // An empty app id on the pay type falls back to the stored constants; a non-empty one
            // overwrites them, so a later call with an empty id reuses it.
            if (TextUtils.isEmpty(appId)) {
                appId = Constants._WE_CHAT_PAY_APP_ID_;
                channelId = Constants._WE_CHAT_PAY_PARTNER_ID_;
            } else {
                Constants._WE_CHAT_PAY_APP_ID_ = appId;
                Constants._WE_CHAT_PAY_PARTNER_ID_ = channelId;
            }
            // The handle is created and registered with the chosen app id before the request is
            // queued, so sendReq in the response callback uses this id.
            wxapi = WXAPIFactory.createWXAPI(activity, appId, false);
            wxapi.registerApp(appId);
            payToWxApp(activity, url);
        }
    }

    @Override
    public void vipPay(Activity activity, int money, String cporderid, PayTypeListBean payTypeListBean) {
        // cporderid is not used; VIP purchases reuse doPay with no recipient.
        doPay(activity, money, payTypeListBean, null);
    }
}
