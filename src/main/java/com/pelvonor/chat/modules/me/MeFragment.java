/*
 * Builds the personal "me" screen: profile header, level and VIP badges, counters, balances and a
 * configurable list of rows leading to other pages. The view tree is inflated and wired once, then
 * kept and re-attached on later view creations. Each onResume triggers a user-info request whose
 * result setData writes into the views, a popup-list request that may open the avatar dialog, and
 * a skin request. Skin data arrives through a LiveData observer and decides which rows, labels and
 * links are shown. Clicks on most rows go through the single onClick switch, which opens
 * activities or H5 pages using URLs saved from the skin data.
 */
package com.pelvonor.chat.modules.me;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jiandanlangman.requester.ErrorCode;
import com.jiandanlangman.requester.Requester;
import com.pelvonor.chat.CheckUpdateVersionHelper;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.UserHelper;
import com.pelvonor.chat.common.H5;
import com.pelvonor.chat.config.preference.ImageRes;
import com.pelvonor.chat.customview.BaseFragment;
import com.pelvonor.chat.customview.GenderAgeView;
import com.pelvonor.chat.customview.PopMenuView;
import com.pelvonor.chat.databinding.FragmentMeBinding;
import com.pelvonor.chat.http.MySingleton;
import com.pelvonor.chat.im.IMManager;
import com.pelvonor.chat.model.FansClubPick;
import com.pelvonor.chat.model.SystemSkinModel;
import com.pelvonor.chat.model.User;
import com.pelvonor.chat.model.Vip_data;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.index.SystemSkinHelper;
import com.pelvonor.chat.modules.main.ChangeAvatarDialog;
import com.pelvonor.chat.modules.me.adapter.MeH5ListAdapter;
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity;
import com.pelvonor.chat.modules.me.fansclub.FansClubActivity;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.base.PageMappingManager;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.model.PopListData2;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.JSONUtil;
import com.pelvonor.chat.refactor.util.UploadActionUtils;
import com.pelvonor.chat.refactor.widget.NoDoubleClickListener;
import com.pelvonor.chat.utils.ApiUtils;
import com.pelvonor.chat.utils.ColorTintUtil;
import com.pelvonor.chat.utils.FontsUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class MeFragment extends BaseFragment implements View.OnClickListener {

    private FragmentMeBinding binding;
    /**
     * True until the first user-info request has been sent, so the blocking loading popup appears
     * only on the first visit and not on every resume.
     */
    private boolean isFirstLoad = true;
    private SimpleDraweeView sdv_avatar;
    private TextView tv_nickname, tv_id, tv_fav, tv_fav_count, tv_follow_count, tv_visitor, tv_fans, tv_down_line, tv_down_line_count,
            tv_coins_new, tv_money_new, tvVipMsg, tvVipOpen, tv_lb;
    private View rootView, status_bar, fav_layout, down_line_layout, follow_layout, visitor_layout;
    private RecyclerView rvH5List;
    private TextView tv_work_order_label, tv_feed_back_label;
    /**
     * Latest parsed user-info response; null until the first request succeeds, and replaced on
     * each later one.
     */
    private User user;
    private TextView tv_vip_grade;
    private GenderAgeView genderAgeView;
    /**
     * Service number taken from the skin's customer_qq entry, both shown in the label and passed
     * to OtherUtils.openQQ on tap.
     */
    private String feedBackQQ = "";
    private View ll_vip_grade;
    private SimpleDraweeView sdv_wealth_level, sdv_live_level;

    private ConstraintLayout cl_inviter, fans_club_layout, drive_seat_layout;
    private TextView text_inviter, btn_inviter;

    private View work_order_layout, feed_back_qq_layout, invite_set_layout;
    private ConstraintLayout clAvPricing;
    private TextView tvAvPricing;

    private ImageView iv_vip_level;
    private ConstraintLayout liveLog;
    private TextView tvLiveLog;
    private View tv_visitor_plus, iv_visitor_red;

    private ImageView fansGroupLevel;
    private TextView fansGroupName;
    private Group goldCoinGroup;

    private View vTopFloatBg;
    private TextView tvNicknameTop;
    private TextView tv_feed_back_qq_label;
    /**
     * Link from the skin's video_chat_jia entry; onClick opens it only when non-empty, so tapping
     * before the skin has loaded does nothing.
     */
    private String avPricingUrl;
    /**
     * Link from the skin's live_log entry, used the same way as avPricingUrl for the liveLog row.
     */
    private String liveLogUrl;
    /**
     * Measured height of the nickname view, filled after the first layout pass; it is the scroll
     * distance over which the top bar fades in.
     */
    private float nickNameHeight = 0;
    /**
     * Last fade value computed from scrolling, kept so closing the inviter banner can give the
     * status bar the same opacity as the top bar.
     */
    private float alpha = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is created only once per fragment instance, so initView and every listener
        // it registers run a single time even when the fragment's view is recreated.
        if (rootView == null) {
            binding = FragmentMeBinding.inflate(inflater);
            rootView = binding.getRoot();
            initView();
        }
        // A cached view may still sit inside the container it was attached to before; a view can
        // have only one parent, so it is detached first to avoid an exception when the system adds
        // it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        tv_fav = rootView.findViewById(R.id.tv_fav);
        tv_fans = rootView.findViewById(R.id.tv_fans);
        tv_down_line = rootView.findViewById(R.id.tv_down_line);
        tv_visitor = rootView.findViewById(R.id.tv_visitor);

        down_line_layout = rootView.findViewById(R.id.down_line_layout);
        fav_layout = rootView.findViewById(R.id.fav_layout);
        follow_layout = rootView.findViewById(R.id.follow_layout);
        visitor_layout = rootView.findViewById(R.id.visitor_layout);

        rvH5List = rootView.findViewById(R.id.rvH5List);
        // Four columns, so for example six H5 entries lay out as one full row of four and a second
        // row of two.
        rvH5List.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        clAvPricing = rootView.findViewById(R.id.clAvPricing);
        clAvPricing.setOnClickListener(this);
        tvAvPricing = rootView.findViewById(R.id.tvAvPricing);
        liveLog = rootView.findViewById(R.id.liveLog);
        liveLog.setOnClickListener(this);
        tvLiveLog = rootView.findViewById(R.id.tvLiveLog);
        status_bar = rootView.findViewById(R.id.status_bar);
        // Sizes the spacer to the system status bar height, because the content draws beneath the
        // status bar.
        status_bar.getLayoutParams().height = OtherUtils.getStatusBarHeight(MyApplication.applicationContext);
        NestedScrollView me_scroll = rootView.findViewById(R.id.me_scroll);

        cl_inviter = rootView.findViewById(R.id.cl_inviter);

        ImageView close_invite = rootView.findViewById(R.id.close_inviter);
        text_inviter = rootView.findViewById(R.id.text_inviter);
        btn_inviter = rootView.findViewById(R.id.btn_inviter);
        close_invite.setOnClickListener(this);

        sdv_avatar = rootView.findViewById(R.id.sdv_avatar);
        sdv_avatar.setOnClickListener(this);
        rootView.findViewById(R.id.cl_person).setOnClickListener(this);
        tv_nickname = rootView.findViewById(R.id.tv_nickname);
        genderAgeView = rootView.findViewById(R.id.genderAgeView);

        sdv_live_level = rootView.findViewById(R.id.sdv_live_level);
        sdv_wealth_level = rootView.findViewById(R.id.sdv_wealth_level);

        fansGroupLevel = rootView.findViewById(R.id.fansGroupLevel);
        fansGroupName = rootView.findViewById(R.id.fansGroupName);

        tv_id = rootView.findViewById(R.id.tv_id);
        tv_id.setOnClickListener(this);

        tv_work_order_label = rootView.findViewById(R.id.tv_work_order_label);
        tv_feed_back_label = rootView.findViewById(R.id.tv_feed_back_label);

        vTopFloatBg = rootView.findViewById(R.id.v_top_float_bg);
        tvNicknameTop = rootView.findViewById(R.id.tv_nickname_top);

        rootView.findViewById(R.id.iv_edit).setOnClickListener(this);

        ll_vip_grade = rootView.findViewById(R.id.ll_vip_grade);
        ll_vip_grade.setOnClickListener(this);
        rootView.findViewById(R.id.tv_vip_open_new).setOnClickListener(this);
        rootView.findViewById(R.id.iv_vip_bg_new).setOnClickListener(this);
        iv_vip_level = rootView.findViewById(R.id.iv_vip_level);
        tv_vip_grade = rootView.findViewById(R.id.tv_vip_grade);

        rootView.findViewById(R.id.fav_layout).setOnClickListener(this);
        tv_fav_count = rootView.findViewById(R.id.tv_fav_count);
        tv_fav_count.setTypeface(FontsUtil.INSTANCE.getCenturyGothicRegular());
        tv_fav_count.setText("0");
        rootView.findViewById(R.id.follow_layout).setOnClickListener(this);
        tv_follow_count = rootView.findViewById(R.id.tv_follow_count);
        tv_follow_count.setTypeface(FontsUtil.INSTANCE.getCenturyGothicRegular());
        tv_follow_count.setText("0");
        down_line_layout.setOnClickListener(this);
        tv_down_line_count = rootView.findViewById(R.id.tv_down_line_count);
        tv_down_line_count.setTypeface(FontsUtil.INSTANCE.getCenturyGothicRegular());
        tv_down_line_count.setText("0");
        rootView.findViewById(R.id.visitor_layout).setOnClickListener(this);
        tv_visitor_plus = rootView.findViewById(R.id.tv_visitor_plus);
        tv_visitor_count = rootView.findViewById(R.id.tv_visitor_count);
        tv_visitor_count.setTypeface(FontsUtil.INSTANCE.getCenturyGothicRegular());
        tv_visitor_count.setText("0");
        iv_visitor_red = rootView.findViewById(R.id.iv_visitor_red);

        rootView.findViewById(R.id.v_lb).setOnClickListener(this);
        rootView.findViewById(R.id.v_coins_new).setOnClickListener(this);
        rootView.findViewById(R.id.v_money_new).setOnClickListener(this);

        tvVipMsg = rootView.findViewById(R.id.tv_vip_msg_new);
        tvVipOpen = rootView.findViewById(R.id.tv_vip_open_new);

        rootView.findViewById(R.id.tv_recharge_new).setOnClickListener(this);
        tv_coins_new = rootView.findViewById(R.id.tv_coins_new);
        tv_coins_new.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());
        rootView.findViewById(R.id.tv_exchange_new).setOnClickListener(this);
        tv_money_new = rootView.findViewById(R.id.tv_money_new);
        tv_money_new.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());
        rootView.findViewById(R.id.tv_do_task).setOnClickListener(this);
        tv_lb = rootView.findViewById(R.id.tv_lb);
        tv_lb.setTypeface(FontsUtil.INSTANCE.getCenturyGothicBold());

        fans_club_layout = rootView.findViewById(R.id.fans_club_layout);
        rootView.findViewById(R.id.fans_club_layout).setOnClickListener(this);
        rootView.findViewById(R.id.tv_fans_club_label);
        drive_seat_layout = rootView.findViewById(R.id.drive_seat_layout);
        drive_seat_layout.setOnClickListener(this);
        rootView.findViewById(R.id.tv_drive_seat_label);
        invite_set_layout = rootView.findViewById(R.id.invite_set_layout);
        invite_set_layout.setOnClickListener(this);
        rootView.findViewById(R.id.iv_setting).setOnClickListener(this);
        rootView.findViewById(R.id.auth_layout).setOnClickListener(this);
        work_order_layout = rootView.findViewById(R.id.work_order_layout);
        rootView.findViewById(R.id.feed_back_layout).setOnClickListener(this);
        feed_back_qq_layout = rootView.findViewById(R.id.feed_back_qq_layout);
        feed_back_qq_layout.setOnClickListener(this);
        tv_feed_back_qq_label = rootView.findViewById(R.id.tv_feed_back_qq_label);
        rootView.findViewById(R.id.help_layout).setOnClickListener(this);
        rootView.findViewById(R.id.tv_help_label);
        rootView.findViewById(R.id.version_layout).setOnClickListener(this);
        rootView.findViewById(R.id.tv_version_label);
        TextView tv_version_content = rootView.findViewById(R.id.tv_version_content);
        goldCoinGroup = rootView.findViewById(R.id.group_jifen);
        tv_version_content.setText(OtherUtils.getVersionName(MyApplication.applicationContext));
        rootView.findViewById(R.id.tv_btn_logout).setOnClickListener(this);

        // The measured height is only known after layout, so reading it is posted to run after the
        // view has been laid out; until then the height stays 0.
        tv_nickname.post(() -> {
            nickNameHeight = tv_nickname.getMeasuredHeight();
        });

        // Fades in the floating top bar and its nickname as the page scrolls. Example: with a
        // nickname height of 60 px, a scrollY of 30 gives alpha 0.5 and a scrollY of 60 gives
        // alpha 1.
        me_scroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            alpha = scrollY / nickNameHeight;
            vTopFloatBg.setAlpha(alpha);
            tvNicknameTop.setAlpha(alpha);
            // While the inviter banner is visible the status bar keeps its tinted background at
            // its own opacity, so it only follows the scroll fade when the banner is hidden.
            if (!cl_inviter.isShown()) {
                status_bar.setAlpha(alpha);
            }
        });
        // Must run after the views above are looked up, because the skin observer writes into them
        // as soon as data is available.
        initSystemConfig();
        initClickListener();
    }

    private void initClickListener() {
        // The edit-profile shortcut shown on the avatar uses NoDoubleClickListener with 200
        // instead of the fragment's onClick switch.
        binding.tvAvatarChange.setOnClickListener(new NoDoubleClickListener(200) {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getContext(), EditProfileActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this screen as the current page under the key "mine" before the requests below
        // start.
        PageMappingManager.INSTANCE.setStringPageKey("mine");
        // Runs on every resume, not just the first, so returning from editing, recharging or other
        // pages refreshes counts, balances and badges.
        initData();
        // Refreshes skin data; the LiveData observer registered in initSystemConfig redraws the
        // configurable rows when it changes.
        SystemSkinHelper.INSTANCE.getSystemSkin();
        getPopList();
    }

    /**
     * Asks the server for popups configured for the "mine" position and hands each entry named
     * AvatarStatus to getAvatarState; any other entry and any failed request are ignored.
     */
    private void getPopList() {
        Requester.INSTANCE.get("pop/list", "pop/list")
                .addParam("position", "mine")
                .start(PopListData2.class, response -> {
                    if (response.getRequestErrorCode() == ErrorCode.NO_ERROR) {
                        List<PopListData2.Data> data = response.getParsedData().getData();
                        for (PopListData2.Data s : data) {
                            if (s.getName().equals("AvatarStatus")) {
                                // indexOf returns the first element equal to s, so the entry
                                // passed on is the matched one or an equal earlier one.
                                getAvatarState(data.get(data.indexOf(s)));
                            }
                        }
                    }
                    // The callback's result is not used by the caller here, so null is returned in
                    // every case.
                    return null;
                });
    }

    private void getAvatarState(PopListData2.Data data) {
        // The dialog opens only when the server flags the entry as shown with 1; any other value
        // leaves the screen unchanged.
        if (data.isShow() == 1) {
            ChangeAvatarDialog.Companion.open(getChildFragmentManager(), data);
        }
    }

    private void initSystemConfig() {
        // Observes with the view lifecycle owner, so updates stop while the view is destroyed. A
        // null value is skipped; otherwise all four renderers get the same "mime" page section,
        // and showRoom additionally needs a non-null section to read list3.
        SystemSkinHelper.INSTANCE.getSystemSkinModeLiveData().observe(getViewLifecycleOwner(), pages -> {
            if (pages == null) {
                return;
            }
            inviter(pages.getPages().getMime());
            initMimeList(pages.getPages().getMime());
            drawButton(pages.getPages().getMime());
            if (pages.getPages().getMime() != null)
                showRoom(pages.getPages().getMime().getList3());
        });
    }


    /**
     * Walks list3 and, by entry name, sets visibility and label of four rows; an empty or null
     * list leaves them as they are.
     */
    private void showRoom(List<SystemSkinModel.TopBar> top_bar) {
        if (top_bar == null || top_bar.size() == 0) {
            return;
        }
        for (SystemSkinModel.TopBar topBar : top_bar) {
            if (topBar.getName().equals("video_chat_jia")) {
                showTopBar(clAvPricing, tvAvPricing, topBar);
                // The two video-pricing and fans-club rows share one block, so the fans-club
                // background switches between selector_btn_white and selector_btn_white_top_r12
                // depending on whether the pricing row is shown.
                if (topBar.is_show() == 1) {
                    fans_club_layout.setBackgroundResource(R.drawable.selector_btn_white);
                } else {
                    fans_club_layout.setBackgroundResource(R.drawable.selector_btn_white_top_r12);
                }
                // Read through getAction().getParams(), so an entry without an action or params
                // throws here instead of saving a link.
                avPricingUrl = topBar.getAction().getParams().getLink();

            } else if (topBar.getName().equals("live_log")) {
                showTopBar(liveLog, tvLiveLog, topBar);
                // Same pairing as above: the live-log row's visibility chooses the background for
                // the drive-seat row between two drawables.
                if (topBar.is_show() == 1) {
                    drive_seat_layout.setBackgroundResource(R.drawable.selector_btn_white);
                } else {
                    drive_seat_layout.setBackgroundResource(R.drawable.selector_btn_white_bottom_r12);
                }
                liveLogUrl = topBar.getAction().getParams().getLink();
            } else if (topBar.getName().equals("fans_club")) {
                // Entries with names outside these four are ignored.
                showTopBar(fans_club_layout, binding.tvFansClubLabel, topBar);
            } else if (topBar.getName().equals("limo")) {
                showTopBar(drive_seat_layout, binding.tvDriveSeatLabel, topBar);
            }
        }
    }

    /**
     * Applies three lists of the skin's "mime" section: list1 to the counter row labels and
     * visibility, list2 to the H5 grid, list4 to the customer-service rows. Each list is only
     * applied when present and non-empty.
     */
    private void initMimeList(SystemSkinModel.Pages.Mime mime) {
        if (mime == null) {
            return;
        }
        if (mime.getList1() != null && mime.getList1().size() > 0) {
            for (SystemSkinModel.TopBar item : mime.getList1()) {
                if (item.getName().equals("fav_count")) {
                    showTopBar(fav_layout, tv_fav, item);
                } else if (item.getName().equals("fans_count")) {
                    showTopBar(follow_layout, tv_fans, item);
                } else if (item.getName().equals("invite_count")) {
                    showTopBar(down_line_layout, tv_down_line, item);
                } else if (item.getName().equals("view_count")) {
                    showTopBar(visitor_layout, tv_visitor, item);
                }
            }
        }
        if (mime.getList2() != null && mime.getList2().size() > 0) {
            // A new adapter is built on every skin update; when list2 is empty or missing the
            // previous adapter stays in place.
            MeH5ListAdapter meH5ListAdapter = new MeH5ListAdapter(mime.getList2());
            rvH5List.setAdapter(meH5ListAdapter);
            meH5ListAdapter.notifyDataSetChanged();
        }
        if (mime.getList4() != null && mime.getList4().size() > 0) {
            for (SystemSkinModel.TopBar topBar : mime.getList4()) {
                if (topBar.getName().equals("customer_qq")) {
                    // customer_qq and feedback entries go to separate handlers; other names in
                    // list4 are skipped.
                    customerQQ(topBar);
                } else if (topBar.getName().equals("feedback")) {
                    customer(topBar);
                }
            }
        }
    }

    /**
     * Visibility comes only from is_show: 1 shows the row and every other value hides it with
     * GONE, so it takes no space. The label is replaced only when the entry has a style; otherwise
     * the text from the layout or a previous update remains.
     */
    private void showTopBar(View button, TextView count, SystemSkinModel.TopBar topBar) {
        button.setVisibility(topBar.is_show() == 1 ? View.VISIBLE : View.GONE);
        if (topBar.getStyle() != null)
            count.setText(topBar.getStyle().getLabel());
    }

    /**
     * Controls the invite banner from the top_bar list. A non-empty list shows the banner and
     * tints the status bar before looping; only entries named bar1 can hide it again or fill its
     * text and button.
     */
    private void inviter(SystemSkinModel.Pages.Mime pages) {
        if (pages == null) {
            return;
        }
        if (pages.getTop_bar() != null && pages.getTop_bar().size() > 0) {
            cl_inviter.setVisibility(View.VISIBLE);
            // Tinting happens before the loop, so if top_bar holds no bar1 entry the banner stays
            // visible with this tint and the button keeps its previous text and handler.
            status_bar.setBackgroundTintList(ColorTintUtil.INSTANCE.getColorTintFromColor(0xFFFF2C55));
            for (SystemSkinModel.TopBar topBar : pages.getTop_bar()) {
                if (topBar.getName().equals("bar1")) {
                    if (topBar.is_show() == 1) {

                        SystemSkinModel.Style style = topBar.getStyle();

                        if (style != null) {
                            text_inviter.setText(style.getLabel());
                            btn_inviter.setText(style.getIcon_label());
                        }

                        SystemSkinModel.Action action = topBar.getAction();

                        if (action != null) {
                            // The handler closes over this entry's action; taps do nothing unless
                            // action_type is "click" and type is "url".
                            btn_inviter.setOnClickListener(view -> {
                                if (action.getAction_type().equals("click") && action.getType().equals("url")) {
                                    cl_inviter.setVisibility(View.GONE);
                                    // Resets the status bar to a white tint at opacity 0, matching
                                    // the state used when no banner is configured.
                                    status_bar.setBackgroundTintList(ColorTintUtil.INSTANCE.getColorTintFromColor(0xFFFFFFFF));
                                    status_bar.setAlpha(0);
                                    // Reports the banner interaction to the server before the link
                                    // is opened.
                                    systemSkinMark();
                                    H5.INSTANCE.url(action.getParams().getLink());
                                }
                            });
                        }
                    } else {
                        // A bar1 entry flagged as hidden removes the banner and restores the plain
                        // status bar state.
                        cl_inviter.setVisibility(View.GONE);
                        status_bar.setBackgroundTintList(ColorTintUtil.INSTANCE.getColorTintFromColor(0xFFFFFFFF));
                        status_bar.setAlpha(0);
                    }
                }
            }
        } else {
            // With no top_bar entries at all, the banner is removed and the status bar reset as in
            // the hidden case.
            cl_inviter.setVisibility(View.GONE);
            status_bar.setBackgroundTintList(ColorTintUtil.INSTANCE.getColorTintFromColor(0xFFFFFFFF));
            status_bar.setAlpha(0);

        }
    }

    /**
     * Reads the main list for two switches: withdraw_button controls the exchange button and its
     * text, money controls the whole gold-coin group. Null entries are skipped.
     */
    private void drawButton(SystemSkinModel.Pages.Mime pages) {
        if (pages == null) {
            return;
        }
        if (pages.getList() != null && pages.getList().size() > 0) {
            for (SystemSkinModel.TopBar topBar : pages.getList()) {
                if (topBar == null) {
                    continue;
                }
                if (topBar.getName().equals("withdraw_button")) {
                    // Looked up each time rather than kept in a field; its click is already routed
                    // to onClick by initView.
                    TextView btn = rootView.findViewById(R.id.tv_exchange_new);
                    if (topBar.is_show() == 1) {
                        btn.setVisibility(View.VISIBLE);
                        // When shown, the button label comes from the style's icon_label, so the
                        // entry is expected to carry a style.
                        btn.setText(topBar.getStyle().getIcon_label());
                    } else {
                        btn.setVisibility(View.GONE);
                    }
                } else if (topBar.getName().equals("money")) {
                    if (topBar.is_show() == 1) {
                        goldCoinGroup.setVisibility(View.VISIBLE);
                    } else {
                        goldCoinGroup.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Shows the work-order row when the feedback entry is flagged 1, labelled from its style; a
     * tap opens the action's link only if the entry has an action. Any other flag hides the row.
     */
    private void customer(SystemSkinModel.TopBar topBar) {
        if (topBar == null) {
            return;
        }
        if (topBar.is_show() == 1) {
            String tag = topBar.getStyle().getLabel();
            tv_work_order_label.setText(tag);
            work_order_layout.setVisibility(View.VISIBLE);
            // A new click listener is set on every skin update, replacing the previous one, since
            // a view keeps only one.
            work_order_layout.setOnClickListener(v -> {
                if (topBar.getAction() != null) {
                    H5.INSTANCE.url(topBar.getAction().getParams().getLink());
                }
            });
        } else {
            work_order_layout.setVisibility(View.GONE);
        }
    }

    /**
     * When flagged 1, stores the service number, shows it after the localized prefix and a colon,
     * and binds taps to open it; otherwise hides the row.
     */
    private void customerQQ(SystemSkinModel.TopBar topBar) {
        if (topBar == null) {
            return;
        }
        if (topBar.is_show() == 1) {
            feedBackQQ = topBar.getStyle().getLabel();
            // Example: a label of 12345 shows as the prefix string, then ":12345".
            String tag = getString(R.string.custom_service_qq) + ":" + feedBackQQ;
            tv_feed_back_qq_label.setText(tag);
            feed_back_qq_layout.setVisibility(View.VISIBLE);
            // Replaces the fragment-wide click listener registered for this row in initView, since
            // a view keeps one listener.
            feed_back_qq_layout.setOnClickListener(v -> {
                OtherUtils.openQQ(getContext(), feedBackQQ);
            });
        } else {
            feed_back_qq_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Tells the server that the top banner at position mime:top_bar:0 was handled. Both the
     * response and any error are ignored.
     */
    private void systemSkinMark() {
        String url = ApiUtils.getApiSystemSkinMark("&position=mime:top_bar:0");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                }, error -> { });

        // Volley policy: 5000 ms first timeout, up to 3 retries, and a backoff multiplier of 1.0
        // that doubles the timeout after each failure, so attempts wait 5, 10, 20 and 40 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Fetches the user's profile and stats and hands them to setData. Also called after saving an
     * inviter so the screen shows the new state.
     */
    public void initData() {
        if (isFirstLoad) {
            PopLoading.INSTANCE.setText(getString(R.string.data_loading)).show(getActivity());
            isFirstLoad = false;
        }
        // The pipe-separated list selects which user fields the server returns; setData reads
        // several of them, so removing a name can leave that part of the screen at its previous or
        // default value.
        String url = ApiUtils.getApiUserInfo("room_id|view_new|today_stat|my_icon|background|state|state_at|vip_data|auth_video|auth|avatar|phone|coins|money|nickname|gender|age|wealth_level|wealth_next_level|wealth_next_level_progress|wealth_next_level_need_coins|live_level|live_next_level|live_next_level_progress|live_next_level_need_money|staff_uid|fav_count|follow_count|friend_count|user_setting|anns|room_cover|room_enter_cover|show_live_level|is_auth|is_show|inviter_number|lucky_wheel|ward_discountable|club_pick|show_video_verification|live_grade_score|chat_grade_score|sys_money|avatar_status");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            try {
                // The loading popup is hidden first, on success and on error, so it cannot stay on
                // screen after a response.
                PopLoading.INSTANCE.hide();
                user = JSONUtil.INSTANCE.fromJSON(response.toString(), User.class);
                // Refreshes the app-wide user copy in parallel with this screen's own parsed copy.
                UserHelper.getInstance().refreshUserInfo();
                setData();
            } catch (Exception e) {
                // Parsing or rendering exceptions are only printed, so the screen keeps whatever
                // it showed before.
                e.printStackTrace();
            }
        }, error -> PopLoading.INSTANCE.hide());
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @SuppressLint("SetTextI18n")
    private void setData() {
        // A response can arrive after the activity has gone; rendering is skipped then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Staff id, nickname and avatar are copied into preferences before the IM user info is
        // updated, so the IM update can read the fresh values.
        PreferenceManager.getInstance().setStaffUid(user.getStaff_uid());
        PreferenceManager.getInstance().setUserNickName(user.getNickname());
        PreferenceManager.getInstance().setUserAvatar(user.getAvatar());
        IMManager.INSTANCE.updateUserInfo();

        // Coins and money are copied into the shared user object only if one exists; otherwise
        // only this screen shows the new balances.
        if (UserHelper.getInstance().getUser() != null) {
            UserHelper.getInstance().getUser().setCoins(user.getCoins());
            UserHelper.getInstance().getUser().setMoney(user.getMoney());
        }

        // A state of -1 shows a fixed image from the asset host instead of the user's avatar.
        if (user.getState() == -1) {
            sdv_avatar.setImageURI(ApiUtils.getAssetHost() + "/img/title_mark.png");
        } else {
            sdv_avatar.setImageURI(OtherUtils.getFileUrl(user.getAvatar()));
        }
        sdv_avatar.setVisibility(View.VISIBLE);
        tv_nickname.setText(user.getNickname());
        tvNicknameTop.setText(user.getNickname());
        genderAgeView.setGenderAge(String.valueOf(user.getGender()), String.valueOf(user.getAge()), 1);

        int liveGrade = user.getLive_level();
        int wealth_level = (user.getWealth_level());
        // Levels above the last image index are clamped to it. Example: with 40 live-level images,
        // level 55 uses index 39 and level 12 uses index 12.
        sdv_live_level.setImageResource(ImageRes.imageLiveLevelRes[Math.min(liveGrade, ImageRes.imageLiveLevelRes.length - 1)]);
        sdv_wealth_level.setImageResource(ImageRes.imageWealthRes[Math.min(wealth_level, ImageRes.imageWealthRes.length - 1)]);

        FansClubPick clubPick = user.getClub_pick();
        // The club pick is written to preferences as JSON on every load, including when it is
        // null.
        PreferenceManager.getInstance().setFansClubPick(com.pelvonor.chat.utils.JSONUtil.toJSON(user.getClub_pick()));

        // The fan-club badge is hidden both when the user has no pick and when the pick is the
        // string "0".
        if (clubPick == null) {
            fansGroupLevel.setVisibility(View.GONE);
            fansGroupName.setVisibility(View.GONE);
        } else if (TextUtils.equals("0", clubPick.getPick())) {
            fansGroupLevel.setVisibility(View.GONE);
            fansGroupName.setVisibility(View.GONE);
        } else {
            fansGroupLevel.setVisibility(View.VISIBLE);
            fansGroupName.setVisibility(View.VISIBLE);
            // club_level arrives as a string and is parsed to an int to choose the badge image.
            fansGroupLevel.setImageResource(ImageRes.getFransGroupLevel(Integer.parseInt(clubPick.getClub_level())));
            fansGroupName.setText(clubPick.getClub_name());
        }

        // The displayed id comes from preferences, not from the response, and is also what the
        // tv_id tap copies.
        tv_id.setText(String.valueOf(PreferenceManager.getInstance().getUserId()));

        if (user.getVip_data() != null) {
            setVipGradeIma(user.getVip_data());
            if (UserHelper.getInstance().getUser() != null) {
                UserHelper.getInstance().getUser().setVip_data(user.getVip_data());
            }
        }

        tv_fav_count.setText(String.valueOf(user.getFav_count()));
        tv_follow_count.setText(String.valueOf(user.getFollow_count()));
        tv_down_line_count.setText(String.valueOf(user.getInviter_number()));

        // The visitor badge is only updated when the response includes view_new with a count.
        if (user.getView_new() != null) {
            if (user.getView_new().getCount() != null)
                setVisitor(user.getView_new().getCount());
        }

        // Balances are formatted with OtherUtils.format3Num before display.
        tv_coins_new.setText(OtherUtils.format3Num(user.getCoins()));
        tv_money_new.setText(OtherUtils.format3Num(user.getMoney()));
        tv_lb.setText(OtherUtils.format3Num(user.getSys_money()));

        // The invite-settings row is shown only when user_setting.show_inviter is 1; without
        // user_setting its visibility stays unchanged.
        if (user.getUser_setting() != null)
            invite_set_layout.setVisibility(user.getUser_setting().getShow_inviter() == 1 ? View.VISIBLE : View.GONE);

        // The change-avatar prompt appears only when the avatar status is "fail"; any other
        // status, or none, hides it.
        if (user.getAvatarStatus() != null) {
            if (user.getAvatarStatus().getStatus().equals("fail")) {
                binding.tvAvatarChange.setVisibility(View.VISIBLE);
            } else {
                binding.tvAvatarChange.setVisibility(View.GONE);
            }
        } else {
            binding.tvAvatarChange.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the VIP card from the level string. "0" shows the join texts and any other level the
     * renewal texts; the switch then picks label, text color and background for known levels. An
     * unknown level keeps the styling of the previous call, and a null level changes nothing.
     */
    private void setVipGradeIma(Vip_data vipData) {
        if (vipData.getLevel() != null) {
            iv_vip_level.setImageResource(ImageRes.getVipLevel(vipData.getLevel()));
            if (vipData.getLevel().equals("0")) {
                tvVipOpen.setText(R.string.go_to_vip_open);
                tvVipMsg.setText(getString(R.string.join_vip_text));
            } else {
                tvVipOpen.setText(R.string.vip_renewal);
                tvVipMsg.setText(getString(R.string.has_join_vip_text));
            }
            String level = vipData.getLevel();
            switch (level) {
                case "0":
                    tv_vip_grade.setText("VIP");
                    tv_vip_grade.setTextColor(getResources().getColor(R.color.me_vip_text_color0));
                    ll_vip_grade.setBackgroundResource(R.drawable.me_vip_bg_shape0);
                    break;
                case "1":
                    tv_vip_grade.setText(R.string.vip_normal);
                    tv_vip_grade.setTextColor(getResources().getColor(R.color.me_vip_text_color1));
                    ll_vip_grade.setBackgroundResource(R.drawable.me_vip_bg_shape1);
                    break;
                case "2":
                    tv_vip_grade.setText(R.string.vip_advance);
                    tv_vip_grade.setTextColor(getResources().getColor(R.color.me_vip_text_color2));
                    ll_vip_grade.setBackgroundResource(R.drawable.me_vip_bg_shape2);
                    break;
                case "3":
                    tv_vip_grade.setText(R.string.vip_diamond);
                    tv_vip_grade.setTextColor(getResources().getColor(R.color.me_vip_text_color3));
                    ll_vip_grade.setBackgroundResource(R.drawable.me_vip_bg_shape3);
                    break;
                case "4":
                    tv_vip_grade.setText("VIP");
                    tv_vip_grade.setTextColor(getResources().getColor(R.color.me_vip_text_color4));
                    ll_vip_grade.setBackgroundResource(R.drawable.me_vip_bg_shape4);
                    break;
                case "99":
                    tv_vip_grade.setText(R.string.vip_hua_fei);
                    tv_vip_grade.setTextColor(getResources().getColor(R.color.me_vip_text_color99));
                    ll_vip_grade.setBackgroundResource(R.drawable.me_vip_bg_shape99);
                    break;
                case "188":
                    tv_vip_grade.setText(R.string.vip_year);
                    tv_vip_grade.setTextColor(getResources().getColor(R.color.me_vip_text_color188));
                    ll_vip_grade.setBackgroundResource(R.drawable.me_vip_bg_shape188);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Counter text for visitors, filled from the user response by setVisitor.
     */
    private TextView tv_visitor_count;

    /**
     * A count of "0" hides the plus sign and the red dot; any other value, for example "3", shows
     * both. The number itself is always taken from the current user response, not from the
     * argument.
     */
    private void setVisitor(String count) {
        boolean isNew = TextUtils.equals("0", count);
        if (user != null && user.getView_new() != null) {
            tv_visitor_count.setText(user.getView_new().getCount());
        }
        tv_visitor_plus.setVisibility(isNew ? View.GONE : View.VISIBLE);
        iv_visitor_red.setVisibility(!isNew ? View.VISIBLE : View.GONE);
    }

    private void showInvite() {
        // Full-screen dialog for typing an inviter code; tapping the root area dismisses it.
        final Dialog dialog = new Dialog(requireContext(), R.style.Dialog_Fullscreen);

        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.set_invite_num, null);
        final EditText editText = convertView.findViewById(R.id.invitateEt);
        Button btn = convertView.findViewById(R.id.btn_invite_finish);
        convertView.findViewById(R.id.root).setOnClickListener(v -> {
            dialog.dismiss();
        });
        // Only a non-blank, trimmed value is saved, but the dialog closes either way.
        btn.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                saveInvite(editText.getText().toString().trim());
            }
            dialog.dismiss();
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        // Clearing these flags lets the dialog window take focus and receive the soft keyboard for
        // the input field.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // A window feature must be requested before content is set, so this line has to stay ahead
        // of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(convertView);
        dialog.getWindow().setWindowAnimations(R.style.AppBaseTheme);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnDismissListener(dialog1 -> OtherUtils.hideSoftInputFromWindow(editText));
        // The keyboard opens when the dialog appears and is hidden on dismiss, whatever the
        // dismiss path.
        dialog.setOnShowListener(dialog1 -> OtherUtils.showSoftInputFromWindow(editText));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows a saving popup and sends the inviter code as the value for key inviter.
     */
    private void saveInvite(String inviter) {
        PopLoading.INSTANCE.setText(getString(R.string.saving)).show(getActivity());
        // the typed value goes into a query string, so it must not be able to add parameters
        String value;
        try {
            value = URLEncoder.encode(inviter, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available in Java, so the fallback to the raw text is not reached in
            // practice.
            value = inviter;
        }
        String url = ApiUtils.getApiUserSet("&key=inviter&value=" + value);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (url, null, response -> {
                    try {
                        PopLoading.INSTANCE.hide();
                        // The success toast appears only when MySingleton.showErrorCode returns
                        // false for the response.
                        if (!MySingleton.showErrorCode(getActivity(), response)) {
                            OtherUtils.showToastwithPic(getActivity(), R.drawable.jiaohu_tips_chenggong_icon, getResources().getString(R.string.setting_success));
                        }
                        // Reloads the user info after any response, so the invite row and counters
                        // reflect the saved value.
                        initData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> PopLoading.INSTANCE.hide());

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        MySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Single handler for the click targets registered in initView; ids not listed fall through and
     * do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_layout:
                // Verification opens only while no room is floating and no Zego room exists;
                // otherwise a toast asks the user to leave the room first.
                if (!RoomController.getInstance().isNeedFloat() && !RoomController.getInstance().isExistZegoRoom()) {
                    startActivity(new Intent(getContext(), AuthActivity.class));
                } else {
                    ToastUtils.getInstance().showToast(getContext(), getResources().getString(R.string.out_room_ann));
                }
                break;
            case R.id.btn_inviter:
                H5.INSTANCE.inviteFriend();
                break;
            case R.id.down_line_layout:
                H5.INSTANCE.inviteFriend();
                break;
            case R.id.clAvPricing:
                if (!TextUtils.isEmpty(avPricingUrl))
                    H5.INSTANCE.url(avPricingUrl);
                break;
            case R.id.cl_person:
            // Tapping either the profile card or the avatar opens the user's own homepage,
            // identified by the id stored in preferences.
            case R.id.sdv_avatar:
                Intent intent = new Intent(getContext(), HomepageActivity.class);
                intent.putExtra("uid", PreferenceManager.getInstance().getUserId());
                startActivity(intent);
                break;
            case R.id.close_inviter:
                // Unlike the banner button, closing keeps the status bar at the current scroll
                // fade value and then reports the banner to the server.
                cl_inviter.setVisibility(View.GONE);
                status_bar.setBackgroundTintList(ColorTintUtil.INSTANCE.getColorTintFromColor(0xFFFFFFFF));
                status_bar.setAlpha(alpha);
                systemSkinMark();
                break;
            case R.id.drive_seat_layout:
                H5.INSTANCE.car();
                break;
            case R.id.fans_club_layout:
                startActivity(new Intent(getContext(), FansClubActivity.class));
                break;
            case R.id.fav_layout:
                FavActivity.Companion.to(requireContext());
                break;
            case R.id.follow_layout:
                FansActivity.Companion.to(requireContext());
                break;
            case R.id.help_layout:
                H5.INSTANCE.help();
                break;
            case R.id.invite_set_layout:
                showInvite();
                break;
            case R.id.iv_edit:
                startActivity(new Intent(getContext(), EditProfileActivity.class));
                break;
            case R.id.iv_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.iv_vip_bg_new:
            case R.id.ll_vip_grade:
            case R.id.tv_vip_open_new:
                H5.INSTANCE.store("vip");
                break;
            case R.id.liveLog:
                if (!TextUtils.isEmpty(liveLogUrl))
                    H5.INSTANCE.url(liveLogUrl);
                break;
            case R.id.tv_btn_logout:
                // The menu is shown first and the tracking event is queued right after, whether
                // the user confirms or cancels.
                logout();
                UploadActionUtils.INSTANCE.addAction("mime:exit", "我的-退出", "click");
                break;
            case R.id.tv_do_task:
                UploadActionUtils.INSTANCE.addAction("mime:task_list_join", "我的-任务", "click");
                H5.INSTANCE.task();
                break;
            case R.id.tv_exchange_new:
                UploadActionUtils.INSTANCE.addAction("mime:withdraw_join", "我的-提现", "click");
                H5.INSTANCE.withDraw();
                break;
            case R.id.tv_id:
                OtherUtils.copyToClipboard(getActivity(), String.valueOf(PreferenceManager.getInstance().getUserId()));
                ToastUtils.getInstance().showToast(getString(R.string.toast_copy_success));
                break;
            case R.id.tv_recharge_new:
                UploadActionUtils.INSTANCE.addAction("mime:recharge_join", "我的-充值", "click");
                // Opens recharge with the gold-coin detail entry visible and the MAIN entry type
                // as its source.
                startActivity(new Intent(getActivity(), RechargeActivity.class).putExtra("isVisibleGoldCoinDetail", true).putExtra("from", CreateInType.MAIN.getValue()));
                break;
            case R.id.v_coins_new:
                UploadActionUtils.INSTANCE.addAction("mime:coin_list_join", "我的-金币", "click");
                H5.INSTANCE.goldDetails();
                break;
            case R.id.v_lb:
                UploadActionUtils.INSTANCE.addAction("mime:sys_money_list_join", "我的-聊币", "click");
                H5.INSTANCE.goldDetails("sys_money");
                break;
            case R.id.v_money_new:
                UploadActionUtils.INSTANCE.addAction("mime:money_list_join", "我的-积分", "click");
                H5.INSTANCE.goldDetails("score");
                break;
            case R.id.version_layout:
                // A loading popup is shown before the manual update check begins.
                PopLoading.INSTANCE.setText(getString(R.string.check_tips)).show(getActivity());
                CheckUpdateVersionHelper.checkUpdateManual(getActivity());
                break;
            case R.id.visitor_layout:
                // Clears the new-visitor badge before opening the visitor list.
                setVisitor("0");
                startActivity(new Intent(getContext(), VisitorActivity.class));
                break;
        }
    }

    /**
     * 显示登出dialog
     */
    private void logout() {
        // Builds a two-entry menu: the first logs out through UserHelper with the current
        // activity, the second has an empty handler and only closes the menu.
        PopMenuView.getInstance()
                .addMenu(getString(R.string.me_logout), view -> {
                    UserHelper.getInstance().logout(getActivity());
                })
                .addMenu(getString(R.string.cancel), view -> {
                })
                .show(getActivity());
    }
}
