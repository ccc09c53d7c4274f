/*
 * Runs the sign-in screen, which offers WeChat, QQ, phone and one-tap quick login, plus links to
 * the agreements. onCreate builds the views and background and fetches per-method captcha flags
 * into preferences. onResume installs the UserHelper login listener and checks for an app update
 * once per process. Each login button stores its method in login and checks the phone-state
 * permission with request code 1. Login continues either at once or from
 * onRequestPermissionsResult, which dispatches on login. The listener opens the next screen and
 * finishes this one, and isClick marks a login handed off to another app or helper.
 */
package com.pelvonor.chat.modules.login;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.shuzilm.core.DUListener;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvonor.chat.AppHelper;
import com.pelvonor.chat.CheckUpdateVersionHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.BroadCastAction;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.common.captcha.Captcha;
import com.pelvonor.chat.common.util.string.StringUtil;
import com.pelvonor.chat.config.Constants;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.model.ShowCaptcha;
import com.pelvonor.chat.model.SoftVersion;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.modules.GenderSelectActivity;
import com.pelvonor.chat.modules.QuickLoginHelper;
import com.pelvonor.chat.modules.index.SystemSkinHelper;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.version.NewVersionDialog;
import com.pelvonor.chat.modules.widgets.AgreementDialog;
import com.pelvonor.chat.receiver.WeChatLoginReceiver;
import com.pelvonor.chat.refactor.manager.PreferenceManager;
import com.pelvonor.chat.refactor.module.avchat.PopChatHelper;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.UploadActionUtils;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.BuriedPointHelper;
import com.pelvonor.chat.utils.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set true once a QQ, WeChat or quick login has been started, so onResume re-shows the
     * signing-in overlay when the user comes back. phoneLogin and the WeChat install and version
     * checks reset it to false.
     */
    public boolean isClick = false;
    /**
     * Holds the chosen method: "wx", "qq", "phone" or "quick_login". onRequestPermissionsResult
     * uses it to resume the right flow, and the quick-login callbacks do nothing once it has
     * changed.
     */
    private String login;
    private TextView agreementCheckBox;
    /**
     * Never reassigned in this class, so openQQLogin and WeChatLoginReceiver always receive false.
     */
    private boolean isShowGender = false;
    /**
     * Container for the one-tap option; checkCM makes it visible when the phone-info query returns
     * code 0.
     */
    private View quickLogin;

    /**
     * Created lazily on the first WeChat attempt, re-registered on each later attempt and
     * unregistered in onDestroy.
     */
    private WeChatLoginReceiver weChatLoginReceiver;
    private IWXAPI wxapi;

    /**
     * onRequestPermissionsResult treats a result with this code as belonging to the update dialog.
     * Results with code 1 belong to the login flows.
     */
    private int requestCodeUpdateVersion = 10;

    private NewVersionDialog newVersionDialog;
    /**
     * Set in initBG and sent as the pic_id query value by reportLoginPage.
     */
    private int pic_id;

    private RadioButton rbOnline;

    /**
     * Every login path passes this array to permissionCheck with request code 1 before it
     * continues.
     */
    private String[] permissionMustNeedManifest = new String[]{Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // The layout must be set before initView and initBG, because both look up views in it.
        setContentView(R.layout.activity_login);
        hideStatusBar();
        initView();
        initBG();
        initData();
        OtherUtils.onEvent("登录界面", "login_page");
        PopChatHelper.INSTANCE.closePopChatHandle();//彻底关掉连麦
    }

    /**
     * 初始化
     */
    private void initView() {
        // All four login buttons share this activity's onClick, which tells them apart by view id.
        findViewById(R.id.btn_wx).setOnClickListener(this);
        findViewById(R.id.btn_phone).setOnClickListener(this);
        findViewById(R.id.btn_quick_login).setOnClickListener(this);
        findViewById(R.id.btn_qq).setOnClickListener(this);

        boolean isSimplified = MyApplication.wtEnabled;
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.login_subtitle));

        TextView userAgreement = findViewById(R.id.userAgreementButton);
        userAgreement.setOnClickListener(this);
        // Wraps the app name and the agreement title in 《》, for example 《AppName + service
        // agreement》.
        userAgreement.setText("《" + getString(R.string.application_name) + getString(R.string.text_service_agreement) + "》");

        TextView privacyAgreement = findViewById(R.id.privacyAgreementButton);
        privacyAgreement.setText("《" + getString(R.string.privacy_policy) + "》");
        privacyAgreement.setOnClickListener(this);

        View rlLogo = findViewById(R.id.rl_logo);
        View llTitle = findViewById(R.id.ll_title);

        RadioGroup rgSwitchForDebug = findViewById(R.id.rg_switch_for_debug);

        // The environment switch stays hidden. Its buttons still mirror the current state: online
        // is checked when ApiUtils.isOnline is true, test otherwise, and pro follows the stored
        // preference.
        rgSwitchForDebug.setVisibility(View.GONE);
        rbOnline = findViewById(R.id.rb_online);
        rbOnline.setChecked(ApiUtils.isOnline());
        RadioButton rbTest = findViewById(R.id.rb_test);
        RadioButton rbPro = findViewById(R.id.rb_pro);
        rbTest.setChecked(!ApiUtils.isOnline());
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        rbPro.setChecked(preferenceManager.getPro());

        rgSwitchForDebug.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
        });

        // Only when the is_change_icon resource flag is true, the logo and title show if the
        // ".AliasSplashActivity1" component is disabled, and are hidden otherwise.
        if (getResources().getBoolean(R.bool.is_change_icon)) {
            if (OtherUtils.isComponentDisEnabled(getPackageName() + ".AliasSplashActivity1")) {
                rlLogo.setVisibility(View.VISIBLE);
                llTitle.setVisibility(View.VISIBLE);
            } else {
                rlLogo.setVisibility(View.INVISIBLE);
                llTitle.setVisibility(View.INVISIBLE);
            }
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Adds the status-bar height to the logo's top margin so it sits below the status-bar
            // area. The cast requires the logo's parent to be a ConstraintLayout.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rlLogo.getLayoutParams();
            layoutParams.topMargin += OtherUtils.getStatusBarHeight(this);
        }

        quickLogin = findViewById(R.id.quick_login);

        // Channels whose name starts with "fangyuan" hide the logo and title and show the content
        // text instead. This runs after the alias check, so it decides the final visibility.
        rlLogo.setVisibility(isChannelNameFangYuan() ? View.INVISIBLE : View.VISIBLE);
        llTitle.setVisibility(isChannelNameFangYuan() ? View.INVISIBLE : View.VISIBLE);

        TextView content = findViewById(R.id.content);
        content.setText(R.string.login_content_text);
        content.setVisibility(isChannelNameFangYuan() ? View.VISIBLE : View.INVISIBLE);

        TextView channelName = findViewById(R.id.channel);
        channelName.setText("channel:" + MyApplication.CHANNEL_NAME);
        int statusBarHeight = OtherUtils.getStatusBarHeight(this);
        // Places the channel label below the status bar, though the label is then set to GONE.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) channelName.getLayoutParams();
        lp.topMargin = statusBarHeight;
        channelName.setVisibility(View.GONE);
    }

    /**
     * Seven backgrounds indexed by the stored launch-background value. That value must be from 0
     * to 6, or the lookup in initBG throws ArrayIndexOutOfBoundsException.
     */
    private int[] bgArray = new int[]{R.mipmap.bg_1, R.mipmap.bg_2, R.mipmap.bg_3, R.mipmap.bg_4, R.mipmap.bg_5, R.mipmap.bg_6, R.mipmap.bg_7};

    /**
     * 初始化背景图片
     */
    private void initBG() {
        // This fixed value is what reportLoginPage sends, whichever background is shown.
        pic_id = 20;
        FrameLayout frameLayout = findViewById(R.id.bg);
        ImageView mIcon = new ImageView(this);
        // The view is added before its layout params are read: FrameLayout.addView gives it
        // default params, so getLayoutParams is not null on the next lines.
        frameLayout.addView(mIcon);
        mIcon.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        mIcon.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        mIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mIcon.setColorFilter(getResources().getColor(R.color.black50)); // 黑色半透明，就是要暗的
        // getDrawable(int) on Context exists from API 21. The background shown is picked by the
        // stored launch-background index.
        mIcon.setImageDrawable(getDrawable(bgArray[PreferenceManager.getInstance().getLaunchBg()]));
    }

    private void initData() {
        // Fetches, before any login, whether each method needs a captcha. check() later reads the
        // stored QQ and WeChat flags.
        String url = ApiUtils.getApiUserInfoBeforeLogin("show_captcha");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                if (!MySingleton.showErrorCode(LoginActivity.this, response)) {
                    User user = JSON.parseObject(response.toString(), User.class);
                    ShowCaptcha showCaptcha = user.getShow_captcha();
                    if (showCaptcha != null) {
                        // Each flag is written only when it differs from the stored one. The
                        // comparison calls equals on the stored value, so the getters must not
                        // return null.
                        if (!com.pelvonor.chat.PreferenceManager.getInstance().getShowCaptchaPhone().equals(showCaptcha.getPhone())) {
                            com.pelvonor.chat.PreferenceManager.getInstance().setShowCaptchaPhone(showCaptcha.getPhone());
                        }
                        if (!com.pelvonor.chat.PreferenceManager.getInstance().getShowCaptchaQq().equals(showCaptcha.getQq())) {
                            com.pelvonor.chat.PreferenceManager.getInstance().setShowCaptchaQq(showCaptcha.getQq());
                        }
                        if (!com.pelvonor.chat.PreferenceManager.getInstance().getShowCaptchaWx().equals(showCaptcha.getWx())) {
                            com.pelvonor.chat.PreferenceManager.getInstance().setShowCaptchaWx(showCaptcha.getWx());
                        }
                    }
                }
            } catch (Exception e) {
                // A parse failure is only printed. Like a network error, which has an empty
                // handler, it leaves the previously stored flags in place.
                e.printStackTrace();
            }
        }, error -> {
        });

        // Volley's DefaultRetryPolicy adds timeout × multiplier on each retry. With 5000 ms, 3
        // retries and 1.0, the attempts wait 5, 10, 20 and 40 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-installed on every resume so the shared UserHelper listener points at this instance
        // when the user returns from WeChat, QQ or the captcha.
        setCallBack();
        // Guarded by a static flag, so the update check runs at most once per process, not on
        // every resume.
        soft_version();
        if (isClick) {
            // Restores the overlay for a login that is still in progress after returning from
            // another app.
            PopLoading.INSTANCE.setText(getString(R.string.pop_signing_in)).show(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver exists only if a WeChat login was started, so this null check is needed.
        if (weChatLoginReceiver != null) {
            LocalBroadcastManager.getInstance(MyApplication.applicationContext).unregisterReceiver(weChatLoginReceiver);
        }
        super.onDestroy();
    }

    /**
     * 是否隐私政策展示
     */
    private void showAgreementDialog(AgreementDialog.OnCallBack onCallBack, String eventName, String eventId) {

        // The dialog is reused. The show listener is only replaced when an event name is given, so
        // otherwise an earlier one stays attached.
        if (agreementDialog == null) {
            // Created once and kept in a field, so repeated calls reuse the same dialog.
            agreementDialog = new AgreementDialog(this);
        }
        if (!StringUtil.isEmpty(eventName)) {
            agreementDialog.setOnShowListener((DialogInterface dialog) -> {
                OtherUtils.onEvent(eventName, eventId);
                UploadActionUtils.INSTANCE.addAction("launch:login:privacy_policy_pop", "弹出隐私协议", "click");
            });
        }

        agreementDialog.setOnCallBack((AgreementDialog.CallBackEnum cbe) -> {
            // The caller's callback runs first; the agree or reject action is recorded after it.
            onCallBack.onCallBack(cbe);
            if (cbe == AgreementDialog.CallBackEnum.AGREE) {
                UploadActionUtils.INSTANCE.addAction("login:privacy_policy_agree", "同意隐私协议", "click");
            } else {
                UploadActionUtils.INSTANCE.addAction("login:privacy_policy_reject", "拒绝隐私协议", "click");
            }
        });
        // Skips show when the dialog is already visible, so it is never shown twice.
        if (!agreementDialog.isShowing()) {
            agreementDialog.show();
        }
    }

    /**
     * 设置登录回调
     */
    private void setCallBack() {
        // The flag is isNew: a new account from a "quick" login goes to gender selection when that
        // page is enabled, other new accounts open the main screen with isNewUser true, and
        // returning users open it with false. This screen finishes in every case.
        UserHelper.getInstance().setOnLoginListener((boolean isNew, String loginType) -> {
            if (isNew) {
                if (TextUtils.equals(loginType, "quick") && isSelectGender()) {
                    toGenderSelectActivity();
                } else {
                    toMainActivity(true);
                }
            } else {
                toMainActivity(false);
            }
            // Finishes in every branch, so this screen leaves the back stack once the next
            // activity starts.
            finish();
        });
    }

    /**
     * Shows the gender page by default: it returns true when the skin, or its select_gender page,
     * is missing, and otherwise only when is_show is 1. For example, no skin gives true and
     * is_show 0 gives false. It assumes getPages and getMain are not null.
     */
    private boolean isSelectGender() {
        return SystemSkinHelper.INSTANCE.getSystemSkin() == null
                || SystemSkinHelper.INSTANCE.getSystemSkin().getPages().getSelect_gender() == null
                || SystemSkinHelper.INSTANCE.getSystemSkin().getPages().getSelect_gender().getMain().is_show() == 1;
    }

    /**
     * 跳转到性别选择页面
     **/
    private void toGenderSelectActivity() {
        BuriedPointHelper.doBuriedPoint("110");
        Intent intent = new Intent(this, GenderSelectActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到主页面
     */
    private void toMainActivity(boolean isLogin) {
        // Hides the signing-in overlay before leaving, because it may still be up from onResume or
        // a login.
        PopLoading.INSTANCE.hide(this);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("from", "login");
        // isLogin carries the listener's isNew value, so true here means a newly created account.
        intent.putExtra("isNewUser", isLogin);

        // 设置 Intent 的标志，确保 MainActivity 不会被重复创建
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is consumed and only shows a toast, so this screen cannot be closed
        // with back. Other keys return false without calling super.onKeyDown.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            ToastUtils.getInstance().showToast(LoginActivity.this, getString(R.string.toast_select_login_type));
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                    boolean flag = false;
                    if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                        flag = true;
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                        flag = true;
                    } else if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                        flag = true;
                    }

                    if (!flag) {
                    }
                }
            }
            // Whether or not the permission was granted, continues the login chosen before the
            // request, reading login to pick the flow.
            if (TextUtils.equals("phone", login)) {
                phoneLogin();
            } else if (TextUtils.equals("wx", login)) {
                check();
            } else if (TextUtils.equals("qq", login)) {
                check();
            } else if (TextUtils.equals("quick_login", login)) {
                // isCheckLogin records whether checkQuickLogin was a check-only call, so the same
                // mode resumes after the permission prompt.
                if (isCheckLogin) {
                    checkLogin();
                } else {
                    quickLogin();
                }
            }
        } else if (requestCode == requestCodeUpdateVersion) {
            // Forwards a grant only while the update dialog is still showing. A denial, or an
            // empty result from a cancelled prompt, shows the storage toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (newVersionDialog != null && newVersionDialog.isShowing()) {
                    newVersionDialog.permissionGranted();
                }
            } else {
                ToastUtils.getInstance().showToast(MyApplication.getInstance().getResources().getString(R.string.no_write_external_storage));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_wx:
                OtherUtils.onEvent("登录界面点击微信登录", "login_page_click_wx");
                UploadActionUtils.INSTANCE.addAction("login:weixin", "登录界面点击微信登录", "click");
                // The login-page report is sent on every login click, before the method's own flow
                // starts.
                report("click");
                login = "wx";
                // Continues at once only when permissionCheck returns true. Otherwise
                // onRequestPermissionsResult resumes from login with request code 1.
                if (permissionCheck(permissionMustNeedManifest, 1)) {
                    AppHelper.getLBRootCachePathDir();
                    check();
                }
                break;
            case R.id.btn_qq:
                OtherUtils.onEvent("登录界面点击QQ登录", "login_page_click_qq");
                UploadActionUtils.INSTANCE.addAction("login:qq", "登录界面点击QQ登录", "click");
                report("click");
                login = "qq";
                if (permissionCheck(permissionMustNeedManifest, 1)) {
                    AppHelper.getLBRootCachePathDir();
                    check();
                }
                break;
            case R.id.btn_phone:
                OtherUtils.onEvent("登录界面点击手机登录", "login_page_click_phone");
                UploadActionUtils.INSTANCE.addAction("login:phone_code", "登录界面点击手机登录", "click");
                report("click");
                goPhoneLogin();
                break;
            case R.id.btn_quick_login:
                OtherUtils.onEvent("登录界面点击一键登录", "login_page_click_quick_login");
                UploadActionUtils.INSTANCE.addAction("login:onekey", "手机一键登录", "click");
                report("click");
                // false means a real login attempt rather than only checking whether one-tap login
                // is available.
                checkQuickLogin(false);
                break;
            case R.id.userAgreementButton:
                H5.INSTANCE.agreement();
                // Each agreement link opens its page through H5 and records a click action.
                UploadActionUtils.INSTANCE.addAction("login:register_policy", "注册协议", "click");
                break;
            case R.id.privacyAgreementButton:
                H5.INSTANCE.agreementPrivacy();
                UploadActionUtils.INSTANCE.addAction("login:privacy_policy", "隐私协议", "click");
                break;
            default:
                break;
        }
    }

    private void goPhoneLogin() {
        login = "phone";
        if (permissionCheck(permissionMustNeedManifest, 1)) {
            AppHelper.getLBRootCachePathDir();
            phoneLogin();
        }
    }

    /**
     * 手机登录
     */
    private void phoneLogin() {
        // Cleared so onResume does not show the overlay. This screen then finishes, and the phone
        // screen replaces it.
        isClick = false;
        Intent intent = new Intent(LoginActivity.this, PhoneLoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Created lazily by showAgreementDialog and reused by later calls.
     */
    private AgreementDialog agreementDialog;

    private void check() {
        // Clears earlier captcha results so a login that skips the captcha does not carry old
        // values.
        UserHelper.getInstance().c_appid = "";
        UserHelper.getInstance().c_ticket = "";
        UserHelper.getInstance().c_randstr = "";
        // Defaults to requiring a captcha, and only the stored flag "1" keeps that for QQ and
        // WeChat. For example, a stored QQ flag of "0" sets captcha to false, so login() runs at
        // once.
        boolean captcha = true;
        if ("qq".equalsIgnoreCase(login)) {
            String showCaptchaQq = com.pelvonor.chat.PreferenceManager.getInstance().getShowCaptchaQq();
            captcha = "1".equals(showCaptchaQq);
        } else if ("wx".equalsIgnoreCase(login)) {
            String showCaptchaWx = com.pelvonor.chat.PreferenceManager.getInstance().getShowCaptchaWx();
            captcha = "1".equals(showCaptchaWx);
        }
        if (captcha) {
            Captcha.INSTANCE.showTCaptchaDialog(this, "YOUR_CAPTCHA_APP_ID", "", "", (String c_appid, String c_ticket, String c_randstr) -> {
                // The three captcha results are stored on UserHelper before login() starts the QQ
                // or WeChat flow.
                UserHelper.getInstance().c_appid = c_appid;
                UserHelper.getInstance().c_ticket = c_ticket;
                UserHelper.getInstance().c_randstr = c_randstr;
                if ("qq".equalsIgnoreCase(login)) {
                    OtherUtils.onEvent("登录界面点击QQ登录安全验证成功", "login_page_click_qq_captcha_success");
                } else if ("wx".equalsIgnoreCase(login)) {
                    OtherUtils.onEvent("登录界面点击微信登录安全验证成功", "login_page_click_wx_captcha_success");
                }
                login();
            });
        } else {
            login();
        }
    }

    private void login() {
        if ("qq".equalsIgnoreCase(login)) {
            // For QQ, the overlay and isClick are set after openQQLogin is called.
            openQQLogin(isShowGender);
            PopLoading.INSTANCE.setText(getString(R.string.pop_signing_in)).show(this);
            isClick = true;
        } else if ("wx".equalsIgnoreCase(login)) {
            // For WeChat, isClick is set before wxLogin, which resets it if WeChat is missing or
            // too old.
            isClick = true;
            wxLogin();
        }
    }

    public void wxLogin() {
        try {
            // The third argument is the SDK's signature-check switch. A new API object is created
            // on every attempt.
            wxapi = WXAPIFactory.createWXAPI(this, Constants._WE_CHAT_APP_ID_, true);
            if (!wxapi.isWXAppInstalled()) {
                ToastUtils.getInstance().showToast(LoginActivity.this, LoginActivity.this.getString(R.string.pls_install_wechat_first), Toast.LENGTH_SHORT).show();
                isClick = false;
                return;
            }
            // A WeChat install that reports an API level below this fixed threshold gets a toast
            // asking the user to update, and no request is sent.
            if (wxapi.getWXAppSupportAPI() < 0x22000001) {
                ToastUtils.getInstance().showToast(LoginActivity.this, LoginActivity.this.getString(R.string.pls_update_wechat_first), Toast.LENGTH_SHORT).show();
                isClick = false;
                return;
            }

            // The receiver is registered before the request is sent, so the broadcast carrying the
            // authorization code cannot arrive unheard.
            registerBroadcastReceiver();
            wxapi.registerApp(Constants._WE_CHAT_APP_ID_);
            sendAuthRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerBroadcastReceiver() {
        // A reused receiver is unregistered first. LocalBroadcastManager would otherwise keep both
        // registrations and deliver the code twice.
        if (weChatLoginReceiver == null)
            weChatLoginReceiver = new WeChatLoginReceiver(this, isShowGender);
        else
            LocalBroadcastManager.getInstance(MyApplication.applicationContext).unregisterReceiver(weChatLoginReceiver);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadCastAction.ACTION_LOGIN_CODE);
        LocalBroadcastManager.getInstance(MyApplication.applicationContext).registerReceiver(weChatLoginReceiver, filter);
    }

    private void sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for user-info authorization; the state string is returned with
        // WeChat's response.
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        wxapi.sendReq(req);
        PopLoading.INSTANCE.setText(getString(R.string.pop_signing_in)).show(this);
    }

    /**
     * 检查快速登录环境
     *
     * @param isCheckLogin 是否仅仅检查
     */
    private void checkQuickLogin(boolean isCheckLogin) {
        // Stored so onRequestPermissionsResult can resume in the same mode after the permission
        // prompt.
        this.isCheckLogin = isCheckLogin;
        login = "quick_login";
        if (permissionCheck(permissionMustNeedManifest, 1)) {
            AppHelper.getLBRootCachePathDir();
            if (isCheckLogin) {
                checkLogin();
            } else {
                quickLogin();
            }
        }
    }

    /**
     * 检查快速登录
     */
    private void checkLogin() {
        int networkType = QuickLoginHelper.getNetworkType();
        // Runs only for network types 1 or 3 and operator types 1, 2 or 3. Unlike quickLogin, it
        // does nothing in any other case.
        if (networkType == 1 || networkType == 3) {
            int operatorType = QuickLoginHelper.getOperatorType();
            if (operatorType == 1 || operatorType == 2 || operatorType == 3) {
                showQuickLoginPopLoading(getString(R.string.check_login_env));
                QuickLoginHelper.initAuthHelper();
                checkCM();
            }
        }
    }

    /**
     * 快速登录，环境不满足时改用手机登录
     */
    private void quickLogin() {
        int networkType = QuickLoginHelper.getNetworkType();
        if (networkType == 1 || networkType == 3) {
            int operatorType = QuickLoginHelper.getOperatorType();
            if (operatorType == 1 || operatorType == 2 || operatorType == 3) {
                showQuickLoginPopLoading(getString(R.string.prepare_to_login));
                QuickLoginHelper.initAuthHelper();
                quickLoginCM();
                return;
            }
        }
        // Falls back to phone login, which checks the permission again and then finishes this
        // screen.
        goPhoneLogin();
    }

    private void showQuickLoginPopLoading(String text) {
        // Shows the overlay only if quick login is still the selected method, so a later button
        // press is not covered by it.
        if (TextUtils.equals("quick_login", login)) {
            PopLoading.INSTANCE.setText(text).show(this);
        }
    }

    /**
     * 检查一键登录是否可用
     */
    private void checkCM() {
        QuickLoginHelper.getCMPhoneInfo(new QuickLoginHelper.CallBack() {
            @Override
            public void onCallBack(int code) {
                // The result is dropped if the user picked another method meanwhile. Code 0
                // reveals the one-tap option.
                if (TextUtils.equals("quick_login", login)) {
                    PopLoading.INSTANCE.hide(LoginActivity.this);
                    if (code == 0 && quickLogin != null) {
                        quickLogin.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 一键登录授权
     */
    private void quickLoginCM() {
        QuickLoginHelper.loginAuthCM(new QuickLoginHelper.CallBack() {
            @Override
            public void onCallBack(int code, String token) {
                if (TextUtils.equals("quick_login", login)) {
                    // Success needs code 0 and a token. Login then continues in UserHelper, and
                    // the outcome arrives through the listener from setCallBack.
                    if (code == 0 && !TextUtils.isEmpty(token)) {
                        isClick = true;
                        UserHelper.getInstance().loginByQuick(LoginActivity.this, "mobile", token);
                    } else if (code == 200020) {
                        PopLoading.INSTANCE.hide(LoginActivity.this);
                    } else {
                        PopLoading.INSTANCE.hide(LoginActivity.this);
                        goPhoneLogin();
                    }
                }
            }
        });
    }

    /**
     * 登录页行为上报
     */
    private void report(String action) {
        // When getSMID returns empty for the stored user id, the report waits for the asynchronous
        // getSMID callback; otherwise it is sent at once.
        if (TextUtils.isEmpty(ApiUtils.getSMID(String.valueOf(com.pelvonor.chat.PreferenceManager.getInstance().getUserId())))) {
            ApiUtils.getSMID(String.valueOf(com.pelvonor.chat.PreferenceManager.getInstance().getUserId()), new DUListener.Stub() {
                @Override
                public void handle(String s) {
                    reportLoginPage(action);
                }
            });
        } else {
            reportLoginPage(action);
        }
    }

    private void reportLoginPage(String action) {
        // Builds the query suffix, for example "&pic_id=20&action=click", and passes it to
        // getApiUserLoginPage.
        String url = "";
        url += "&pic_id=" + pic_id;
        if (!TextUtils.isEmpty(action)) {
            url += "&action=" + action;
        }
        url = ApiUtils.getApiUserLoginPage(url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
        }, error -> {
            // Success is ignored; a failed report only hides the overlay.
            PopLoading.INSTANCE.hide(LoginActivity.this);
        });

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Starts as true, but onClick always passes false through checkQuickLogin.
     */
    private boolean isCheckLogin = true;

    private boolean isChannelNameFangYuan() {
        // A prefix match: "fangyuan" and "fangyuan89" both return true.
        return MyApplication.CHANNEL_NAME.startsWith("fangyuan");
    }

    private boolean isChannelNameFangYuan89() {
        return MyApplication.CHANNEL_NAME.equals("fangyuan89");
    }

    /**
     * 升级包
     */
    private void soft_version() {
        if (CheckUpdateVersionHelper.checked) {
            return;
        }
        // The flag is set before the request is made, so a failed check is not retried in this
        // process.
        CheckUpdateVersionHelper.checked = true;

        String url = ApiUtils.getApiUserInfo("soft_version&manual=1");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(LoginActivity.this, response)) {
                if (response.has("soft_version")) {
                    SoftVersion result = JSONUtil.fromJSON(response, SoftVersion.class);
                    // A support_number above the installed version code means a forced update;
                    // otherwise a number above it means an optional one. Both need a filename.
                    // With version 50, support 52 forces, support 48 with number 55 offers, and
                    // number 50 does nothing.
                    if (result.getSoft_version() != null && result.getSoft_version().getSupport_number() > OtherUtils.getVersionCode(LoginActivity.this) && !TextUtils.isEmpty(result.getSoft_version().getFilename())) {
                        newUpdate(LoginActivity.this, result.getSoft_version().getIntro(), result.getSoft_version().getFilename(), result.getSoft_version().getName(), true);
                    } else if (result.getSoft_version() != null && result.getSoft_version().getNumber() > OtherUtils.getVersionCode(LoginActivity.this) && !TextUtils.isEmpty(result.getSoft_version().getFilename())) {
                        newUpdate(LoginActivity.this, result.getSoft_version().getIntro(), result.getSoft_version().getFilename(), result.getSoft_version().getName(), false);
                    }

                } else {
                    // A response with no soft_version key counts as a failed check and shows a
                    // toast.
                    ToastUtils.getInstance().showToast(LoginActivity.this, getString(R.string.update_check_failed));
                }
            }
        }, error -> {
            MySingleton.showVolleyError(LoginActivity.this, error);
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * 更新
     */
    private void newUpdate(Activity activity, String content, String url, String version, boolean isForced) {
        // A new dialog is created on each call, and the field keeps the latest so
        // onRequestPermissionsResult can forward a grant to it.
        newVersionDialog = new NewVersionDialog(activity);
        newVersionDialog.show(version, content, url, isForced);
    }
}
