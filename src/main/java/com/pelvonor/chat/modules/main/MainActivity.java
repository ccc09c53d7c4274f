/*
 * Hosts the app's five-page main screen and handles what happens around it at startup and on each
 * later launch intent. onCreate registers a listener on a view stub, and onAttachedToWindow
 * inflates that stub, so page setup, the startup popup queue, unread-badge wiring and intent
 * parsing all run one main-thread post later. Launch extras are read in onParseIntent on first
 * start and again from onNewIntent; they pick a tab, open a chat or trigger dialogs. Volley and
 * Requester callbacks update the bottom navigation, the new-user task banner and a popup chain
 * tracked by the sort index. A floating plus menu on the live page opens voice or live rooms.
 */
package com.pelvonor.chat.modules.main;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jiandanlangman.requester.ErrorCode;
import com.jiandanlangman.requester.Requester;
import com.pelvonor.chat.CheckUpdateVersionHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.common.BroadCastAction;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.common.im.other.LKMessageSend;
import com.pelvonor.chat.customview.NoDoubleClickListener;
import com.pelvonor.chat.databinding.MainActivityBinding;
import com.pelvonor.chat.databinding.MainLayoutBinding;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.im.Login;
import com.pelvonor.chat.im.db.AppDBHelper;
import com.pelvonor.chat.im.repository.UnreadRepository;
import com.pelvonor.chat.im.ui.chat.ChatActivity;
import com.pelvonor.chat.im.ui.group.GroupChatActivity;
import com.pelvonor.chat.model.RedPacketModel;
import com.pelvonor.chat.model.SplashAd;
import com.pelvonor.chat.model.SystemSkinModel;
import com.pelvonor.chat.modules.SplashActivity;
import com.pelvonor.chat.modules.drift_bottle.BottleActivity;
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity;
import com.pelvonor.chat.modules.firstrecharge.NewUserGiftDialog;
import com.pelvonor.chat.modules.index.IndexFragment;
import com.pelvonor.chat.modules.index.MainDynamicFragment;
import com.pelvonor.chat.modules.index.MainLiveFragment;
import com.pelvonor.chat.modules.index.SystemSkinHelper;
import com.pelvonor.chat.modules.index.dating.MatchActivity;
import com.pelvonor.chat.modules.me.BindPhoneActivity;
import com.pelvonor.chat.modules.me.MeFragment;
import com.pelvonor.chat.modules.me.PhotoListActivity;
import com.pelvonor.chat.modules.me.VideoAuthActivity;
import com.pelvonor.chat.modules.me.VideoListActivity;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.pelvonor.chat.modules.me.teenager.TeenagerActivity;
import com.pelvonor.chat.modules.me.teenager.TeenagerDialog;
import com.pelvonor.chat.modules.news.NewsFragment;
import com.pelvonor.chat.modules.redpacket.RedPacketIncomeDialogFragment;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.widgets.floatactionmenu.FloatingActionMenu;
import com.pelvonor.chat.modules.widgets.floatactionmenu.SubActionButton;
import com.pelvonor.chat.modules.widgets.hiton.HitOnGirlDialog;
import com.pelvonor.chat.modules.widgets.hiton.HitOnListBean;
import com.pelvonor.chat.refactor.constants.FileDirs;
import com.pelvonor.chat.refactor.model.PopListData2;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity;
import com.pelvonor.chat.refactor.module.avchat.PopChatHelper;
import com.pelvonor.chat.refactor.util.AssetsPreLoader;
import com.pelvonor.chat.refactor.util.DownloadManager;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.refactor.util.UploadActionUtils;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ColorTintUtil;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.JSONUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.PressEffectUtil;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.common.log.Log;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * Inflated in onCreate. Its root is the content view and holds the view stub that carries the
     * real main layout.
     */
    private MainActivityBinding binding;
    /**
     * Null until onAttachedToWindow inflates the stub. The setNav*Visibility setters check for
     * null because they can be reached earlier, while the other methods here assume the stub has
     * already been inflated.
     */
    private MainLayoutBinding mainViewBinding;

    private final String TAG = getClass().getSimpleName();

    /**
     * Holds the five page fragments in pager order: 0 index, 1 dynamic, 2 live, 3 news, 4 me.
     * Positions are hard-coded across the class (clickTab, the casts to NewsFragment at 3 and
     * IndexFragment at 0), so reordering this list means updating every one of those index checks.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Holds the nav icons in the same order as fragmentList, so one tab index selects both the
     * icon and the pager page. initView replaces the initial empty list.
     */
    private ArrayList<ImageView> tabs = new ArrayList<>();
    /**
     * Set once the first non-null skin model has been handled, so later emissions of the skin
     * LiveData never switch tabs again or restart the splash download.
     */
    private boolean isInitSystemSkinData;

    /**
     * Copied from the isNewUser launch extra. When it is true, the skin handler opens tab 0
     * instead of the default page configured on the server.
     */
    private boolean isNewUser;


    /**
     * Created while the activity is constructed on the main thread, so every delayed step posted
     * through it runs on the main looper and may touch views.
     */
    private final Handler handler = new Handler();

    /**
     * Holds the last near count received from the server, kept as text. It starts at "0" until
     * getDatingNum answers.
     */
    public String nearCount = "0";

    /**
     * Only prepares the stub listener and sets the content view here; the visible layout is built
     * later, when the window is attached and the stub inflates.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        binding = MainActivityBinding.inflate(getLayoutInflater());
        // The listener fires from inside the stub's inflate() call in onAttachedToWindow, before
        // that call returns and mainViewBinding is assigned. Posting to the handler delays the
        // setup until the binding field is set.
        binding.viewStub.setOnInflateListener((stub, inflated) -> {
                    handler.post(() -> {
                        initView();
                        // On the first page, a user whose new-boy-first-into flag is false goes
                        // through showTeenagerDialog, which starts popList itself (on dismiss or
                        // at once). Every other case starts the popup queue directly.
                        if (mainViewBinding.viewPager.getCurrentItem() == 0 && !PreferenceManager.getInstance().getNewBoyFirstInto()) {
                            showTeenagerDialog();
                        } else {
                            popList();
                        }

                        // A launch extra can bring up the speed-dating video screen as soon as the
                        // main layout is ready.
                        if (getIntent().getBooleanExtra("startSpeedDatingActivity", false)) {
                            AVChatNewActivity.Companion.start(this);
                        }

                        try {
                            // Observed with this activity as lifecycle owner, so badge updates
                            // stop once it is destroyed; a null count is shown as zero. If
                            // reaching the repository throws a NullPointerException, the badge is
                            // simply not wired and setup carries on.
                            UnreadRepository.Companion.getInstance().getAllUnread().observe(MainActivity.this, new Observer<Integer>() {
                                @Override
                                public void onChanged(Integer integer) {
                                    updateMsgUnread(integer != null ? integer : 0);
                                }
                            });
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        // Runs last, after the pager and tab list exist, because initData can
                        // reach clickTab, which indexes both.
                        initData();

                    });
                }
        );
        setContentView(binding.getRoot());
        // When teenager mode is on for a logged-in user, toTeenagerActivity opens the teenager
        // screen and finishes this one, so hideStatusBar and the timing mark are skipped.
        if (toTeenagerActivity()) {
            return;
        }
        hideStatusBar();
        MyApplication.getInstance().timeConsuming("main onCreate end");
    }

    private ValueAnimator avatarAnimator;
    private final View[] avatarList = new View[3];

    /**
     * The window is normally attached after the first onResume, so onResume can run before
     * mainViewBinding exists.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Inflating the stub here calls the listener set in onCreate. The binding is assigned only
        // after inflate() returns, which is why that listener posts its work.
        mainViewBinding = MainLayoutBinding.bind(binding.viewStub.getViewStub().inflate());
        MyApplication.getInstance().timeConsuming("main onAttachedToWindow");

    }

    /**
     * Builds the pager, the nav icon handlers and the task banner handlers, then the floating menu
     * after 100 ms. It needs mainViewBinding, so it runs only from the posted stub callback.
     */
    private void initView() {
        mainViewBinding.msgUnread.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());
        fragmentList = new ArrayList<>();
        fragmentList.add(new IndexFragment());
        fragmentList.add(new MainDynamicFragment());
        fragmentList.add(new MainLiveFragment());
        fragmentList.add(new NewsFragment());
        fragmentList.add(new MeFragment());
        // The limit equals the page count (5), so the pager keeps every page alive instead of
        // dropping off-screen ones; the direct fragment calls elsewhere rely on those pages still
        // existing.
        mainViewBinding.viewPager.setOffscreenPageLimit(fragmentList.size());
        mainViewBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The plus button belongs only to the live page at position 2 and is hidden on all
                // others.
                if (position == 2) {
                    mainViewBinding.plus.setVisibility(View.VISIBLE);
                } else {
                    mainViewBinding.plus.setVisibility(View.GONE);
                }
                // Each page except the one just selected gets its nav icon made visible again.
                // This undoes a hide done through setNav*Visibility while that page was showing;
                // setNavLiveVisibility still applies only when the skin enables the live page.
                if (position != 0) {
                    setNavHomeVisibility(View.VISIBLE);
                }

                if (position != 1) {
                    setNavDynamicVisibility(View.VISIBLE);
                }

                if (position != 2) {
                    setNavLiveVisibility(View.VISIBLE);
                }
            }
        });
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page in the RESUMED state
        // and the others merely started, so per-page onResume work runs when a page becomes
        // current.
        mainViewBinding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });

        // Each back-to-top button forwards to its own page's fragment, and only while that page is
        // the current one.
        mainViewBinding.ivBackTop.setOnClickListener(v -> backTopRefreshData());
        mainViewBinding.navHomeBackTop.setOnClickListener(v -> homeBackTopRefreshData());
        mainViewBinding.navDynamicBackTop.setOnClickListener(v -> dynamicBackTopRefreshData());

        tabs = new ArrayList<>();
        tabs.add(mainViewBinding.navHome);
        tabs.add(mainViewBinding.navDynamic);
        tabs.add(mainViewBinding.navLive);
        tabs.add(mainViewBinding.navMsg);
        tabs.add(mainViewBinding.navMe);

        // The loop copies i into a final local because the click lambda can only capture an
        // effectively final value; each icon then selects its own index.
        for (int i = 0; i < tabs.size(); i++) {
            ImageView imageView = tabs.get(i);
            PressEffectUtil.INSTANCE.addPressEffect(imageView);

            final int index = i;
            imageView.setOnClickListener(v -> clickTab(index));
        }
        mainViewBinding.msgUnread.setTag(0);
        mainViewBinding.newUserTask.setOnClickListener(this::clickNewUserTask);

        mainViewBinding.drawBtn.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                clickDrawBtn();
            }
        });

        mainViewBinding.newUserTaskIcon.setOnClickListener(v -> clickNewUserTaskLayout());
        ImageLoader.INSTANCE.displayAnimatedWebp(this,
                R.drawable.zc_renwu, mainViewBinding.newUserTaskIcon);

        mainViewBinding.plus.postDelayed(() -> {
            showActionButton();
        }, 100);

    }

    /**
     * Branches on how the activity was launched, then always parses the intent and starts
     * observing the skin config.
     */
    private void initData() {
        // A launch from login announces the login through a local broadcast and turns off the city
        // guide.
        if ("login".equals(getFrom())) {
            Intent intent = new Intent();
            intent.setAction(BroadCastAction.ACTION_LOGIN);
            LocalBroadcastManager.getInstance(MyApplication.applicationContext).sendBroadcast(intent);
            PreferenceManager.getInstance().setShowCityGuide(false);
        } else {
            // Without a splash ad, the battery and prize prompts wait for the UserHelper login
            // callback; user info is fetched 1 s later and the query ID at once. With a splash ad
            // showing, those prompts run right away and no login listener is set.
            if (!isAdvertisementActivityVisible()) {
                setOnLoginListener();
                handler.postDelayed(() -> {
                    UserHelper.getInstance().getUserInfo();
                }, 1000);
                UserHelper.getInstance().getQueryID();
            } else {
                ignoreBatteryOptimization();
                userPrizeAlert();
            }
        }
        // onParseIntent comes before initSystemSkinData because it sets isNewUser, which the skin
        // handler reads. If the skin LiveData already holds a value, that handler can run as soon
        // as it is registered.
        onParseIntent();
        initSystemSkinData();
    }

    /**
     * Reacts to the first non-null skin model only. It may set the live nav icon, refresh the
     * splash video and pick the starting tab.
     */
    private void initSystemSkinData() {
        SystemSkinHelper.INSTANCE.getSystemSkinModeLiveData().observe(this, new Observer<SystemSkinModel>() {
            @Override
            public void onChanged(SystemSkinModel data) {
                if (isInitSystemSkinData || data == null) {
                    return;
                }

                if (data.getPages().getLive().is_show() == 1) {
                    setNavLiveVisibility(View.VISIBLE);
                }
                isInitSystemSkinData = true;

                if (data.getPages().getLive().is_show() == 1) {
                    setNavLiveVisibility(View.VISIBLE);
                }

                downloadSplashVideo(data.getPages().getSpread());

                // A new user always lands on tab 0. Otherwise default_page "live" opens tab 2 and
                // "index" opens tab 0; any other value leaves the current tab as it is.
                if (isNewUser) {
                    clickTab(0);
                } else {
                    String index = data.getGlobal().getStart_info().getDefault_page();
                    switch (index) {
                        case "live": {
                            clickTab(2);
                            break;
                        }
                        case "index": {
                            clickTab(0);
                            break;
                        }
                    }
                }
            }
        });
    }


    /**
     * Acts only when the stored gender equals 1, scheduling the pop-chat check 10 s later; for any
     * other value it does nothing.
     */
    private void popChat() {
        if (PreferenceManager.getInstance().getUserGender() == 1) {
            Log.d("Dialog", "===========>视频推荐");
            handler.postDelayed(() -> {
                PopChatHelper.INSTANCE.checkPopChat(MainActivity.this, false);
            }, 10000);
        }
    }

    /**
     * Index of the next entry in popListData to handle. It is reset to 0 whenever a pop/list
     * response arrives without error.
     */
    private int sort = 0;
    /**
     * Last popup list from the server. It stays null until the first successful response, and
     * while it is null sortShow does nothing.
     */
    private PopListData2 popListData = null;

    /**
     * Fetches the home popup list. On NO_ERROR it stores the list and starts the chain at entry 0;
     * any error leaves the previous state alone and shows nothing.
     */
    private void popList() {
        Requester.INSTANCE.get("pop/list", "pop/list")
                .addParam("position", "index")
                .start(PopListData2.class, response -> {
                    if (response.getRequestErrorCode() == ErrorCode.NO_ERROR) {
                        sort = 0;
                        popListData = response.getParsedData();
                        sortShow();
                    }
                    return null;
                });
    }

    /**
     * Shows the server's popups one at a time. The entry at sort is handled, and each shown dialog
     * calls showNext when dismissed, while an entry with isShow other than 1 is skipped through
     * showNext at once. Example: [CheckIn show 0, VipExpire show 1, FirstRegister show 1] skips
     * CheckIn, shows VipExpire at sort 1, then FirstRegister at sort 2 after it closes.
     */
    private void sortShow() {
        if (popListData != null) {
            // The chain ends when sort reaches the list size. A name that matches no case also
            // stops it there, since nothing calls showNext.
            if (sort < popListData.getData().size()) {
                PopListData2.Data data = popListData.getData().get(sort);
                switch (data.getName()) {
                    case "CheckIn": //签到弹窗
                        Log.d("Dialog", "===========>签到弹窗");
                        if (data.isShow() == 1) {
                            showSignInDialog(() -> showNext());
                            // After a popup is actually shown, pop/notify reports it to the server
                            // by name; skipped entries send nothing.
                            Requester.INSTANCE.post("pop/notify", "pop/notify")
                                    .addParam("name", data.getName())
                                    .start();

                        } else {
                            showNext();
                        }
                        break;
                    case "LimoExpire":
                        Log.d("Dialog", "===========>座驾到期弹窗");
                        if (data.isShow() == 1) {
                            OverdueLimoDialog dialog = new OverdueLimoDialog(data, () -> {
                                showNext();
                                return null;
                            });
                            dialog.show(getSupportFragmentManager(), "OverdueLimoDialog");

                            Requester.INSTANCE.post("pop/notify", "pop/notify")
                                    .addParam("name", data.getName())
                                    .start();
                        } else {
                            showNext();
                        }
                        break;
                    case "VipExpire":
                        Log.d("Dialog", "===========>VIP到期弹窗");
                        if (data.isShow() == 1) {
                            OverdueVipDialog dialog = new OverdueVipDialog(data, () -> {
                                showNext();
                                return null;
                            });
                            dialog.show(getSupportFragmentManager(), "OverdueVipDialog");

                            Requester.INSTANCE.post("pop/notify", "pop/notify")
                                    .addParam("name", data.getName())
                                    .start();
                        } else {
                            showNext();
                        }
                        break;
                    case "ChatAccost":
                        Log.d("Dialog", "===========>赠送搭讪礼物弹窗");
                        if (data.isShow() == 1) {
                            IndexChatUpDialog dialog = new IndexChatUpDialog(data, () -> {
                                showNext();
                                return null;
                            });
                            dialog.show(getSupportFragmentManager(), "IndexChatUpDialog");

                            UploadActionUtils.INSTANCE.addAction("pop:luck_accost_gift_browse", "弹窗—赠送搭讪礼物—弹出", "browse", true);
                            Requester.INSTANCE.post("pop/notify", "pop/notify")
                                    .addParam("name", data.getName())
                                    .start();
                        } else {
                            showNext();
                        }
                        break;
                    // This case schedules popChat and does not call showNext, so entries after a
                    // VideoInvite entry are not reached from here.
                    case "VideoInvite":
                        popChat();
                        break;
                    case "FirstRegister":
                        Log.d("Dialog", "===========>新人礼包弹窗");
                        if (data.isShow() == 1) {
                            UploadActionUtils.INSTANCE.addAction("home:new_user_gift#" + Login.INSTANCE.getUid(), "首页-新用户专享礼包-弹出", "browse");
                            NewBodyDialog.Companion.show(getSupportFragmentManager(), data, () -> {
                                showNext();
                                return null;
                            });
                            Requester.INSTANCE.post("pop/notify", "pop/notify")
                                    .addParam("name", data.getName())
                                    .start();
                        } else {
                            showNext();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Advances to the next entry and tries to show it. Past the end of the list, sortShow does
     * nothing.
     */
    private void showNext() {
        sort++;
        sortShow();
    }


    /**
     * Latch set the first time the sign-in dialog is requested and never cleared in this class.
     * The dialog is therefore shown at most once per activity instance, and later calls return
     * without calling callBack.
     */
    private boolean isShowSignInDialog;

    private void showSignInDialog(DialogCallBack callBack) {
        if (isShowSignInDialog) {
            return;
        }
        isShowSignInDialog = true;

        if (signInDialog == null) {
            signInDialog = new SignInDialog();
        }
        // When the dialog is already added, no new show happens and the given dismiss callback is
        // not registered.
        if (!signInDialog.isAdded()) {
            signInDialog.show(getSupportFragmentManager(), "SignInDialog", () -> {
                callBack.dismiss();
                return null;
            });
        }
    }

    private SignInDialog signInDialog;

    private void addMatchAction() {
        if (mainViewBinding.viewPager.getCurrentItem() == 0) {
            UploadActionUtils.INSTANCE.addAction("local:luck_middle_recommend_join", "同城-缘分推荐-中部-进入", "click");
        } else if (mainViewBinding.viewPager.getCurrentItem() == 1) {
            UploadActionUtils.INSTANCE.addAction("dynamic:middle_luck_recommend_join", "动态-缘分匹配-中部-进入", "click");
        } else if (mainViewBinding.viewPager.getCurrentItem() == 2) {
            UploadActionUtils.INSTANCE.addAction("live:middle_luck_recommend_join", "直播-缘分匹配-中部-进入", "click");
        } else if (mainViewBinding.viewPager.getCurrentItem() == 3) {
            UploadActionUtils.INSTANCE.addAction("message:middle_luck_recommend_join", "消息-缘分匹配-中部-进入", "click");
        } else if (mainViewBinding.viewPager.getCurrentItem() == 4) {
            UploadActionUtils.INSTANCE.addAction("mime:middle_luck_recommend_join", "我的-缘分匹配-中部-进入", "click");
        }
    }

    /**
     * Logs one analytics action per tab index 0 to 4. Index -1 (the plus dialog) and any other
     * value log nothing.
     */
    private void addTabAction(int index) {
        switch (index) {
            case 0:
                UploadActionUtils.INSTANCE.addAction("home", "首页", "click", true);
                break;
            case 1:
                UploadActionUtils.INSTANCE.addAction("dynamic", "动态", "click", true);
                break;
            case 2:
                UploadActionUtils.INSTANCE.addAction("live", "直播", "click", true);
                break;
            case 3:
                UploadActionUtils.INSTANCE.addAction("message", "消息", "click", true);
                break;
            case 4:
                UploadActionUtils.INSTANCE.addAction("mime", "我的", "click", true);
                break;
        }
    }


    /**
     * Index -1 opens the plus dialog without changing the page. Indexes 0 to 4 select the matching
     * icon and jump straight to that page.
     */
    private void clickTab(int index) {
        addTabAction(index);
        if (index == 0) {
            // After 150 ms, if the first page is still showing and the city-guide flag is set, the
            // flag is cleared before showNearGuide. The guide is therefore requested at most once
            // each time the flag is set.
            handler.postDelayed(() -> {
                if (mainViewBinding.viewPager.getCurrentItem() == 0 && PreferenceManager.getInstance().getShowCityGuide()) {
                    PreferenceManager.getInstance().setShowCityGuide(false);
                    showNearGuide();
                }
            }, 150);
        }
        // Tapping the messages tab while it is already current, when
        // OtherUtils.isFastDoubleClick(300) reports a quick repeat, scrolls the news page to its
        // unread items.
        if (index == 3 && mainViewBinding.viewPager.getCurrentItem() == 3) {
            if (OtherUtils.isFastDoubleClick(300)) {
                ((NewsFragment) fragmentList.get(3)).scrollToUnread();
            }
        }


        if (index == -1) {
            if (plusDialogFragment == null) {
                plusDialogFragment = new PlusDialogFragment();
            }
            if (!plusDialogFragment.isAdded()) {
                plusDialogFragment.show(getSupportFragmentManager(), "PlusDialogFragment");
            }
        } else {
            // All five icons are cleared before the chosen one is selected, so exactly one icon
            // ends up in the selected state.
            mainViewBinding.navHome.setSelected(false);
            mainViewBinding.navDynamic.setSelected(false);
            mainViewBinding.navLive.setSelected(false);
            mainViewBinding.navMsg.setSelected(false);
            mainViewBinding.navMe.setSelected(false);
            tabs.get(index).setSelected(true);
            mainViewBinding.viewPager.setCurrentItem(index, false);
        }
    }

    /**
     * Reports a splash ad as shown only when the stored splash JSON parses and its is_show is
     * exactly "1". An empty value, "0", a missing field or malformed JSON all give false; a null
     * preference also gives false, because the exception is caught.
     */
    private boolean isAdvertisementActivityVisible() {
        String default_splash_location = PreferenceManager.getInstance().getSplashAd();
        try {
            if (!default_splash_location.isEmpty()) {
                SplashAd splashAd = JSON.parseObject(default_splash_location, SplashAd.class);
                if (splashAd.getIs_show() != null) {
                    if ("1".equals(splashAd.getIs_show())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * The UserHelper callback runs the launcher count, the battery and prize prompts and location
     * start after any login result, whatever isSuccess says. onDestroy clears it again.
     */
    private void setOnLoginListener() {
        UserHelper.getInstance().setOnLoginListener((isSuccess, response) -> {
            launcherCountAndTime();
            ignoreBatteryOptimization();
            userPrizeAlert();
            MyApplication.locHelper.start();
        });
    }

    /**
     * Counts login callbacks and, under the conditions below, switches the launcher entry from the
     * first activity alias to the second. It does nothing unless the is_change_icon resource is
     * true.
     */
    private void launcherCountAndTime() {
        if (getResources().getBoolean(R.bool.is_change_icon)) {
            // Runs only while OtherUtils.isComponentDisEnabled does not report the first alias as
            // disabled, so the swap is tried on each call until that happens.
            if (!OtherUtils.isComponentDisEnabled(getPackageName() + ".AliasSplashActivity1")) {
                // With channel_check_default at 0 the swap waits on the launch count and age;
                // otherwise it happens as soon as the stored channel check is 0.
                if (MyApplication.getInstance().getChannel_check_default() == 0) {
                    String keyMe = MyApplication.applicationContext.getString(R.string.application_name);
                    // The counter and first-launch time are keyed by the application name string
                    // and go up by one on each call.
                    int count = PreferenceManager.getInstance().getLauncherCount(keyMe) + 1;
                    PreferenceManager.getInstance().setLauncherCount(keyMe, count);
                    if (PreferenceManager.getInstance().getFirstLauncherTime(keyMe) == 0) {
                        PreferenceManager.getInstance().setFirstLauncherTime(keyMe, System.currentTimeMillis());
                    }
                    // 1440 * 60 * 1000 = 86,400,000 ms, which is one day. Example: first launch at
                    // T and third call at T+25 h swaps the icon; a third call at T+2 h does not,
                    // and a later call swaps once a day has passed.
                    if (PreferenceManager.getInstance().getLauncherCount(keyMe) >= 3 && PreferenceManager.getInstance().getFirstLauncherTime(keyMe) <= (System.currentTimeMillis() - (1440 * 60 * 1000))) {
                        OtherUtils.changeIcon(getPackageName() + ".AliasSplashActivity1", getPackageName() + ".AliasSplashActivity2");
                    }
                } else {
                    if (PreferenceManager.getInstance().getChannelCheck() == 0) {
                        OtherUtils.changeIcon(getPackageName() + ".AliasSplashActivity1", getPackageName() + ".AliasSplashActivity2");
                    }
                }
            }
        }
    }

    /**
     * Sends the user back to SplashActivity and closes this screen instead of running the main
     * screen.
     */
    @Override
    protected void protectApp() {
        Log.w(TAG, " SplashActivity protectApp: ");
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    /**
     * 获取启动MainActivity的方式
     */
    public String getFrom() {
        // Never returns null: a missing "from" extra becomes "", so callers can compare the result
        // directly.
        String from = getIntent().getStringExtra("from");
        if (from == null) {
            return "";
        } else {
            return from;
        }
    }

    /**
     * setIntent replaces the stored intent, so getFrom and onParseIntent read the new extras.
     * start() uses CLEAR_TOP and SINGLE_TOP, so an existing instance receives new launches here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Must come before getFrom, which reads getIntent() and would otherwise still see the old
        // intent.
        setIntent(intent);
        if ("login".equals(getFrom())) {
            Intent loginBroadcast = new Intent();
            loginBroadcast.setAction(BroadCastAction.ACTION_LOGIN);
            LocalBroadcastManager.getInstance(MyApplication.applicationContext).sendBroadcast(loginBroadcast);
            LKMessageSend.getInstance().updateChatMessage(this);
        }
        onParseIntent();
    }

    /**
     * Reads launch extras in a fixed order: system pop, new-user flag, chat target, tab, then
     * dialog. It runs from initData on first start and from onNewIntent afterwards.
     */
    private void onParseIntent() {
        Intent intent = getIntent();
        String identify = intent.getStringExtra("identify");
        boolean isSystemPop = intent.getBooleanExtra("system_pop", false);
        // A system-pop intent only schedules the pop-chat check after 1 s and returns, so every
        // other extra in that intent is ignored.
        if (isSystemPop) {
            handler.postDelayed(() -> {
                PopChatHelper.INSTANCE.checkPopChat(MainActivity.this, true);
            }, 1000);
            return;
        }


        // On later intents the skin handler has already run once, so this value only changes the
        // starting tab on the first launch.
        isNewUser = intent.getBooleanExtra("isNewUser", false);

        // Any non-null identify switches to the messages tab. A blank identify opens no chat, and
        // a non-blank one opens a group or single chat, initializing the database first if none
        // exists and opening the chat in its callback.
        if (identify != null) {
            clickTab(3);
            if (!identify.trim().isEmpty()) {
                if (AppDBHelper.Companion.getAppDatabase() == null) {
                    AppDBHelper.Companion.init(() -> {
                        if (intent.getBooleanExtra("isGroup", false)) {
                            GroupChatActivity.Companion.toGroupChat(this, identify);
                        } else {
                            ChatActivity.toChat(MainActivity.this, identify);
                        }
                    });
                } else {
                    if (intent.getBooleanExtra("isGroup", false)) {
                        GroupChatActivity.Companion.toGroupChat(MainActivity.this, identify);
                    } else {
                        ChatActivity.toChat(MainActivity.this, identify);
                    }
                }
            }
        }
        // "index_dynamic" and "index_city" open tab 0 and then the matching inner tab,
        // "index_live" opens tab 2, and "msg_list" opens tab 3; other values are ignored.
        String tab = intent.getStringExtra("tab");
        if (tab != null) {
            switch (tab) {
                case "index_dynamic":
                case "index_city": {
                    clickTab(0);
                    clickIndexTab(tab);
                    break;
                }
                case "index_live": {
                    clickTab(2);
                    break;
                }
                case "msg_list": {
                    clickTab(3);
                    // With flipCard set, the first-into flag is cleared and the pop-chat check
                    // runs 1 s later.
                    if (intent.getBooleanExtra("flipCard", false)) {
                        PreferenceManager.getInstance().setNewBoyFirstInto(false);

                        handler.postDelayed(() -> {
                            PopChatHelper.INSTANCE.checkPopChat(MainActivity.this, false);
                        }, 1000);
                    }
                    break;
                }
            }
        }

        String dialog = intent.getStringExtra("dialog");
        if (dialog != null) {
            // The "guide_accost_group" dialog extra acts only while the first-into flag is true,
            // and can end in the teenager screen when teenager mode is on.
            if ("guide_accost_group".equals(dialog)) {
                if (PreferenceManager.getInstance().getNewBoyFirstInto()) {
                    isTeenagerModel(true);
                }
            }
        }
    }

    /**
     * Asks the server about the inviter relation and, only when status is "ok" and data is
     * explicitly false, reads the clipboard for an invite code. A missing data field defaults to
     * true and stops here.
     */
    private void autoBindInviterCode() {
        String url = ApiUtils.getApiInviterCheckMaster();
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, response -> {
            if ("ok".equalsIgnoreCase(response.optString("status"))) {
                if (response.optBoolean("data", true)) return;

                // Posted to the root view so the clipboard is read on the main thread from the
                // response callback.
                binding.getRoot().post(() -> {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = clipboard.getPrimaryClip();
                    if (clip != null) {
                        for (int i = 0; i < clip.getItemCount(); i++) {
                            ClipData.Item item = clip.getItemAt(i);
                            if (item != null) {
                                CharSequence text = item.getText();
                                if (text != null) {
                                    String string = text.toString();
                                    // The text must start with the seven-character "#liaoke"
                                    // prefix and end with "#". substring(7, length - 1) keeps what
                                    // lies between, so the prefix followed by "123#" binds 123. A
                                    // non-numeric middle throws and is caught, and every matching
                                    // clipboard item is bound.
                                    if (string.startsWith("#liaoke") && string.endsWith("#")) {
                                        try {
                                            bindInviterCode(Integer.parseInt(string.substring(7, string.length() - 1)));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                });

            }
        }, error -> {
        });
        // Volley retry policy: 5000 ms initial timeout and up to 3 retries. A multiplier of 1 adds
        // the current timeout each retry, giving 5000, 10000, 20000 and 40000 ms. The other
        // requests in this class use the same policy.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Stores the inviter code through the user-set API; both the response and any error are
     * ignored.
     */
    private void bindInviterCode(int inviter) {
        String params = "&key=inviter&value=" + inviter;
        String url = ApiUtils.getApiUserSet(params);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, response -> {
        }, error -> {
        });
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * The 100 ms delay lets a preceding clickTab(0) take effect first. It acts only while page 0
     * is current: "index_dynamic" selects "dynamic", "index_city" selects "near", and other values
     * do nothing.
     */
    private void clickIndexTab(String tab) {
        handler.postDelayed(() -> {
            if (mainViewBinding.viewPager.getCurrentItem() == 0) {
                Fragment fragment = fragmentList.get(0);
                if (fragment instanceof IndexFragment) {
                    IndexFragment indexFragment = (IndexFragment) fragment;
                    switch (tab) {
                        case "index_dynamic":
                            indexFragment.setCurrentItemByType("dynamic");
                            break;
                        case "index_city":
                            indexFragment.setCurrentItemByType("near");
                            break;
                    }
                }
            }
        }, 100);
    }

    private DialogFragment plusDialogFragment;

    /**
     * On each resume it checks for an app update, looks for a shared room in the clipboard,
     * refreshes the near count and resumes the avatar animator if one exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().timeConsuming("main onResume " + hasWindowFocus());
        CheckUpdateVersionHelper.checkVersionUpdate(this);
        String clipData = OtherUtils.getClipData(MyApplication.applicationContext);
        // Clipboard text that is not JSON throws JSONException, which is caught, so ordinary
        // copied text is ignored.
        if (!TextUtils.isEmpty(clipData)) {
            try {
                JSONObject jsonObject = new JSONObject(clipData);
                // The clipboard is cleared before joining, so the same share data does not reopen
                // the room on the next resume.
                if (jsonObject.has("share_room_id")) {
                    OtherUtils.clearClipboard(MyApplication.applicationContext);
                    String roomId = jsonObject.optString("share_room_id");
                    RoomController.getInstance().startLiveRoom(this, roomId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        getDatingNum();

        if (avatarAnimator != null) {
            avatarAnimator.resume();
        }
    }

    /**
     * Pausing also closes the floating menu if it is open, so it is not left open behind another
     * screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (avatarAnimator != null) {
            avatarAnimator.pause();
        }

        if (floatingActionMenu != null) {
            if (floatingActionMenu.isOpen()) {
                floatingActionMenu.close(true);
            }
        }
    }

    /**
     * Asks for near_count through Requester. A missing key yields "" through optString, and a
     * response that is not JSON is caught and changes nothing.
     */
    private void getDatingNum() {
        Requester.INSTANCE.post("user/info", "mainActivity")
                .addParam("infos", "near_count")
                .start(response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponseData());
                        String nearCnt = jsonObject.optString("near_count");
                        // Handed to the main-thread handler because setNearCount touches the pager
                        // and the news fragment.
                        handler.post(() -> {
                            setNearCount(nearCnt);
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return null;
                });
    }

    /**
     * Stores the count in the field and in preferences, and pushes it to the news page only while
     * that page is current.
     */
    public void setNearCount(String nearCnt) {
        nearCount = nearCnt;
        PreferenceManager.getInstance().setNearCount(nearCount);
        if (mainViewBinding.viewPager.getCurrentItem() == 3) {
            ((NewsFragment) fragmentList.get(3)).setNearCount(nearCount);
        }
    }

    /**
     * Handles the login broadcast: toast, event, gift and prize checks and a task banner refresh.
     * firstScene runs only when the first-into flag is false.
     */
    @Override
    protected void loginMsgReceive(Context context, Intent intent) {
        super.loginMsgReceive(context, intent);
        OtherUtils.showToastwithPic(this, R.drawable.jiaohu_tips_chenggong_icon, getResources().getString(R.string.login_success));
        OtherUtils.onEvent("登录成功到达主页", "login_success_main_page");
        newUserGiftAlert();
        userPrizeAlert();
        newUserTaskInfo();
        if (!PreferenceManager.getInstance().getNewBoyFirstInto()) {
            firstScene();
        }
    }

    /**
     * Requests the login prize alert. A model with a non-empty type triggers the invite-code
     * check; the prize itself is not shown by this method. Network errors are shown through
     * MySingleton.showVolleyError.
     */
    private void userPrizeAlert() {
        String url = ApiUtils.getApiUserInfo("user_prize_alert&prize_type=login");
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, response -> {
            if (!MySingleton.showErrorCode(this, response)) {
                if (response.has("user_prize_alert")) {
                    RedPacketModel redPacketModel = JSONUtil.fromJSON(response.optString("user_prize_alert"), RedPacketModel.class);
                    if (!TextUtils.isEmpty(redPacketModel.getType())) {
                        autoBindInviterCode();
                    }
                }
            }
        }, error -> MySingleton.showVolleyError(this, error));
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    private void girlNewShow(RedPacketModel redPacketModel) {
        if (!TextUtils.isEmpty(redPacketModel.getType())) {
            clickTab(3);
            PreferenceManager.getInstance().setShowCityGuide(true);
        }
        Function1<Boolean, Unit> callBack = isGet -> {
            OtherUtils.onEvent("女用户新手红包领取", "user_prize_alert_gain");
            if (isGet) {
                OtherUtils.onEvent("女用户新手红包领取成功", "user_prize_alert_gain_success");
                UploadActionUtils.INSTANCE.addAction("message:new_girl_pop_draw", "弹窗-女用户-首次登陆-领取", "click");
            }
            if (mainViewBinding.viewPager.getCurrentItem() == 3) {
                ((NewsFragment) fragmentList.get(3)).showTabMsgGuide();
            }
            return null;
        };

        if (TextUtils.equals(redPacketModel.getType(), "red_packet_income")) {
            RedPacketModel.DataModel dataModel = redPacketModel.getData();
            RedPacketIncomeDialogFragment fragment = RedPacketIncomeDialogFragment.Companion.newInstance(dataModel);
            fragment.setOnGainListener(callBack);
            fragment.show(getSupportFragmentManager(), "RedPacketIncomeDialogFragment");

            OtherUtils.onEvent("女用户新手红包显示", "user_prize_alert_show");
            UploadActionUtils.INSTANCE.addAction("message:new_girl_pop_show", "弹窗-女用户-首次登陆", "browse");
        } else if (TextUtils.equals(redPacketModel.getType(), "new_girl_income")) {
            AssetsPreLoader.INSTANCE.loadAssetFile("red_heart", MengXinRedPacketDialog.Companion.getEffectDir(), path -> {
                MengXinRedPacketDialog dialog = new MengXinRedPacketDialog(MainActivity.this, redPacketModel.getData(), path);
                dialog.setOnGainListener(callBack);
                dialog.show();
                OtherUtils.onEvent("女用户新手红包显示", "user_prize_alert_show");
                UploadActionUtils.INSTANCE.addAction("message:new_girl_pop_show", "弹窗-女用户-首次登陆", "browse");
                return null;
            });
        } else if (TextUtils.equals(redPacketModel.getType(), "new_girl_income_v2")) {
            MengXinRedPacketDialogV2 dialog = new MengXinRedPacketDialogV2(redPacketModel.getData());
            dialog.setOnGainListener(callBack);
            dialog.show(getSupportFragmentManager(), "MengXinRedPacketDialogV2");
            OtherUtils.onEvent("女用户新手红包显示", "user_prize_alert_show");
            UploadActionUtils.INSTANCE.addAction("message:new_girl_pop_show", "弹窗-女用户-首次登陆", "browse");
        }
    }

    private void boyNewShow(RedPacketModel redPacketModel) {
        Function1<Boolean, Unit> callBack = isGet -> {
            if (isGet) {
                OtherUtils.onEvent("领取迎新福利成功", "flop_prize_alert_gain_success");
                UploadActionUtils.INSTANCE.addAction("pop:first_login_draw", "弹窗-男用户-首次登陆-领取", "browse");
                if (mainViewBinding.viewPager.getCurrentItem() == 3) {
                    ((NewsFragment) fragmentList.get(3)).showTabMsgGuide();
                }
            }
            return null;
        };
        if (!TextUtils.equals(redPacketModel.getType(), "flop_prize_alert")) {
            isTeenagerModel(false);
        }
    }

    /**
     * Shows NewUserGiftDialog when the server returns non-empty gift text. Parse errors are caught
     * and network errors are ignored.
     */
    private void newUserGiftAlert() {
        String url = ApiUtils.getApiUserInfo("new_user_gift_alert");
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, response -> {
            try {
                if (!MySingleton.showErrorCode(this, response)) {
                    if (response.has("new_user_gift_alert")) {
                        String content = response.getString("new_user_gift_alert");
                        if (!TextUtils.isEmpty(content)) {
                            NewUserGiftDialog newUserGiftDialog = new NewUserGiftDialog(this);
                            newUserGiftDialog.setContent(content);
                            newUserGiftDialog.show();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * Routes to a first screen chosen by the server: "home" may ask to ignore battery
     * optimization, "video_match" opens MatchActivity, and other values do nothing.
     */
    private void firstScene() {
        String url = ApiUtils.getApiUserInfo("first_scene");
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, response -> {
            try {
                if (!MySingleton.showErrorCode(this, response)) {
                    if (response.has("first_scene")) {
                        String scene = response.getString("first_scene");
                        switch (scene) {
                            case "home":
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    ignoreBatteryOptimization();
                                }
                                break;
                            case "dating":
                                clickIndexTab("dating");
                                break;
                            case "video_match":
                                startActivity(new Intent(this, MatchActivity.class));
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * Clears the bundle after super has filled it, dropping all saved state including fragment
     * state, so a recreated activity builds fresh pages in initView instead of restoring old ones.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.clear();
        }
    }

    /**
     * Each time the window regains focus, for example after a task screen or dialog closes, the
     * task banner is fetched again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            newUserTaskInfo();
        }

    }

    /**
     * Same as start(context, null): it brings up the main screen with no extras.
     */
    public static void start(Context context) {
        start(context, null);
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses a running MainActivity, clearing activities above
     * it and calling onNewIntent. The given intent's extras are copied, and a null intent adds
     * none.
     */
    public static void start(Context context, Intent intent) {
        Intent starter = new Intent();
        starter.setClass(context, MainActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (intent != null) starter.putExtras(intent);
        context.startActivity(starter);
    }

    /** Calls the user from a card of a list (video): from and createIn say where the call began. */
    public static void toVideoChatB(Activity activity, String uid, String from, String cover, String nickname, String avatar, String createIn) {
        // An empty uid does nothing. A non-empty cover is stored on AVChatManager before the call,
        // and uid must be numeric for Integer.parseInt.
        if (TextUtils.isEmpty(uid)) return;
        if (!TextUtils.isEmpty(cover)) AVChatManager.INSTANCE.setRemoteCover(cover);
        AVChatManager.INSTANCE.call(activity, Integer.parseInt(uid), "video", createIn, from, null);
    }


    /**
     * Back first closes a big video overlay if one is on top, then goes to registered dispatcher
     * callbacks, and otherwise moves the task to the background instead of finishing.
     */
    @Override
    public void onBackPressed() {
        if (checkHasBigVideoView()) {
            return;
        }

        // moveTaskToBack(false) moves the task only when this activity is the task's root, keeping
        // the main screen alive.
        if (getOnBackPressedDispatcher().hasEnabledCallbacks()) {
            super.onBackPressed();
        } else {
            moveTaskToBack(false);
        }
    }

    /**
     * Looks only at the topmost child of the window's decor view. If its tag is a CharSequence
     * equal to "isBigVideoView", the child is clicked and back is consumed.
     */
    private boolean checkHasBigVideoView() {
        ViewGroup decorView;
        if (getWindow().getDecorView() instanceof ViewGroup) {
            decorView = (ViewGroup) getWindow().getDecorView();
        } else {
            decorView = null;
        }

        if (decorView != null) {
            View childAt = decorView.getChildAt(decorView.getChildCount() - 1);
            if (childAt.getTag() != null) {
                if (childAt.getTag() instanceof CharSequence) {
                    if (TextUtils.equals("isBigVideoView", (CharSequence) childAt.getTag())) {
                        childAt.performClick();
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Updates the messages badge, the shared unread-dot LiveData and the launcher icon count.
     * Example: 150 shows "99+" on the unread_point background, 5 shows "5" on point1, and 0 hides
     * the badge.
     */
    public void updateMsgUnread(int unRead) {
        String unReadStr = unRead > 99 ? "99+" : String.valueOf(unRead);
        mainViewBinding.msgUnread.setText(unReadStr);
        if (unRead == 0) {
            mainViewBinding.msgUnread.setVisibility(View.GONE);
            AVChatManager.INSTANCE.getUnreadDotLiveData().setValue(false);
        } else {
            mainViewBinding.msgUnread.setVisibility(View.VISIBLE);
            // Two-digit counts and above use the other background, so the switch happens between 9
            // and 10.
            if (unRead >= 10) {
                mainViewBinding.msgUnread.setBackgroundResource(R.drawable.unread_point);
            } else {
                mainViewBinding.msgUnread.setBackgroundResource(R.drawable.point1);
            }

            AVChatManager.INSTANCE.getUnreadDotLiveData().setValue(true);
        }
        // The launcher badge receives the real count, so 150 stays 150 there even though the tab
        // shows "99+".
        ShortcutBadger.applyCount(this, unRead);
    }


    private NewUserTask newUserTaskInfo;
    private NewUserTaskListDialogFragment2 newUserTaskListDialogFragment2;


    /**
     * Works only on API 23 and up, and opens the system request only while the app is not already
     * exempt, so once exempt repeated calls show nothing.
     */
    private void ignoreBatteryOptimization() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(getPackageName());
                //  判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
                if (!hasIgnored) {
                    @SuppressLint("BatteryLife") Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * While page 0 is current, results go to IndexFragment first. If that entry is not an
     * IndexFragment, the method returns before the request-code check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mainViewBinding.viewPager.getCurrentItem() == 0) {
            Fragment fragment = fragmentList.get(0);
            if (fragment == null) {
                return;
            }
            if (fragment instanceof IndexFragment) {
                IndexFragment indexFragment = (IndexFragment) fragment;
                indexFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else {
                return;
            }
        }

        if (requestCode == 1) {
            //所有权限都授予后才请求忽略电池优化
            boolean canGetAllPermission = true;
            // An empty permissions array leaves canGetAllPermission true, because the loop body
            // never runs.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    canGetAllPermission = false;
                    break;
                }
            }
            if (canGetAllPermission) {
                ignoreBatteryOptimization();
            }
        }
    }

    /**
     * Request code 35 advances the popup chain and returns. Other results are forwarded to
     * IndexFragment only while page 0 is current.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 35) {
            showNext();
            return;
        }
        if (mainViewBinding.viewPager.getCurrentItem() == 0) {
            Fragment fragment = fragmentList.get(0);
            if (fragment == null) {
                return;
            }
            if (fragment instanceof IndexFragment) {
                IndexFragment indexFragment = (IndexFragment) fragment;
                indexFragment.onActivityResult(requestCode, resultCode, data);
            } else {
                return;
            }
        }

    }

    /**
     * Tells the index fragment to reload its menu config and whether it is the current page.
     */
    @Override
    protected void reloadMenuConfig() {
        super.reloadMenuConfig();
        Fragment fragment = fragmentList.get(0);
        if (fragment instanceof IndexFragment) {
            ((IndexFragment) fragment).reloadMenuConfig(mainViewBinding.viewPager.getCurrentItem() == 0);
        }
    }

    private TeenagerDialog teenagerDialog;

    /**
     * Shows the teenager dialog only when the preference asks for it and a user is logged in (id
     * not 0). popList runs when the dialog is dismissed, so startup popups come after it;
     * otherwise popList runs at once.
     */
    private void showTeenagerDialog() {
        if (PreferenceManager.getInstance().getShowTeenageModelDialog() && PreferenceManager.getInstance().getUserId() != 0) {
            if (teenagerDialog == null) {
                teenagerDialog = new TeenagerDialog(this);
            }
            teenagerDialog.setOnDismissListener(dialog -> {
                popList();
            });

            if (!teenagerDialog.isShowing()) {
                teenagerDialog.show();
            }
        } else {
            popList();
        }
    }


    private void isTeenagerModel(boolean isGuideNear) {
        if (PreferenceManager.getInstance().getOpenTeenageModel() && PreferenceManager.getInstance().getUserId() != 0) {
            toTeenagerActivity();
        }
    }

    /**
     * Returns true after starting the teenager screen and finishing this one; the caller must stop
     * its own work then. A false result means nothing happened.
     */
    private boolean toTeenagerActivity() {
        if (PreferenceManager.getInstance().getOpenTeenageModel() && PreferenceManager.getInstance().getUserId() != 0) {
            startActivity(new Intent(this, TeenagerActivity.class));
            finish();
            return true;
        }
        return false;
    }


    private void showHitOnGirlDialog(boolean isGuideNear) {
        String url = ApiUtils.getApiUserInfo("chat_accost_pop_info" + (isGuideNear ? "&from=new_boy_task" : ""));
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, (JSONObject response) -> {
            try {
                if (!MySingleton.showErrorCode(this, response)) {
                    if (response.has("chat_accost_pop_info")) {
                        JSONObject data = response.optJSONObject("chat_accost_pop_info");
                        if (data != null) {
                            if (data.has("user_list")) {
                                HitOnListBean hitOnListBean = JSONUtil.fromJSON(data.toString(), HitOnListBean.class);
                                if (hitOnListBean != null) {
                                    if (hitOnListBean.getCanShow().equals("1")) {
                                        HitOnGirlDialog hitOnGirlDialog = new HitOnGirlDialog(this, hitOnListBean.getUserList(), hitOnListBean.getContent(), hitOnListBean.getTips(), () -> {
                                            if (isGuideNear) {
                                                guideNearFav();
                                            }
                                            return null;
                                        });
                                        hitOnGirlDialog.show();
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }


    /**
     * Skipped while logged out (user id 0). A response without new_user_task_info leaves the
     * previous task and banner untouched.
     */
    private void newUserTaskInfo() {
        if (PreferenceManager.getInstance().getUserId() == 0) {
            return;
        }
        String url = ApiUtils.getApiUserInfo("new_user_task_info&task_v=1");
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null, (JSONObject response) -> {
            if (!MySingleton.showErrorCode(this, response)) {
                if (response.has("new_user_task_info")) {
                    // The parsed task is kept for the click handlers; a null result hides the
                    // banner in setNewUserTaskShow.
                    newUserTaskInfo = JSONUtil.fromJSON(response.optString("new_user_task_info"), NewUserTask.class);
                    setNewUserTaskShow();
                }
            }
        }, error -> MySingleton.showVolleyError(this, error));
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * Hides the banner and icon when there is no task or can_show is "0". Otherwise it shows them
     * with the HTML title, plus either the more icon or the draw button.
     */
    private void setNewUserTaskShow() {
        if (newUserTaskInfo == null) {
            mainViewBinding.newUserTaskLayout.setVisibility(View.GONE);
            mainViewBinding.newUserTaskIcon.setVisibility(View.GONE);
        } else {
            if (TextUtils.equals(newUserTaskInfo.getCan_show(), "0")) {
                mainViewBinding.newUserTaskLayout.setVisibility(View.GONE);
                mainViewBinding.newUserTaskIcon.setVisibility(View.GONE);
            } else {
                // is_finish "0" means unfinished and shows the more icon; any other value is
                // treated as finished and shows the draw button with button_text.
                if (TextUtils.equals(newUserTaskInfo.is_finish(), "0")) {
                    mainViewBinding.moreIcon.setVisibility(View.VISIBLE);
                    mainViewBinding.drawBtn.setVisibility(View.GONE);
                } else {
                    mainViewBinding.moreIcon.setVisibility(View.GONE);
                    mainViewBinding.drawBtn.setVisibility(View.VISIBLE);
                    mainViewBinding.drawBtn.setText(newUserTaskInfo.getButton_text());
                }

                mainViewBinding.newUserTaskLayout.setVisibility(View.VISIBLE);
                mainViewBinding.newUserTaskIcon.setVisibility(View.VISIBLE);
                mainViewBinding.newUserTaskTitle.setText(HtmlCompat.fromHtml(newUserTaskInfo.getTitle(), HtmlCompat.FROM_HTML_MODE_COMPACT));
                mainViewBinding.newUserTask.setTag(newUserTaskInfo);
            }

            // This browse event is logged on every refresh whose task code is "group_invite", even
            // when can_show is "0".
            if ("group_invite".equals(newUserTaskInfo.getCode())) {
                UploadActionUtils.INSTANCE.addAction("pop:new_user_task_list_group_show", "弹窗-女用户-新手任务-加群任务(有加群任务才埋)", "browse");
            }
        }
    }

    /**
     * One dialog instance is reused, and the isAdded check keeps it from being shown a second time
     * while attached.
     */
    private void clickNewUserTaskLayout() {
        if (newUserTaskListDialogFragment2 == null) {
            newUserTaskListDialogFragment2 = new NewUserTaskListDialogFragment2();
        }
        if (!newUserTaskListDialogFragment2.isAdded()) {
            newUserTaskListDialogFragment2.show(getSupportFragmentManager(), "NewUserTaskListDialogFragment2");
        }
    }

    /**
     * Acts only on unfinished tasks (is_finish "0"). The action string picks a screen or flow, and
     * an unknown action does nothing.
     */
    private void clickNewUserTask(View v) {
        if (newUserTaskInfo != null) {
            if (TextUtils.equals(newUserTaskInfo.is_finish(), "0")) {
                switch (newUserTaskInfo.getAction()) {
                    case "inviter": {
                        H5.INSTANCE.inviteFriend();
                        break;
                    }
                    case "live": {
                        // "live" runs the push-permission check before opening a live room, while
                        // "to_live" below opens one without it.
                        RoomController.checkPushPermissions(this, value -> {
                            RoomController.getInstance().startLiveRoom(MainActivity.this);
                            return null;
                        });

                        break;
                    }
                    case "to_live": {
                        RoomController.getInstance().startLiveRoom(MainActivity.this);
                        break;
                    }
                    case "video_list": {
                        startActivity(new Intent(this, VideoListActivity.class).putExtra("uid", PreferenceManager.getInstance().getUserId()));
                        break;
                    }
                    case "photo_list": {
                        startActivity(new Intent(this, PhotoListActivity.class).putExtra("uid", PreferenceManager.getInstance().getUserId()));
                        break;
                    }
                    case "public_dynamic": {
                        startActivity(new Intent(this, DynamicAddActivity.class));
                        break;
                    }
                    case "bottle": {
                        BottleActivity.toBottle(this);
                        break;
                    }
                    // These two reopen MainActivity with a tab extra, so onParseIntent switches to
                    // the requested tab.
                    case "index_city": {
                        startActivity(new Intent(this, MainActivity.class).putExtra("tab", "index_city"));
                        break;
                    }
                    case "msg_list": {
                        startActivity(new Intent(this, MainActivity.class).putExtra("tab", "msg_list"));
                        break;
                    }
                    case "withdraw": {
                        H5.INSTANCE.withDraw();
                        break;
                    }
                    case "link": {
                        if ("group_invite".equals(newUserTaskInfo.getCode())) {
                            UploadActionUtils.INSTANCE.addAction("pop:new_user_task_list_group_draw", "弹窗-女用户-新手任务-加群任务-领取", "click");
                        }
                        H5.INSTANCE.url(newUserTaskInfo.getUrl());
                        break;
                    }
                    case "video": {
                        AVChatNewActivity.Companion.start(this);
                        break;
                    }
                    case "bind_phone": {
                        startActivity(new Intent(this, BindPhoneActivity.class));
                        break;
                    }
                    // Video verification is blocked with a toast while RoomController reports a
                    // floating room or an existing room.
                    case "video_verification": {
                        if (!RoomController.getInstance().isNeedFloat() && !RoomController.getInstance().isExistZegoRoom()) {
                            startActivity(new Intent(this, VideoAuthActivity.class).putExtra("staff_uid", PreferenceManager.getInstance().getStaffUid()));
                        } else {
                            ToastUtils.getInstance().showToast(getString(R.string.out_room_ann));
                        }
                        break;
                    }
                    case "edit_info": {
                        startActivity(new Intent(this, EditProfileActivity.class));
                        break;
                    }
                }
            }
        }
    }


    /**
     * Claims the reward of a finished task (is_finish "1") through its get_url. It does nothing
     * when there is no task, the task is unfinished or the URL is empty.
     */
    private void clickDrawBtn() {
        if (newUserTaskInfo != null) {
            if (TextUtils.equals(newUserTaskInfo.is_finish(), "1")) {
                String drawUrl = newUserTaskInfo.getGet_url();
                if (!TextUtils.isEmpty(drawUrl)) {
                    String url = ApiUtils.getApiMiddle(drawUrl, "");
                    // The response type picks one of three reward dialogs. The first two fetch the
                    // task again when the reward is gained, and every response also triggers a
                    // fetch at once.
                    JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
                        if (!MySingleton.showErrorCode(this, response)) {
                            RedPacketModel redPacketModel = JSONUtil.fromJSON(response, RedPacketModel.class);
                            if (TextUtils.equals(redPacketModel.getType(), "red_packet_income")) {
                                RedPacketModel.DataModel dataModel = redPacketModel.getData();
                                RedPacketIncomeDialogFragment fragment = RedPacketIncomeDialogFragment.Companion.newInstance(dataModel);
                                fragment.setOnGainListener(isGet -> {
                                    newUserTaskInfo();
                                    return null;
                                });
                                fragment.show(getSupportFragmentManager(), "RedPacketIncomeDialogFragment");
                            } else if (TextUtils.equals(redPacketModel.getType(), "new_girl_income")) {
                                // The "red_heart" effect asset is loaded first, and the dialog is
                                // built in that callback with the local path.
                                AssetsPreLoader.INSTANCE.loadAssetFile("red_heart", MengXinRedPacketDialog.Companion.getEffectDir(), path -> {
                                    MengXinRedPacketDialog dialog = new MengXinRedPacketDialog(MainActivity.this, redPacketModel.getData(), path);
                                    dialog.setOnGainListener(isGet -> {
                                        newUserTaskInfo();
                                        return null;
                                    });
                                    dialog.show();
                                    return null;
                                });
                            } else if (TextUtils.equals(redPacketModel.getType(), "first_withdraw_prize_v2")) {
                                // This dialog has no gain listener; the banner refresh comes only
                                // from the unconditional call after the response.
                                AssetsPreLoader.INSTANCE.loadAssetFile("again_red_20", AgainGiving20Dialog.Companion.getEffectDir(), new Function1<String, Unit>() {
                                    @Override
                                    public Unit invoke(String path) {
                                        AgainGiving20Dialog dialog = new AgainGiving20Dialog(redPacketModel.getData(), path);
                                        dialog.show(getSupportFragmentManager(), "AgainGiving20Dialog");
                                        return null;
                                    }
                                });
                            }
                        }
                        // Runs for every response, including ones handled by showErrorCode, so the
                        // banner reflects the claim right away.
                        newUserTaskInfo();
                    }, error -> MySingleton.showVolleyError(this, error));
                    request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
                    MySingleton.getInstance().addToRequestQueue(request);
                }
            }
        }
    }


    /**
     * Base translation of the task layout, shared by hide and show; whichever of them runs first
     * captures it.
     */
    private float newUserTaskLayoutTranslationY = Float.NaN;
    /**
     * True while the banner is in its base position. It keeps repeated hide or show calls from
     * starting the same animation again.
     */
    private boolean isShowNewUserTask = true;

    /**
     * Slides the visible banner down by 120 dp over 500 ms, for example from translation 0 to
     * dpToPx(120). A hidden banner or one already down leaves the flag unchanged.
     */
    public void hideNewUserTask() {
        // The base translation is captured lazily. NaN serves as the "not captured yet" marker.
        if (Float.isNaN(newUserTaskLayoutTranslationY)) {
            newUserTaskLayoutTranslationY = mainViewBinding.newUserTaskLayout.getTranslationY();
        }

        if (mainViewBinding.newUserTaskLayout.getVisibility() == View.VISIBLE) {
            if (!isShowNewUserTask) {
                return;
            }
            isShowNewUserTask = false;
            mainViewBinding.newUserTaskLayout.animate().translationY(newUserTaskLayoutTranslationY + OtherUtils.dpToPx(120)).
                    setDuration(500).start();
        }

    }

    /**
     * Slides the banner back to its captured base over 500 ms, only while it is visible and
     * currently down.
     */
    public void showNewUserTask() {
        if (Float.isNaN(newUserTaskLayoutTranslationY)) {
            newUserTaskLayoutTranslationY = mainViewBinding.newUserTaskLayout.getTranslationY();
        }
        if (mainViewBinding.newUserTaskLayout.getVisibility() == View.VISIBLE) {
            if (isShowNewUserTask) {
                return;
            }
            isShowNewUserTask = true;
            mainViewBinding.newUserTaskLayout.animate().translationY(newUserTaskLayoutTranslationY).
                    setDuration(500).start();
        }
    }


    /**
     * Sets the guide spacer height to navLayoutY plus 70 dp. Example: navLayoutY 200 with 70 dp
     * equal to 210 px gives 410.
     */
    public void updateMsgGuideView(int navLayoutY) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mainViewBinding.msgGuideTop.getLayoutParams();
        if (layoutParams.height != navLayoutY) {
            layoutParams.height = navLayoutY + OtherUtils.dpToPx(70);
            mainViewBinding.msgGuideTop.setLayoutParams(layoutParams);
        }
    }


    private void guideNearFav() {
        clickIndexTab("index_city");
        handler.postDelayed(() -> {
            if (mainViewBinding.viewPager.getCurrentItem() == 0) {
                ((IndexFragment) fragmentList.get(0)).guideNearFav();
            }
        }, 1500);
    }

    /**
     * Lets the server decide whether to show the city guide; only "1" calls
     * IndexFragment.guideNear. Parse problems are caught and network errors are shown.
     */
    public void showNearGuide() {
        String url = ApiUtils.getApiUserInfo("show_city_guide");
        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            try {
                if (!MySingleton.showErrorCode(MainActivity.this, response)) {
                    if (response.has("show_city_guide")) {
                        String show_city_guide = response.optString("show_city_guide");
                        if (TextUtils.equals(show_city_guide, "1")) {
                            ((IndexFragment) fragmentList.get(0)).guideNear();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> MySingleton.showVolleyError(this, error));
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        MySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Clears the UserHelper login listener, whose lambda refers to this activity, and dismisses
     * the dialogs it still holds.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserHelper.getInstance().setOnLoginListener(null);

        if (teenagerDialog != null) {
            teenagerDialog.dismiss();
            teenagerDialog = null;
        }

        if (newUserTaskListDialogFragment2 != null) {
            newUserTaskListDialogFragment2.dismiss();
            newUserTaskListDialogFragment2 = null;
        }

        // The sign-in dialog is dismissed and dropped only while it is added.
        if (signInDialog != null && signInDialog.isAdded()) {
            signInDialog.dismiss();
            signInDialog = null;
        }
    }

    /**
     * Built in showActionButton. onPause and the backdrop click close it, and the menu is attached
     * to the plus button.
     */
    private FloatingActionMenu floatingActionMenu;

    /**
     * Builds the plus button's floating menu with a voice-room button and a live-room button,
     * their labels, and the open and close animations.
     */
    private void showActionButton() {
        // Tapping the full-screen backdrop closes the menu with animation.
        mainViewBinding.actionButtonFullBg.setOnClickListener(v -> {
            floatingActionMenu.close(true);
        });

        final int[] icons = new int[]{
                R.drawable.icon_bmb_btn_voice,
                R.drawable.icon_bmb_btn_live,
        };

        final String[] subTitles = new String[]{
                "开房间",
                "开直播",
        };

        ImageView roomSubRawImage = new ImageView(MainActivity.this);
        ImageView dateSubRawImage = new ImageView(MainActivity.this);
        TextView room = new TextView(MainActivity.this);
        TextView date = new TextView(MainActivity.this);

        roomSubRawImage.setImageResource(icons[0]);
        dateSubRawImage.setImageResource(icons[1]);

        room.setText(subTitles[0]);
        room.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        room.setTextColor(Color.WHITE);

        date.setText(subTitles[1]);
        date.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        date.setTextColor(Color.WHITE);


        SubActionButton roomSubActionButton = new SubActionButton.Builder(this).setContentView(roomSubRawImage).build();
        roomSubActionButton.setBackgroundTintList(ColorTintUtil.INSTANCE.getColorTintFromColor(0xFFFFFFFF));


        SubActionButton dateSubActionButton = new SubActionButton.Builder(this).setContentView(dateSubRawImage).build();
        dateSubActionButton.setBackgroundTintList(ColorTintUtil.INSTANCE.getColorTintFromColor(0xFFFFFFFF));


        // Sub-buttons sit on an arc of radius 106 dp around the plus button, with start angle 180
        // and end angle 240.
        floatingActionMenu = new FloatingActionMenu.Builder(MainActivity.this)
                .setRadius(ScreenUtil.INSTANCE.dp2px(106))
                .setStartAngle(180)
                .setEndAngle(240)
                .addSubActionView(roomSubActionButton)
                .addSubActionView(dateSubActionButton)
                .attachTo(mainViewBinding.plus)
                .build();

        roomSubActionButton.setOnClickListener(v -> {
            RoomController.getInstance().startVoiceRoom(MainActivity.this);
            floatingActionMenu.close(true);
        });

        // A live room opens, and the menu closes, only when the push-permission check reports
        // true; otherwise the menu stays open.
        dateSubActionButton.setOnClickListener(v -> {
            RoomController.checkPushPermissions(MainActivity.this, value -> {
                if (value) {
                    UploadActionUtils.INSTANCE.addAction("live:join", "直播-进入直播", "click");
                    RoomController.getInstance().startLiveRoom(MainActivity.this);
                    floatingActionMenu.close(true);
                }
                return null;
            });
        });


        // On open, the plus rotates 45 and the backdrop fades in; after the rotation, both buttons
        // grow to 70 dp and get their text labels.
        floatingActionMenu.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
            @Override
            public void onMenuOpened(FloatingActionMenu menu) {
                mainViewBinding.plus.animate().rotation(45).withStartAction(() -> {
                    mainViewBinding.actionButtonFullBg.setAlpha(0.0f);
                    mainViewBinding.actionButtonFullBg.animate().alpha(1.0f).withEndAction(() -> {
                        mainViewBinding.actionButtonFullBg.setVisibility(View.VISIBLE);
                    }).start();
                }).withEndAction(() -> {
                    ViewGroup.LayoutParams roomButtonParams = roomSubActionButton.getLayoutParams();
                    roomButtonParams.height = ScreenUtil.INSTANCE.dp2px(70.0f);
                    roomSubActionButton.setLayoutParams(roomButtonParams);
                    roomSubActionButton.setTextView(room, null);

                    dateSubActionButton.removeView(date);
                    ViewGroup.LayoutParams dateButtonParams = dateSubActionButton.getLayoutParams();
                    dateButtonParams.height = ScreenUtil.INSTANCE.dp2px(70.0f);
                    dateSubActionButton.setLayoutParams(dateButtonParams);
                    dateSubActionButton.setTextView(date, null);
                }).start();
            }

            @Override
            public void onMenuClosed(FloatingActionMenu menu) {
                // On close, labels are removed and heights go back to 48 dp as the rotation
                // starts; the backdrop then fades out and is set GONE.
                mainViewBinding.plus.animate().rotation(0).withStartAction(() -> {
                    roomSubActionButton.removeView(room);
                    ViewGroup.LayoutParams roomButtonParams = roomSubActionButton.getLayoutParams();
                    roomButtonParams.height = ScreenUtil.INSTANCE.dp2px(48.0f);
                    roomSubActionButton.setLayoutParams(roomButtonParams);

                    dateSubActionButton.removeView(date);
                    ViewGroup.LayoutParams dateButtonParams = dateSubActionButton.getLayoutParams();
                    dateButtonParams.height = ScreenUtil.INSTANCE.dp2px(48.0f);
                    dateSubActionButton.setLayoutParams(dateButtonParams);
                }).withEndAction(() -> {
                    mainViewBinding.actionButtonFullBg.setAlpha(1.0f);
                    mainViewBinding.actionButtonFullBg.animate().alpha(0.0f).withEndAction(() -> {
                        mainViewBinding.actionButtonFullBg.setVisibility(View.GONE);
                    }).start();
                }).start();
            }
        });

    }


    /**
     * The call takes effect only when the skin config says the live page is shown (is_show 1).
     * With no skin, another value or no binding yet, it is ignored.
     */
    public void setNavLiveVisibility(int visibility) {
        int is_show = (SystemSkinHelper.INSTANCE.getSystemSkin() == null || SystemSkinHelper.INSTANCE.getSystemSkin().getPages().getLive().is_show() != 1) ? 0 : 1;

        if (mainViewBinding != null) {
            if (is_show == 1) {
                mainViewBinding.navLive.setVisibility(visibility);
            }
        }
    }

    /**
     * The null check covers calls made before the stub inflates and mainViewBinding is set.
     */
    public void setNavHomeVisibility(int visibility) {
        if (mainViewBinding != null) {
            mainViewBinding.navHome.setVisibility(visibility);
        }
    }

    public void setNavDynamicVisibility(int visibility) {
        if (mainViewBinding != null) {
            mainViewBinding.navDynamic.setVisibility(visibility);
        }
    }

    /**
     * Forwards to the index fragment only while page 0 is current.
     */
    public void setTopHomeMassVisibility(int visibility) {
        if (mainViewBinding.viewPager.getCurrentItem() == 0) {
            Fragment fragment = fragmentList.get(0);
            if (fragment instanceof IndexFragment) {
                ((IndexFragment) fragment).setMassVisibility(visibility);
            }
        }

    }


    /**
     * Each back-to-top handler acts only while its own page is current and of the expected
     * fragment type.
     */
    private void backTopRefreshData() {
        if (mainViewBinding.viewPager.getCurrentItem() == 2) {
            Fragment fragment = fragmentList.get(2);
            if (fragment instanceof MainLiveFragment) {
                ((MainLiveFragment) fragment).backTopRefreshData();
            }
        }
    }

    private void homeBackTopRefreshData() {
        if (mainViewBinding.viewPager.getCurrentItem() == 0) {
            Fragment fragment = fragmentList.get(0);
            if (fragment instanceof IndexFragment) {
                ((IndexFragment) fragment).backTopRefreshData();
            }
        }
    }

    private void dynamicBackTopRefreshData() {
        if (mainViewBinding.viewPager.getCurrentItem() == 1) {
            Fragment fragment = fragmentList.get(1);
            if (fragment instanceof MainDynamicFragment) {
                ((MainDynamicFragment) fragment).backTopRefreshData();
            }
        }
    }

    /**
     * Keeps a cached splash.mp4 up to date from the spread page's icon URL. It needs a non-null
     * style, extend and non-empty icon, and malformed extend JSON is caught and skips the
     * download.
     */
    private void downloadSplashVideo(SystemSkinModel.Pages.Store spread) {
        if (spread != null && spread.getMain().getStyle() != null && spread.getMain().getStyle().getExtend() != null
                && !TextUtils.isEmpty(spread.getMain().getStyle().getIcon())) {
            String icon = spread.getMain().getStyle().getIcon();
            try {
                // A missing icon_md5 gives "", which turns off the checksum comparison below.
                String md5 = new JSONObject(spread.getMain().getStyle().getExtend()).optString("icon_md5");
                File file = new File(FileDirs.INSTANCE.getFileDir(), "splash.mp4");
                // Downloads when no cached file exists, or when an md5 is given and differs.
                // Example: an existing file with md5 "" is kept, and an existing file whose md5
                // differs is downloaded again.
                if (!file.exists() || (!TextUtils.isEmpty(md5)
                        && !TextUtils.equals(OtherUtils.md5_file(file), md5))) {
                    // Only a SUCCESS with a non-null file replaces the cache; any other outcome
                    // leaves the old file in place.
                    DownloadManager.INSTANCE.download(icon, FileDirs.INSTANCE.getFileDir(), (downloadStatus, request, success, downloadedFile) -> {
                        if (downloadStatus == DownloadManager.DownloadStatus.SUCCESS) {
                            if (downloadedFile != null) {
                                file.delete();
                                downloadedFile.renameTo(file);
                            }
                        }
                        return null;
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
