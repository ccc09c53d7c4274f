package com.pelvonor.chat.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.common.BroadCastAction;
import com.pelvonor.chat.config.Constants;
import com.pelvonor.chat.model.OpenQQInfo;
import com.pelvonor.chat.modules.login.LoginActivity;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the Java screens: a plain status bar above the content (unless the screen clears
 * custom_status_bar before super.onCreate and handles the status bar itself), full screen on
 * request, permission checks, a restart when the system brings a screen back after the process
 * was killed, and the hooks of the local login and menu-reload broadcasts.
 */
public abstract class BaseActivity extends RootActivity {

    /** Status bar scenes of setStatusBarStyle. */
    public static final int STATUS_BAR_SCENE_NORMAL = 0;
    public static final int STATUS_BAR_SCENE_FULL_SCREEN = 1;

    /** Set once a screen has been created in this process. */
    private static boolean processStarted;

    /** When true (the default) onCreate gives the screen a plain status bar through initStatusBar. */
    protected boolean custom_status_bar = true;

    /** The content frame the screen's layout goes into. */
    protected View mainView;

    private final BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadCastAction.ACTION_LOGIN.equals(intent.getAction())) {
                loginMsgReceive(context, intent);
            } else if (BroadCastAction.ACTION_RELOAD_MENU_CONFIG.equals(intent.getAction())) {
                reloadMenuConfig();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainView = findViewById(android.R.id.content);
        if (custom_status_bar) {
            initStatusBar();
        }
        IntentFilter filter = new IntentFilter(BroadCastAction.ACTION_LOGIN);
        filter.addAction(BroadCastAction.ACTION_RELOAD_MENU_CONFIG);
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, filter);
        // A saved state in a process that has created no screen yet means the system killed the
        // app and is bringing this screen back without the state the app set up on its way here.
        boolean restoredAfterKill = savedInstanceState != null && !processStarted;
        processStarted = true;
        if (restoredAfterKill) {
            protectApp();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        super.onDestroy();
    }

    /** A white status bar with dark icons, the content below it. */
    protected void initStatusBar() {
        setStatusBarStyle(STATUS_BAR_SCENE_NORMAL, false, true);
    }

    /**
     * @param scene           STATUS_BAR_SCENE_FULL_SCREEN hides the status bar, any other shows it
     * @param transparent_bg  true lets the content run under a transparent status bar, false puts
     *                        it below a white one
     * @param font_dark_color dark status bar icons and text
     */
    public void setStatusBarStyle(int scene, boolean transparent_bg, boolean font_dark_color) {
        if (scene == STATUS_BAR_SCENE_FULL_SCREEN) {
            hideStatusBar();
        } else {
            showStatusBar();
        }
        if (mainView != null) {
            mainView.setFitsSystemWindows(!transparent_bg);
            mainView.requestApplyInsets();
        }
        setStatusBarColor(transparent_bg ? Color.TRANSPARENT : Color.WHITE);
        setStatusBarIconAndTextStyle(font_dark_color ? StatusBarIconAndTextStyle.DARK : StatusBarIconAndTextStyle.LIGHT);
    }

    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    public void hideStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Returns true when every permission is granted. Otherwise asks for the missing ones and
     * returns false; the answer comes to onRequestPermissionsResult with requestCode.
     */
    public boolean permissionCheck(String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * Called when the system brings the screen back after the process was killed: starts the
     * app again from its launcher screen and closes this one.
     */
    protected void protectApp() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Signs in with QQ: the QQ SDK authorises the app, and its openid and access token sign in
     * through UserHelper.loginByQQ. A failed or cancelled authorisation takes the signing-in popup
     * away. isShowGender: whether the gender page is to follow (kept for the callers).
     */
    public void openQQLogin(boolean isShowGender) {
        Tencent.createInstance(Constants._TENCENT_APP_ID_, getApplicationContext()).login(this, "all", new IUiListener() {
            @Override
            public void onComplete(Object response) {
                OpenQQInfo info = JSON.parseObject(response.toString(), OpenQQInfo.class);
                UserHelper.getInstance().loginByQQ(BaseActivity.this, info, response.toString());
            }

            @Override
            public void onError(UiError error) {
                endQQLogin();
                ToastUtils.getInstance().showToast(getString(R.string.qq_login_unavailable));
            }

            @Override
            public void onCancel() {
                endQQLogin();
            }
        });
    }

    /** The popup goes, and the sign-in screen (its public isClick) no longer shows it on resume. */
    private void endQQLogin() {
        PopLoading.INSTANCE.hide(this);
        if (this instanceof LoginActivity) ((LoginActivity) this).isClick = false;
    }

    /** The user has signed in (local broadcast BroadCastAction.ACTION_LOGIN). */
    protected void loginMsgReceive(Context context, Intent intent) {
    }

    /** The menu configuration must be loaded again (BroadCastAction.ACTION_RELOAD_MENU_CONFIG). */
    protected void reloadMenuConfig() {
    }
}
