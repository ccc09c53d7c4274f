/*
 * Signs a user in by QQ token, WeChat code, phone code or quick phone token, then stores the
 * server's session and profile values and hands control back to the app. Each public login method
 * first waits for ShareInstall's install parameters, then sends a login request carrying device
 * headers, optional captcha fields, clipboard JSON and share data. A successful reply goes to
 * saveLoginInfo, which saves tokens and then calls getUserInfo, either at once or after the local
 * database is initialised. getUserInfo replaces the shared static user, copies server config into
 * preferences and calls toMain, which notifies the registered OnLoginListener. logout clears the
 * session state and opens the login screen.
 */
package com.pelvonor.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.peldanex.roomlibrary.RoomApiManager;
import com.jiandanlangman.requester.ErrorCode;
import com.jiandanlangman.requester.Request;
import com.jiandanlangman.requester.Requester;
import com.pelvonor.chat.common.BroadCastAction;
import com.pelvonor.chat.config.Constants;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.im.IMManager;
import com.pelvonor.chat.im.db.AppDBHelper;
import com.pelvonor.chat.im.repository.UnreadRepository;
import com.pelvonor.chat.model.DisplayConfig;
import com.pelvonor.chat.model.OpenQQInfo;
import com.pelvonor.chat.model.SysConfig;
import com.pelvonor.chat.model.SystemSkinModel;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.User_setting;
import com.pelvonor.chat.modules.index.SystemSkinHelper;
import com.pelvonor.chat.modules.login.LoginActivity;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.floating.FloatingLayer;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.RefactorLibrary;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.thridparty.LMQ.MqttReceiver;
import com.pelvonor.chat.thridparty.ilive.OnLoginListener;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.BuriedPointHelper;
import com.pelvonor.chat.utils.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.sh.sdk.shareinstall.ShareInstall;
import com.tencent.beacon.event.UserAction;
import com.tencent.bugly.Bugly;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton: getInstance creates the instance on its first call, without locking. Only the profile
 * object is static, so getUser returns the same object whichever instance is used.
 */
public class UserHelper {

    public static final String TAG = "UserHelper";
    /**
     * Starts as an empty User rather than null. getUserInfo and refreshUserInfo replace it
     * wholesale on a successful response, so a reference taken earlier keeps the old values.
     */
    private static User user = new User();
    private static UserHelper _instance;
    /**
     * Captcha results for the next login. A login sends them only when all three are non-empty,
     * and nothing in this class clears them afterwards.
     */
    public String c_appid = "";
    public String c_ticket = "";
    public String c_randstr = "";
    /**
     * Receives the final login result from toMain. While it is null, toMain does nothing at all,
     * including starting the heartbeat.
     */
    private OnLoginListener onLoginListener;

    public void setOnLoginListener(OnLoginListener onLoginListener) {
        this.onLoginListener = onLoginListener;
    }

    public static UserHelper getInstance() {
        if (_instance == null) {
            _instance = new UserHelper();
        }
        return _instance;
    }

    public User getUser() {
        return user;
    }

    /**
     * The OAID is captured here and later sent as the X-Request-IMEI header value.
     */
    public void loginByQQ(Context context, OpenQQInfo openQQInfo, String data) {
        loginQQ(context, openQQInfo, data, MyApplication.getOAID());
    }

    /**
     * Nothing is sent until ShareInstall calls back. The callback's string becomes share_data, and
     * an empty or null value is simply left out of the request.
     */
    private void loginQQ(Context activity, OpenQQInfo openQQInfo, String udata, String oaid) {
        ShareInstall.getInstance().getInstallParams(
                s -> loginQQ(activity, openQQInfo, udata, oaid, s)
        );
    }

    /**
     * Builds and sends the QQ login request. The loading popup shown first is hidden here only on
     * failure; on success it stays up while the profile is fetched.
     */
    private void loginQQ(Context activity, OpenQQInfo openQQInfo, String udata, String oaid, String share_data) {
        PopLoading.INSTANCE.setText(activity.getString(R.string.pop_signing_in)).show(activity);
        Request request = Requester.INSTANCE.post("user/login", "loginQQ")
                .addParam("udata", udata)
                .addParam("access_token", openQQInfo.getAccess_token())
                .addParam("type", "qq")
                .addParam("ext_token", openQQInfo.getOpenid())
                .addParam("appid", Constants._TENCENT_APP_ID_)
                .addParam("gender", PreferenceManager.getInstance().getUserGender());
        // Captcha fields go in as a set. If any one of the three is empty, none of them is sent.
        if (!TextUtils.isEmpty(c_appid)
                && !TextUtils.isEmpty(c_ticket)
                && !TextUtils.isEmpty(c_randstr)) {
            request.addParam("c_id", c_appid);
            request.addParam("c_ticket", c_ticket);
            request.addParam("c_rand", c_randstr);
        }
        // Clipboard text is forwarded only if it parses as a JSON object. For example, "[1]" or
        // plain text makes new JSONObject throw JSONException, so the parameter is dropped.
        String clipData = OtherUtils.getClipData(MyApplication.applicationContext);
        if (!TextUtils.isEmpty(clipData)) {
            boolean validateJson = true;
            try {
                new org.json.JSONObject(clipData);
            } catch (JSONException e) {
                e.printStackTrace();
                validateJson = false;
            }

            // 合法的JSON字符串
            if (validateJson) {
                request.addParam("clipboard", clipData);
            }
        }
        if (!TextUtils.isEmpty(share_data)) {
            request.addParam("share_data", share_data);
        }
        // Unix time in whole seconds: 12345678 ms becomes "12345". The same string feeds both the
        // time header and the agent hash, so the two always agree.
        final String time = String.valueOf(System.currentTimeMillis() / 1000L);
        request.addHeader("X-Request-Time", time);
        request.addHeader("X-Request-Device", MyApplication.getOAID());
        request.addHeader("X-Request-Device-Id", MyApplication.getOAID());
        // The agent header is an MD5 of a fixed prefix, the time string and the OAID, in that
        // order. Changing any of the three inputs here changes the hash.
        request.addHeader("X-Request-Agent", OtherUtils.md5_code("devic!e_e" + time + MyApplication.getOAID()));
        request.addHeader("X-Request-IMEI", oaid);

        // Device description sent as a JSON header. A failing put is swallowed, and the header
        // still carries whatever keys were added before the failure. The "oaid" key reads the
        // field MyApplication.OAID rather than the getter used for the other keys.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_id", MyApplication.getOAID());
            jsonObject.put("android_id", MyApplication.getOAID());
            jsonObject.put("oaid", MyApplication.OAID);
            jsonObject.put("device_name", Build.BRAND + " " + Build.MODEL);
            jsonObject.put("imei", MyApplication.getOAID());
        } catch (Exception e) {
        }
        request.addHeader("x-device-info", jsonObject.toString());

        // The callback returns null because it implements a Kotlin function whose result is Unit.
        // If parsing or saveLoginInfo throws, the exception is only printed: the popup stays
        // visible and no toast appears.
        request.start(response -> {
            try {
                if(response.getRequestErrorCode() == ErrorCode.NO_ERROR){
                    User userProfile = JSON.parseObject(response.getResponseData(), User.class);
                    saveLoginInfo(userProfile, "qq");
                }else {
                    PopLoading.INSTANCE.hide();
                    ToastUtils.getInstance().showToast(activity, activity.getString(R.string.toast_login_failed_try_again));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        });
    }

    public void loginByWX(Context context, String wx_code) {
        loginWX(context, wx_code, MyApplication.getOAID());
    }

    private void loginWX(Context activity, String wx_code, String oaid) {
        ShareInstall.getInstance().getInstallParams(
                s -> loginWX(activity, wx_code, oaid, s)
        );
    }

    /**
     * Same flow as the QQ login, except that the WeChat code is the only credential and "wx" is
     * passed to saveLoginInfo. That type selects the new-user events there and the skin fetch in
     * toMain.
     */
    private void loginWX(Context activity, String wx_code, String oaid, String share_data) {
        PopLoading.INSTANCE.setText(activity.getString(R.string.pop_signing_in)).show(activity);
        Request request = Requester.INSTANCE.post("user/login", "loginQQ")
                .addParam("type", "wx")
                .addParam("ext_token", wx_code)
                .addParam("appid", Constants._WE_CHAT_APP_ID_)
                .addParam("gender", PreferenceManager.getInstance().getUserGender());
        if (!TextUtils.isEmpty(c_appid)
                && !TextUtils.isEmpty(c_ticket)
                && !TextUtils.isEmpty(c_randstr)) {
            request.addParam("c_id", c_appid);
            request.addParam("c_ticket", c_ticket);
            request.addParam("c_rand", c_randstr);
        }
        String clipData = OtherUtils.getClipData(MyApplication.applicationContext);
        if (!TextUtils.isEmpty(clipData)) {
            boolean validateJson = true;
            try {
                new org.json.JSONObject(clipData);
            } catch (JSONException e) {
                e.printStackTrace();
                validateJson = false;
            }

            // 合法的JSON字符串
            if (validateJson) {
                request.addParam("clipboard", clipData);
            }
        }
        if (!TextUtils.isEmpty(share_data)) {
            request.addParam("share_data", share_data);
        }
        final String time = String.valueOf(System.currentTimeMillis() / 1000L);
        request.addHeader("X-Request-Time", time);
        request.addHeader("X-Request-Device", MyApplication.getOAID());
        request.addHeader("X-Request-Device-Id", MyApplication.getOAID());
        request.addHeader("X-Request-Agent", OtherUtils.md5_code("devic!e_e" + time + MyApplication.getOAID()));
        request.addHeader("X-Request-IMEI", oaid);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_id", MyApplication.getOAID());
            jsonObject.put("android_id", MyApplication.getOAID());
            jsonObject.put("oaid", MyApplication.OAID);
            jsonObject.put("device_name", Build.BRAND + " " + Build.MODEL);
            jsonObject.put("imei", MyApplication.getOAID());
        } catch (Exception e) {
        }
        request.addHeader("x-device-info", jsonObject.toString());

        request.start(response -> {
            try {
                if(response.getRequestErrorCode() == ErrorCode.NO_ERROR){
                    User userProfile = JSON.parseObject(response.getResponseData(), User.class);
                    saveLoginInfo(userProfile, "wx");
                }else{
                    PopLoading.INSTANCE.hide();
                    ToastUtils.getInstance().showToast(activity, activity.getString(R.string.toast_login_failed_try_again));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        });
    }

    public void loginByPhone(Context context, String code, String phoneNum) {
        loginPhone(context, code, phoneNum, MyApplication.getOAID());
    }

    private void loginPhone(Context activity, String code, String phoneNum, String oaid) {
        ShareInstall.getInstance().getInstallParams(
                s -> loginPhone(activity, code, phoneNum, oaid, s)
        );
    }

    /**
     * Phone login sends the SMS code as ext_token together with the number. Unlike the QQ and
     * WeChat flows, it also adds a c_route value to the captcha fields.
     */
    private void loginPhone(Context activity, String code, String phoneNum, String oaid, String share_data) {
        PopLoading.INSTANCE.setText(activity.getString(R.string.pop_signing_in)).show(activity);
        Request request = Requester.INSTANCE.post("user/login", "loginPhone")
                .addParam("type", "phone")
                .addParam("ext_token", code)
                .addParam("phone", phoneNum);
        // A gender of 0 is treated as not chosen and is left out, whereas the QQ and WeChat flows
        // always send gender.
        int userGender = PreferenceManager.getInstance().getUserGender();
        if(userGender!=0){
            request.addParam("gender", userGender);
        }
        if (!TextUtils.isEmpty(c_appid)
                && !TextUtils.isEmpty(c_ticket)
                && !TextUtils.isEmpty(c_randstr)) {
            request.addParam("c_id", c_appid);
            request.addParam("c_ticket", c_ticket);
            request.addParam("c_rand", c_randstr);
            request.addParam("c_route", "/user/login");
        }
        String clipData = OtherUtils.getClipData(MyApplication.applicationContext);
        if (!TextUtils.isEmpty(clipData)) {
            boolean validateJson = true;
            try {
                new org.json.JSONObject(clipData);
            } catch (JSONException e) {
                e.printStackTrace();
                validateJson = false;
            }

            // 合法的JSON字符串
            if (validateJson) {
                request.addParam("clipboard", clipData);
            }
        }
        if (!TextUtils.isEmpty(share_data)) {
            request.addParam("share_data", share_data);
        }
        final String time = String.valueOf(System.currentTimeMillis() / 1000L);
        request.addHeader("X-Request-Time", time);
        request.addHeader("X-Request-Device", MyApplication.getOAID());
        request.addHeader("X-Request-Device-Id", MyApplication.getOAID());
        request.addHeader("X-Request-Agent", OtherUtils.md5_code("devic!e_e" + time + MyApplication.getOAID()));
        request.addHeader("X-Request-IMEI", oaid);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_id", MyApplication.getOAID());
            jsonObject.put("android_id", MyApplication.getOAID());
            jsonObject.put("oaid", MyApplication.OAID);
            jsonObject.put("device_name", Build.BRAND + " " + Build.MODEL);
            jsonObject.put("imei", MyApplication.getOAID());
        } catch (Exception e) {
        }
        request.addHeader("x-device-info", jsonObject.toString());
        request.start(response -> {
            try {
                if(response.getRequestErrorCode() == ErrorCode.NO_ERROR){
                    User userProfile = JSON.parseObject(response.getResponseData(), User.class);
                    saveLoginInfo(userProfile, "phone");
                }else{
                    PopLoading.INSTANCE.hide();
                    ToastUtils.getInstance().showToast(activity, activity.getString(R.string.toast_login_failed_try_again));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        });
    }

    public void loginByQuick(Context context, String company, String phone_token) {
        // Passes a null auth_code. TextUtils.isEmpty returns true for null, so loginQuick leaves
        // the auth_code fragment out.
        loginByQuick(context, company, phone_token, null);
    }

    public void loginByQuick(Context context, String company, String phone_token, String auth_code) {
        loginQuick(context, company, phone_token, auth_code, MyApplication.getOAID());
    }

    private void loginQuick(Context activity, String company, String phone_token, String auth_code, String oaid) {
        ShareInstall.getInstance().getInstallParams(
                s -> loginQuick(activity, company, phone_token, auth_code, oaid, s)
        );
    }

    /**
     * Quick login builds a raw query string instead of using the Requester. Values other than the
     * clipboard are appended as-is, so they must already be safe to place in a URL.
     */
    private void loginQuick(Context activity, String company, String phone_token, String auth_code, String oaid, String share_data) {
        PopLoading.INSTANCE.setText(activity.getString(R.string.pop_signing_in)).show(activity);
        // Each fragment starts with "&" and the whole string is handed to
        // getApiUserLoginPhoneToken. For example, company "x" and token "t" give
        // "&company=x&phone_token=t".
        String str = "&company=" + company;
        str += "&phone_token=" + phone_token;
        if (!TextUtils.isEmpty(auth_code)) {
            str += "&auth_code=" + auth_code;
        }
        // As in phone login, gender is appended only when it is not 0.
        int userGender = PreferenceManager.getInstance().getUserGender();
        if(userGender!=0){
            str += "&gender=" + userGender;
        }
        if (!TextUtils.isEmpty(c_appid)
                && !TextUtils.isEmpty(c_ticket)
                && !TextUtils.isEmpty(c_randstr)) {

            str += "&c_id=" + c_appid;
            str += "&c_ticket=" + c_ticket;
            str += "&c_rand=" + c_randstr;
            str += "&c_route=/user/login";
        }
        String clipData = OtherUtils.getClipData(MyApplication.applicationContext);
        if (!TextUtils.isEmpty(clipData)) {
            boolean validateJson = true;
            try {
                new org.json.JSONObject(clipData);
            } catch (JSONException e) {
                e.printStackTrace();
                validateJson = false;
            }

            // 合法的JSON字符串
            if (validateJson) {
                // Clipboard JSON goes into the URL encoded, which is unlike the other flows,
                // where it is a request parameter.
                str += "&clipboard=" + Uri.encode(clipData);
            }
        }
        // share_data is appended unencoded, unlike the clipboard value above.
        if (!TextUtils.isEmpty(share_data)) {
            str += "&share_data=" + share_data;
        }
        String url = ApiUtils.getApiUserLoginPhoneToken(str);
        // The status comparison ignores case. If "status" is missing, getString throws, the
        // exception is caught and printed, and the popup stays visible.
        JsonObjectRequest quickRequest = new JsonObjectRequest(url, null, jsonObject -> {
            try {
                if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                    User userProfile = JSON.parseObject(jsonObject.toString(), User.class);

                    saveLoginInfo(userProfile, "quick");
                } else {
                    PopLoading.INSTANCE.hide();
                    // A server-supplied err_msg is shown in place of the generic failure text.
                    if (jsonObject.has("err_msg")) {
                        ToastUtils.getInstance().showToast(activity, jsonObject.getString("err_msg"));
                    } else {
                        ToastUtils.getInstance().showToast(activity, activity.getString(R.string.toast_login_failed_try_again));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, volleyError -> {
            // Network failure hides the popup, then shows both the Volley error message and the
            // generic toast.
            PopLoading.INSTANCE.hide();

            MySingleton.showVolleyError(activity, volleyError);
            ToastUtils.getInstance().showToast(activity, activity.getString(R.string.toast_login_failed_try_again));
        }) {
            // The headers are built when Volley asks for them, not when loginQuick runs. They
            // mirror the headers that the other flows add through Request.addHeader.
            @Override
            public Map<String, String> getHeaders() {
                final String time = String.valueOf(System.currentTimeMillis() / 1000L);
                HashMap<String, String> params = new HashMap<>();
                params.put("X-Request-Time", time);
                params.put("X-Request-Device", MyApplication.getOAID());
                params.put("X-Request-Device-Id", MyApplication.getOAID());
                params.put("X-Request-Agent", OtherUtils.md5_code("devic!e_e" + time + MyApplication.getOAID()));
                params.put("X-Request-IMEI", oaid);

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("device_id", MyApplication.getOAID());
                    jsonObject.put("android_id", MyApplication.getOAID());
                    jsonObject.put("oaid", MyApplication.OAID);
                    jsonObject.put("device_name", Build.BRAND + " " + Build.MODEL);
                    jsonObject.put("imei", MyApplication.getOAID());
                } catch (Exception e) {
                }
                params.put("x-device-info", jsonObject.toString());
                return params;
            }
        };
        // Volley's DefaultRetryPolicy with an initial timeout of 5000 ms, 3 retries and multiplier
        // 1.0. Each retry adds the current timeout times 1.0, so the timeouts run 5000, 10000,
        // 20000 and 40000 ms over at most four attempts.
        quickRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(quickRequest);
    }

    /**
     * Runs after any successful login. It records analytics, saves the session tokens, fetches the
     * full profile and broadcasts the login.
     */
    private void saveLoginInfo(User user, String type) {
        /*判断是否新人*/

        boolean isnew = false;

        // Any positive is_new marks a newly registered account. Zero or a negative value counts as
        // a returning user.
        if (user.getIs_new() > 0) {
            isnew = true;
        }

        OtherUtils.onEvent("登录成功", "login_success");
        if (isnew) {
            TCAgent.onRegister(String.valueOf(user.getUid()), TDAccount.AccountType.TYPE10, user.getNickname());
            Map<String, Object> param = new HashMap<>();
            param.put("userid", String.valueOf(user.getUid()));
            OtherUtils.onEvent("登录成功新用户", "login_success_new_user");

            // The gender events and buried points fire only for new accounts that signed in by QQ
            // or WeChat. Gender 2 sends a second buried point after the first one.
            if (TextUtils.equals(type, "qq") || TextUtils.equals(type, "wx")) {
                if (user.getGender() == 1) {
                    OtherUtils.onEvent("登录成功新用户男", "login_success_new_user_boy");
                } else if (user.getGender() == 2) {
                    OtherUtils.onEvent("登录成功新用户女", "login_success_new_user_girl");
                }
                BuriedPointHelper.doBuriedPoint("110");
                if (user.getGender() == 2) {
                    BuriedPointHelper.doBuriedPoint("120");
                }
            }
        }

        //设置信息
        if (PreferenceManager.getInstance().getFirstInstall()) {
            PreferenceManager.getInstance().setFirstInstall(false);
        }

        // The session values from the login response are stored before the profile request is
        // queued below.
        PreferenceManager.getInstance().setUserToken(user.getToken());
        PreferenceManager.getInstance().setAccessToken(user.getAccess_token());
        PreferenceManager.getInstance().setUserTlsSign(user.getTls_sign());
        PreferenceManager.getInstance().setUserAvatar(user.getAvatar());
        PreferenceManager.getInstance().setUserGender(user.getGender());

        // When the account differs from the stored id, the new id is saved and the profile fetch
        // waits for AppDBHelper to initialise. A repeat login by the same id fetches at once.
        // TCAgent.onLogin fires only on a change of account.
        if (user.getUid() != PreferenceManager.getInstance().getUserId()) {
            PreferenceManager.getInstance().setUserId(user.getUid());
            TCAgent.onLogin(String.valueOf(user.getUid()), TDAccount.AccountType.TYPE10, user.getNickname());
            IMManager.INSTANCE.updateUserInfo();

            // isnew is reassigned after it is declared, so it is not effectively final. The lambda
            // therefore needs this copy.
            boolean isNewUser = isnew;
            AppDBHelper.Companion.init(() -> {
                getUserInfo(isNewUser, type);
                getQueryID();
            });
        } else {
            IMManager.INSTANCE.updateUserInfo();
            getUserInfo(isnew, type);
            getQueryID();
        }

        // These steps and the login broadcast below run without waiting for getUserInfo's
        // response. Receivers of the broadcast see only the values saved from the login response.
        PreferenceManager.getInstance().setStaffId(null);
        /*刷新用户信息*/
        RefactorLibrary.INSTANCE.updateUserInfo();
        SystemSkinHelper.INSTANCE.clearSystemSkin();
        /* 登录刷新用户信息*/
        LocalBroadcastManager.getInstance(MyApplication.applicationContext).sendBroadcast(new Intent("com.pelvonor.chat.action.userLogin"));
    }


    /**
     * With isnew false and an empty type, toMain calls the listener directly and skips the system
     * skin fetch.
     */
    public void getUserInfo() {
        getUserInfo(false, "");
    }

    /**
     * Full profile fetch used after login. The pipe-separated list names the fields the API is
     * asked to return, and the response drives preferences, SDK user ids and the final toMain
     * call.
     */
    public void getUserInfo(boolean isnew, String type) {
        String url = ApiUtils.getApiUserInfo("uid|tls_sign|rmb_rate|vip_data|introduction" +
                "|sign|age|last_active_time|gender|avatar|coins|money|nickname|wealth_level" +
                "|wealth_next_level|wealth_next_level_progress|wealth_next_level_need_coins|room_notice|roomid" +
                "|avatar_list_v2|photo_list|video_list|room_cover|room_enter_cover|live_level|ann|token|auth" +
                "|staff_uid|domain|file_domain|imgthumb_domain|display_config|dating_time_display" +
                "|room_chat_server|sys_config|chat_server|user_setting|white_domain|splash_ad|zego_data|live_audio_suffix" +
                "|live_play_prefix|live_play_suffix|club_pick|is_staff_ser|channel_check|dating_always_interval" +
                "|created_at");
        JsonObjectRequest jsonobject = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Here the status must equal "ok" exactly, unlike the case-insensitive check
                    // in quick login. Any other status does nothing: the popup stays up and toMain
                    // is never called.
                    if (response.optString("status").equals("ok")) {
                        user = JSON.parseObject(response.toString(), User.class);
                        //1、先更新config的domain和file_domain
                        com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance().setDomain(user.getDomain());
                        com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance().setFileDomain(user.getFile_domain());
                        com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance().setRegisterTime(user.getCreated_at());
                        com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance().setChatServer(user.getChat_server());
                        /*刷新domain*/
                        RefactorLibrary.INSTANCE.updateDomains();
                        PreferenceManager.getInstance().setIsStaffSer(user.getIs_staff_ser());
                        PreferenceManager.getInstance().setStaffUid(user.getStaff_uid());
                        PreferenceManager.getInstance().setUserTlsSign(user.getTls_sign());
                        PreferenceManager.getInstance().setUserNickName(user.getNickname());
                        PreferenceManager.getInstance().setUserAvatar(user.getAvatar());
                        IMManager.INSTANCE.updateUserInfo();
                        PreferenceManager.getInstance().setUserGender(user.getGender());
                        PreferenceManager.getInstance().setDatingTimeDisplay(user.getDating_time_display());
                        PreferenceManager.getInstance().setFansClubPick(JSONUtil.toJSON(user.getClub_pick()));
                        PreferenceManager.getInstance().setDatingAlwaysInterval(user.getDating_always_interval());
                        // channel_check is stored only when the application's default for it is
                        // non-zero.
                        if (MyApplication.getInstance().getChannel_check_default() != 0)
                            PreferenceManager.getInstance().setChannelCheck(user.getChannel_check());

                        // Uses the id stored by saveLoginInfo rather than user.getUid(). An id of
                        // 0 skips the Beacon and Bugly user ids.
                        int uid = PreferenceManager.getInstance().getUserId();
                        if (uid != 0) {
                            // 腾讯官方SDK
                            UserAction.setUserID(String.valueOf(uid));
                            try {
                                Bugly.setUserId(MyApplication.applicationContext, String.valueOf(uid));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (user.getZego_data() != null) {
                            PreferenceManager.getInstance().setZegoDataDomain(user.getZego_data().getDomain());
                            PreferenceManager.getInstance().setZegoDataEnable(user.getZego_data().getEnable());
                            PreferenceManager.getInstance().setZegoDataEnablePrefix(user.getZego_data().getEnable_prefix());
                        }

                        if (user.getWhite_domain() != null) {
                            PreferenceManager.getInstance().setWhiteDomain(user.getWhite_domain());
                        }

                        // Stores the raw splash_ad JSON from the response rather than the parsed
                        // model. If that key is not a JSON object, getJSONObject throws, the
                        // remaining steps are skipped and toMain is never reached.
                        if (user.getSplash_ad() != null) {
                            PreferenceManager.getInstance().setSplashAd(response.getJSONObject("splash_ad").toString());
                        }

                        SysConfig sysConfig = user.getSys_config();
                        if (sysConfig != null) {
                            PreferenceManager.getInstance().setFirstMenu(sysConfig.getFirst_menu());
                            PreferenceManager.getInstance().setShowDatingPrice(sysConfig.getShow_dating_price());
                            PreferenceManager.getInstance().setShowGirlIncome(sysConfig.getShow_girl_income());
                            PreferenceManager.getInstance().setNeedLocatePermit(sysConfig.getNeed_locate_permit());
                            PreferenceManager.getInstance().setGradeChatVideo(sysConfig.getGrade_chat_video());
                            // copy_text goes to the system clipboard, which the next login reads
                            // back and forwards if it is a JSON object.
                            if (!TextUtils.isEmpty(sysConfig.getCopy_text())) {
                                OtherUtils.copyToClipboard(MyApplication.applicationContext,sysConfig.getCopy_text());
                            }
                            PreferenceManager.getInstance().setEndTalkCdn(sysConfig.getEnd_talk_cdn());
                        }

                        DisplayConfig displayConfig = user.getDisplay_config();
                        if (displayConfig != null) {
                            if (displayConfig.getIndex() != null && displayConfig.getIndex().getDating() != null) {
                                // Like the splash ad, the index dating config is stored as raw
                                // JSON taken straight from the response.
                                PreferenceManager.getInstance().setIndexDating(response.getJSONObject("display_config").getJSONObject("index").get("dating").toString());
                            }
                            if (displayConfig.getRoom() != null && displayConfig.getRoom().getEnter_cover() != null) {
                                PreferenceManager.getInstance().setRoomEnterCover(displayConfig.getRoom().getEnter_cover());
                            }
                        }

                        User_setting userSetting = user.getUser_setting();
                        if (userSetting != null) {
                            // Any value above 0 counts as enabled, so 0 or a negative value turns
                            // the notice off.
                            PreferenceManager.getInstance().setSettingVoideNotice(userSetting.getVoice_notice() > 0);
                            PreferenceManager.getInstance().setSettingVibrationNotice(userSetting.getVibration_notice() > 0);
                        }
                        // Reached only if every step above ran without throwing. Otherwise the
                        // exception is printed and the listener is never told.
                        toMain(isnew, type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Errors only hide the popup, so a failed profile fetch never reaches toMain.
            @Override
            public void onErrorResponse(VolleyError error) {
                PopLoading.INSTANCE.hide();
                error.printStackTrace();
            }
        });
        // Same retry timing as quick login: at most four attempts, with timeouts doubling from
        // 5000 ms.
        jsonobject.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonobject);
    }

    /**
     * New accounts, and calls with an empty type, notify the listener at once. Returning users who
     * logged in through a named flow are notified only after the system skin arrives from the
     * server. The heartbeat starts right away in both cases.
     */
    private void toMain(boolean isNew, String type) {
        if (onLoginListener != null) {
            if (isNew || type.isEmpty()) {
                onLoginListener.onComplete(isNew, type);
            } else {
                SystemSkinHelper.INSTANCE.getSystemSkinByServer(new Function1<SystemSkinModel, Unit>() {
                    @Override
                    public Unit invoke(SystemSkinModel systemSkinModel) {
                        // Checked again because the listener can be replaced or cleared while the
                        // skin request is pending.
                        if (onLoginListener != null) {
                            onLoginListener.onComplete(isNew, type);
                        }
                        return null;
                    }
                });
            }
            //启动心跳
            MyApplication.getInstance().launcherHeartBeat();
        }
    }

    /**
     * Lighter profile refresh. It requests a shorter field list, updates the shared user, the
     * identity preferences and the domains, and never calls toMain or touches the popup. Errors
     * are only printed.
     */
    public void refreshUserInfo() {
        String url = ApiUtils.getApiUserInfo("uid|tls_sign|rmb_rate|vip_data|introduction" +
                "|sign|age|last_active_time|gender|avatar|coins|money|nickname|wealth_level" +
                "|wealth_next_level|wealth_next_level_progress|wealth_next_level_need_coins|room_notice|roomid" +
                "|avatar_list_v2|photo_list|video_list|room_cover|room_enter_cover|live_level|ann|token|auth" +
                "|domain|file_domain|imgthumb_domain|display_config|dating_more_card|dating_time_display|dating_loading_display" +
                "|room_chat_server|chat_server|user_setting|white_domain|is_stealt");
        JsonObjectRequest jsonobject = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.optString("status").equals("ok")) {
                        user = JSON.parseObject(response.toString(), User.class);

                        PreferenceManager.getInstance().setUserTlsSign(user.getTls_sign());
                        PreferenceManager.getInstance().setUserNickName(user.getNickname());
                        PreferenceManager.getInstance().setUserAvatar(user.getAvatar());
                        IMManager.INSTANCE.updateUserInfo();
                        PreferenceManager.getInstance().setUserGender(user.getGender());

                        //domain
                        com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance().setDomain(user.getDomain());
                        com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance().setFileDomain(user.getFile_domain());
                        RefactorLibrary.INSTANCE.updateDomains();

                        if (user.getWhite_domain() != null) {
                            PreferenceManager.getInstance().setWhiteDomain(user.getWhite_domain());
                        }

                        if (user.getDisplay_config() != null) {
                            if (user.getDisplay_config().getIndex() != null && user.getDisplay_config().getIndex().getDating() != null) {
                                PreferenceManager.getInstance().setIndexDating(response.getJSONObject("display_config").getJSONObject("index").get("dating").toString());
                            }
                            if (user.getDisplay_config().getRoom() != null && user.getDisplay_config().getRoom().getEnter_cover() != null) {
                                PreferenceManager.getInstance().setRoomEnterCover(user.getDisplay_config().getRoom().getEnter_cover());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();
            }
        });
        jsonobject.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonobject);
    }

    /**
     * Static fetch of only the notification settings. It ignores the response status and parses
     * into a local User, so the shared profile is left unchanged.
     */
    public static void initSettingInfo() {
        String url = ApiUtils.getApiUserInfo("user_setting");
        JsonObjectRequest jsonobject = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    User user = JSON.parseObject(response.toString(), User.class);

                    if (user.getUser_setting() != null) {
                        PreferenceManager.getInstance().setSettingVoideNotice(user.getUser_setting().getVoice_notice() > 0);
                        PreferenceManager.getInstance().setSettingVibrationNotice(user.getUser_setting().getVibration_notice() > 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();
            }
        });
        jsonobject.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonobject);
    }

    /**
     * Sends an identifier derived from the stored user id to the user-set API. It must run after
     * setUserId, which is why saveLoginInfo calls it after the id is saved. The response is used
     * only to display an error code.
     */
    public void getQueryID() {
        String sm_id = ApiUtils.getSMID(String.valueOf(PreferenceManager.getInstance().getUserId()));
        String url = ApiUtils.getApiUserSet("&key=sm_id&value=" + sm_id);
        final JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    MySingleton.showErrorCode(MyApplication.applicationContext, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));//1:保证足够的时间让网络数据返回，2:重试次数，3:为固定
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Submits captcha values appended to the URL unencoded. The popup is hidden on both the
     * success and the error path. The server's msg is toasted only when showErrorCode reports that
     * it handled nothing.
     */
    public void needCaptcha(final Context context, String c_id, String c_route, String c_key, String c_ticket, String c_rand) {
        String url = ApiUtils.getApiUserIsTrueCaptcha("&c_id=" + c_id + "&c_route=" + c_route + "&c_key=" + c_key + "&c_ticket=" + c_ticket + "&c_rand=" + c_rand);
        PopLoading.INSTANCE.setText(context.getString(R.string.pop_text_checking)).show(context);
        final JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    PopLoading.INSTANCE.hide();
                    if (!MySingleton.showErrorCode(context, jsonObject)) {
                        if (jsonObject.has("msg")) {
                            String msg = jsonObject.optString("msg");
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.getInstance().showToast(context, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PopLoading.INSTANCE.hide();
                error.printStackTrace();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));//1:保证足够的时间让网络数据返回，2:重试次数，3:为固定
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * The cached coin count changes only when uid is the signed-in user. The broadcast goes out
     * for any uid, so receivers must compare the uid extra themselves.
     */
    public void sendRefreshCoinsMsgReceive(long uid, long coins) {
        if (user != null) {
            if (uid == PreferenceManager.getInstance().getUserId()) {
                user.setCoins(coins);
            }
        }
        Intent intent = new Intent();
        intent.setAction(BroadCastAction.ACTION_REFRESH_COINS);
        intent.putExtra("uid", uid);
        intent.putExtra("coins", coins);
        LocalBroadcastManager.getInstance(MyApplication.applicationContext).sendBroadcast(intent);
    }

    /**
     * Broadcast with no extras, telling listeners to reload the menu configuration.
     */
    public static void sendReloadMenuConfigReceive() {
        Intent intent = new Intent();
        intent.setAction(BroadCastAction.ACTION_RELOAD_MENU_CONFIG);
        LocalBroadcastManager.getInstance(MyApplication.applicationContext).sendBroadcast(intent);
    }

    /**
     * Ends the session. It first shuts down any room, either the floating room or an open room
     * activity, then clears heartbeat, tokens, ids and per-user caches, and finally opens the
     * login screen.
     */
    public void logout(Context context) {
        // A floating room has no foreground room activity to finish. It is logged out, marked
        // closed and its floating layer removed, and the float flag is reset so the room is not
        // restored.
        if (RoomController.getInstance().isNeedFloat()) {
            RoomController.getInstance().logoutBeforeRoom();
            //关闭直播间
            RoomController.getInstance().setClose(true);
            FloatingLayer.getInstance(MyApplication.applicationContext).close();
            RoomController.getInstance().setNeedFloat(false);
        } else {
            // 若登录退出时未回到主界面。即在房间内，需要关闭房间界面，finish掉！
            if (MyApplication.getInstance().hasRoomActivity()) {
                BaseRoomHelper currentRoomHelper = RoomController.getInstance().getBaseRoomHelper();
                if (currentRoomHelper != null) {
                    currentRoomHelper.onClose();
                    final Activity roomActivity = currentRoomHelper.getActivity();
                    if (roomActivity != null) {
                        roomActivity.finish();
                    }
                    currentRoomHelper.setActivity(null);
                }
            }
        }
        // The teenager-mode settings and the heartbeat are cleared before the tokens, so no
        // heartbeat keeps running for the old session.
        clearTeenagerData();
        MyApplication.getInstance().removeHeartBeat();

        PreferenceManager2.getInstance().setFirstPayClose(false);

        // Session values are reset to an empty string and 0. With a user id of 0, getUserInfo
        // later skips setting the SDK user ids.
        PreferenceManager.getInstance().setUserToken("");
        PreferenceManager.getInstance().setAccessToken("");
        PreferenceManager.getInstance().setUserTlsSign("");
        PreferenceManager.getInstance().setUserId(0);
        PreferenceManager.getInstance().setUserGender(0);

        /*清理用户信息*/
        RefactorLibrary.INSTANCE.updateUserInfo();
        //将未读消息数清除
        UnreadRepository.Companion.getInstance().setSystemNoticeUnread(0);
        SystemSkinHelper.INSTANCE.clearSystemSkin();
        MqttReceiver.getInstance().close();
        RoomApiManager.unInit();
        //清理选择的服,使其按照服务器分配服务器传参
        com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance().setVipServerDomain("");
        Intent loginIntent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets startActivity work when context is not an Activity. Only a MainActivity
        // context is finished here; other activities in the stack are left open.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(loginIntent);
        if (context instanceof MainActivity) {
            MainActivity activity = (MainActivity) context;
            if (!activity.isFinishing()) {
                // 结束Activity&从栈中移除该Activity
                activity.finish();
            }
        }
    }

    /**
     * Resets teenager mode: the password is cleared, the mode is turned off and its prompt dialog
     * will show again.
     */
    private void clearTeenagerData() {
        PreferenceManager.getInstance().setTeenagePwd("");
        PreferenceManager.getInstance().setShowTeenageModelDialog(true);
        PreferenceManager.getInstance().setOpenTeenageModel(false);
    }
}
