/*
 * Inflates or wraps the R.layout.chat_activity view tree and keeps a typed reference to each of
 * its named child views, so callers reach them through fields instead of repeated findViewById
 * calls. Both inflate overloads end in bind, which looks every view up by its R.id in a fixed
 * sequence. bind then passes all of them, plus the root cast to ConstraintLayout, to the private
 * constructor. An instance is built only when every lookup succeeded; the first id that finds
 * nothing stops construction with a NullPointerException naming that resource. All fields are
 * final and are set once in the constructor, and getRoot hands back the same top-level view that
 * bind received.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

/**
 * The class is final and has a private constructor, so the static inflate and bind methods are the
 * only way to get an instance, and each instance is tied to exactly one view tree.
 */
public final class ChatActivityBinding implements ViewBinding {
    /**
     * Holds the top-level view that bind received, cast to ConstraintLayout; getRoot returns it,
     * and the public root field refers to this same object.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Each public field holds a view found under rootView by the id named in bind. Field names are
     * the camelCase form of those ids, so btnClose comes from R.id.btn_close and
     * chatRelativeSecond from R.id.chat_relative_second, which is the spelling to search for in
     * the layout file.
     */
    @NonNull
    public final com.pelvonor.chat.customview.GiftEffectView accostGiftEffectView;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatar;

    @NonNull
    public final android.widget.ImageView bg;

    @NonNull
    public final android.widget.LinearLayout btnBack;

    @NonNull
    public final android.widget.ImageView btnClose;

    @NonNull
    public final android.widget.LinearLayout btnMore;

    @NonNull
    public final android.widget.TextView chatFastNewMessage;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout chatFastToBottom;

    @NonNull
    public final com.pelvonor.chat.customview.GiftEffectView chatGiftEffectView;

    @NonNull
    public final com.tencent.qcloud.ui.ChatInput chatInput;

    @NonNull
    public final android.widget.RelativeLayout chatRelativeSecond;

    @NonNull
    public final android.widget.RelativeLayout chatStaffLayout;

    @NonNull
    public final android.widget.ImageView chatStaffLayoutBg;

    @NonNull
    public final android.widget.TextView chatStaffLayoutTv;

    @NonNull
    public final android.widget.ImageView chatStaffStatus;

    @NonNull
    public final android.widget.TextView chatStaffWorktime;

    @NonNull
    public final android.widget.TextView cityDistance;

    @NonNull
    public final android.widget.TextView clear;

    @NonNull
    public final android.widget.TextView coins;

    @NonNull
    public final android.widget.TextView coinsTitle;

    @NonNull
    public final android.widget.TextView exchargeBtn;

    @NonNull
    public final android.widget.TextView forwardCancelBtn;

    @NonNull
    public final android.widget.ImageView ivNoDisturbing;

    @NonNull
    public final android.widget.ImageView ivTip;

    @NonNull
    public final android.widget.ImageView ivVipTitleLevel;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout linearMyCoins;

    @NonNull
    public final android.widget.ImageView loading;

    @NonNull
    public final android.widget.ImageView lovetimesAddImg;

    @NonNull
    public final android.widget.TextView msgTopNotifyTitle;

    @NonNull
    public final com.pelvonor.chat.refactor.widget.NoNetworkTipsView noNetworkTips;

    @NonNull
    public final android.widget.ImageView noticeBron;

    @NonNull
    public final android.widget.ImageView noticeClose;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout noticeLayout;

    @NonNull
    public final android.widget.TextSwitcher noticeSwitcher;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.RelativeLayout rlAvatar;

    @NonNull
    public final android.widget.RelativeLayout rlChatStaffWorktime;

    @NonNull
    public final android.widget.RelativeLayout rlTip;

    /**
     * This is the same object as rootView, obtained by a cast in bind rather than an id lookup, so
     * it can never be the cause of a missing-view error.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    @NonNull
    public final android.widget.LinearLayout topFloat;

    @NonNull
    public final android.widget.ImageView topLeftBackImg;

    @NonNull
    public final android.widget.TextView tvOnline;

    @NonNull
    public final android.widget.TextView tvPolice;

    @NonNull
    public final android.widget.TextView tvStatus;

    @NonNull
    public final android.widget.TextView tvSysMoney;

    @NonNull
    public final android.widget.TextView tvSysMoneyTitle;

    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final android.widget.TextView tvUnreadCount;

    /**
     * Typed as plain View, as is vFloatLayer below, so bind accepts any view class with this id,
     * and callers get only View methods without a cast.
     */
    @NonNull
    public final android.view.View vFilterFocus;

    @NonNull
    public final android.view.View vFloatLayer;

    @NonNull
    public final android.widget.ImageView vOnline;

    @NonNull
    public final com.tencent.qcloud.ui.VoiceSendingView voiceSendingView;

    /**
     * Only bind calls this, and it passes every argument already checked for null. The parameters
     * are positional and many share a type, so the argument order in bind must stay aligned with
     * this list; swapping two TextViews would still compile and would wire fields to the wrong
     * views.
     */
    private ChatActivityBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
                                @NonNull com.pelvonor.chat.customview.GiftEffectView accostGiftEffectView,
                                @NonNull com.facebook.drawee.view.SimpleDraweeView avatar,
                                @NonNull android.widget.ImageView bg, @NonNull android.widget.LinearLayout btnBack,
                                @NonNull android.widget.ImageView btnClose, @NonNull android.widget.LinearLayout btnMore,
                                @NonNull android.widget.TextView chatFastNewMessage,
                                @NonNull androidx.constraintlayout.widget.ConstraintLayout chatFastToBottom,
                                @NonNull com.pelvonor.chat.customview.GiftEffectView chatGiftEffectView,
                                @NonNull com.tencent.qcloud.ui.ChatInput chatInput,
                                @NonNull android.widget.RelativeLayout chatRelativeSecond,
                                @NonNull android.widget.RelativeLayout chatStaffLayout,
                                @NonNull android.widget.ImageView chatStaffLayoutBg,
                                @NonNull android.widget.TextView chatStaffLayoutTv,
                                @NonNull android.widget.ImageView chatStaffStatus,
                                @NonNull android.widget.TextView chatStaffWorktime,
                                @NonNull android.widget.TextView cityDistance, @NonNull android.widget.TextView clear,
                                @NonNull android.widget.TextView coins, @NonNull android.widget.TextView coinsTitle,
                                @NonNull android.widget.TextView exchargeBtn,
                                @NonNull android.widget.TextView forwardCancelBtn,
                                @NonNull android.widget.ImageView ivNoDisturbing,
                                @NonNull android.widget.ImageView ivTip,
                                @NonNull android.widget.ImageView ivVipTitleLevel,
                                @NonNull androidx.constraintlayout.widget.ConstraintLayout linearMyCoins,
                                @NonNull android.widget.ImageView loading,
                                @NonNull android.widget.ImageView lovetimesAddImg,
                                @NonNull android.widget.TextView msgTopNotifyTitle,
                                @NonNull com.pelvonor.chat.refactor.widget.NoNetworkTipsView noNetworkTips,
                                @NonNull android.widget.ImageView noticeBron, @NonNull android.widget.ImageView noticeClose,
                                @NonNull androidx.constraintlayout.widget.ConstraintLayout noticeLayout,
                                @NonNull android.widget.TextSwitcher noticeSwitcher,
                                @NonNull androidx.recyclerview.widget.RecyclerView recyclerView,
                                @NonNull android.widget.RelativeLayout rlAvatar,
                                @NonNull android.widget.RelativeLayout rlChatStaffWorktime,
                                @NonNull android.widget.RelativeLayout rlTip,
                                @NonNull androidx.constraintlayout.widget.ConstraintLayout root,
                                @NonNull android.widget.LinearLayout topFloat,
                                @NonNull android.widget.ImageView topLeftBackImg,
                                @NonNull android.widget.TextView tvOnline, @NonNull android.widget.TextView tvPolice,
                                @NonNull android.widget.TextView tvStatus, @NonNull android.widget.TextView tvSysMoney,
                                @NonNull android.widget.TextView tvSysMoneyTitle,
                                @NonNull android.widget.TextView tvTitle,
                                @NonNull android.widget.TextView tvUnreadCount,
                                @NonNull android.view.View vFilterFocus, @NonNull android.view.View vFloatLayer,
                                @NonNull android.widget.ImageView vOnline,
                                @NonNull com.tencent.qcloud.ui.VoiceSendingView voiceSendingView) {
        // rootView here and the root assignment further down receive the same ConstraintLayout
        // from bind, so those two fields refer to one view.
        this.rootView = rootView;
        this.accostGiftEffectView = accostGiftEffectView;
        this.avatar = avatar;
        this.bg = bg;
        this.btnBack = btnBack;
        this.btnClose = btnClose;
        this.btnMore = btnMore;
        this.chatFastNewMessage = chatFastNewMessage;
        this.chatFastToBottom = chatFastToBottom;
        this.chatGiftEffectView = chatGiftEffectView;
        this.chatInput = chatInput;
        this.chatRelativeSecond = chatRelativeSecond;
        this.chatStaffLayout = chatStaffLayout;
        this.chatStaffLayoutBg = chatStaffLayoutBg;
        this.chatStaffLayoutTv = chatStaffLayoutTv;
        this.chatStaffStatus = chatStaffStatus;
        this.chatStaffWorktime = chatStaffWorktime;
        this.cityDistance = cityDistance;
        this.clear = clear;
        this.coins = coins;
        this.coinsTitle = coinsTitle;
        this.exchargeBtn = exchargeBtn;
        this.forwardCancelBtn = forwardCancelBtn;
        this.ivNoDisturbing = ivNoDisturbing;
        this.ivTip = ivTip;
        this.ivVipTitleLevel = ivVipTitleLevel;
        this.linearMyCoins = linearMyCoins;
        this.loading = loading;
        this.lovetimesAddImg = lovetimesAddImg;
        this.msgTopNotifyTitle = msgTopNotifyTitle;
        this.noNetworkTips = noNetworkTips;
        this.noticeBron = noticeBron;
        this.noticeClose = noticeClose;
        this.noticeLayout = noticeLayout;
        this.noticeSwitcher = noticeSwitcher;
        this.recyclerView = recyclerView;
        this.rlAvatar = rlAvatar;
        this.rlChatStaffWorktime = rlChatStaffWorktime;
        this.rlTip = rlTip;
        this.root = root;
        this.topFloat = topFloat;
        this.topLeftBackImg = topLeftBackImg;
        this.tvOnline = tvOnline;
        this.tvPolice = tvPolice;
        this.tvStatus = tvStatus;
        this.tvSysMoney = tvSysMoney;
        this.tvSysMoneyTitle = tvSysMoneyTitle;
        this.tvTitle = tvTitle;
        this.tvUnreadCount = tvUnreadCount;
        this.vFilterFocus = vFilterFocus;
        this.vFloatLayer = vFloatLayer;
        this.vOnline = vOnline;
        this.voiceSendingView = voiceSendingView;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
     * methods on the root without casting.
     */
    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Returns the inflated layout's own top view, never the parent, even when inflate attached
        // it to a container.
        return rootView;
    }

    /**
     * For callers without a container; it is equivalent to the three-argument overload with a null
     * parent and attachToParent false.
     */
    @NonNull
    public static ChatActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout parameters for the top
        // element, so those attributes are not applied until the view is later added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Always passes false to the inflater, even when attachToParent is true, because with true
        // LayoutInflater returns the parent instead of the inflated view, and bind needs the
        // layout's own top element. parent is still passed so that the root gets LayoutParams
        // generated by that container.
        final View root = inflater.inflate(R.layout.chat_activity, parent, false);
        // parent must be non-null whenever attachToParent is true; with a null parent the addView
        // call throws NullPointerException.
        if (attachToParent) {
            // The view is added to parent before bind runs, so if a required id is missing, the
            // exception is thrown after the view is already in parent.
            parent.addView(root);
        }
        // bind searches only root and its descendants, so attaching to parent never lets it match
        // views elsewhere in the parent's hierarchy.
        return bind(root);
    }

    /**
     * Wraps a view tree that already exists, which must have been inflated from this layout or one
     * with the same ids. rootView must be a ConstraintLayout; otherwise the cast at the root step
     * throws ClassCastException, which happens only once every lookup before it has succeeded.
     */
    @NonNull
    public static ChatActivityBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that, after a break, it still holds the id
        // whose lookup failed; the code after the block uses it for the error message.
        int id;
        // Labeled block used as an early exit: each failed lookup breaks out of it, skipping the
        // return, and control falls through to the throw at the end. Lookups run in this fixed
        // order and stop at the first miss, so if both btn_close and tv_title were absent, only
        // btn_close would be reported.
        missingId: {
            // Each step assigns id before calling findViewById, so the value is correct if this
            // step fails. findViewById returns the first matching view in rootView's subtree. The
            // result is cast to the variable's type, so a view with this id but another class
            // throws ClassCastException instead of reaching the missing-id path.
            id = R.id.accostGiftEffectView;
            com.pelvonor.chat.customview.GiftEffectView accostGiftEffectView = rootView.findViewById(id);
            if (accostGiftEffectView == null) {
                break missingId;
            }

            id = R.id.avatar;
            com.facebook.drawee.view.SimpleDraweeView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.bg;
            android.widget.ImageView bg = rootView.findViewById(id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.btnBack;
            android.widget.LinearLayout btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_close;
            android.widget.ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnMore;
            android.widget.LinearLayout btnMore = rootView.findViewById(id);
            if (btnMore == null) {
                break missingId;
            }

            id = R.id.chatFastNewMessage;
            android.widget.TextView chatFastNewMessage = rootView.findViewById(id);
            if (chatFastNewMessage == null) {
                break missingId;
            }

            id = R.id.chatFastToBottom;
            androidx.constraintlayout.widget.ConstraintLayout chatFastToBottom = rootView.findViewById(id);
            if (chatFastToBottom == null) {
                break missingId;
            }

            id = R.id.chatGiftEffectView;
            com.pelvonor.chat.customview.GiftEffectView chatGiftEffectView = rootView.findViewById(id);
            if (chatGiftEffectView == null) {
                break missingId;
            }

            id = R.id.chatInput;
            com.tencent.qcloud.ui.ChatInput chatInput = rootView.findViewById(id);
            if (chatInput == null) {
                break missingId;
            }

            id = R.id.chat_relative_second;
            android.widget.RelativeLayout chatRelativeSecond = rootView.findViewById(id);
            if (chatRelativeSecond == null) {
                break missingId;
            }

            id = R.id.chat_staff_layout;
            android.widget.RelativeLayout chatStaffLayout = rootView.findViewById(id);
            if (chatStaffLayout == null) {
                break missingId;
            }

            id = R.id.chat_staff_layout_bg;
            android.widget.ImageView chatStaffLayoutBg = rootView.findViewById(id);
            if (chatStaffLayoutBg == null) {
                break missingId;
            }

            id = R.id.chat_staff_layout_tv;
            android.widget.TextView chatStaffLayoutTv = rootView.findViewById(id);
            if (chatStaffLayoutTv == null) {
                break missingId;
            }

            id = R.id.chat_staff_status;
            android.widget.ImageView chatStaffStatus = rootView.findViewById(id);
            if (chatStaffStatus == null) {
                break missingId;
            }

            id = R.id.chat_staff_worktime;
            android.widget.TextView chatStaffWorktime = rootView.findViewById(id);
            if (chatStaffWorktime == null) {
                break missingId;
            }

            id = R.id.cityDistance;
            android.widget.TextView cityDistance = rootView.findViewById(id);
            if (cityDistance == null) {
                break missingId;
            }

            id = R.id.clear;
            android.widget.TextView clear = rootView.findViewById(id);
            if (clear == null) {
                break missingId;
            }

            id = R.id.coins;
            android.widget.TextView coins = rootView.findViewById(id);
            if (coins == null) {
                break missingId;
            }

            id = R.id.coinsTitle;
            android.widget.TextView coinsTitle = rootView.findViewById(id);
            if (coinsTitle == null) {
                break missingId;
            }

            id = R.id.exchargeBtn;
            android.widget.TextView exchargeBtn = rootView.findViewById(id);
            if (exchargeBtn == null) {
                break missingId;
            }

            id = R.id.forwardCancelBtn;
            android.widget.TextView forwardCancelBtn = rootView.findViewById(id);
            if (forwardCancelBtn == null) {
                break missingId;
            }

            id = R.id.ivNoDisturbing;
            android.widget.ImageView ivNoDisturbing = rootView.findViewById(id);
            if (ivNoDisturbing == null) {
                break missingId;
            }

            id = R.id.iv_tip;
            android.widget.ImageView ivTip = rootView.findViewById(id);
            if (ivTip == null) {
                break missingId;
            }

            id = R.id.iv_vip_title_level;
            android.widget.ImageView ivVipTitleLevel = rootView.findViewById(id);
            if (ivVipTitleLevel == null) {
                break missingId;
            }

            id = R.id.linear_my_coins;
            androidx.constraintlayout.widget.ConstraintLayout linearMyCoins = rootView.findViewById(id);
            if (linearMyCoins == null) {
                break missingId;
            }

            id = R.id.loading;
            android.widget.ImageView loading = rootView.findViewById(id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.lovetimes_add_img;
            android.widget.ImageView lovetimesAddImg = rootView.findViewById(id);
            if (lovetimesAddImg == null) {
                break missingId;
            }

            id = R.id.msg_top_notify_title;
            android.widget.TextView msgTopNotifyTitle = rootView.findViewById(id);
            if (msgTopNotifyTitle == null) {
                break missingId;
            }

            id = R.id.noNetworkTips;
            com.pelvonor.chat.refactor.widget.NoNetworkTipsView noNetworkTips = rootView.findViewById(id);
            if (noNetworkTips == null) {
                break missingId;
            }

            id = R.id.noticeBron;
            android.widget.ImageView noticeBron = rootView.findViewById(id);
            if (noticeBron == null) {
                break missingId;
            }

            id = R.id.noticeClose;
            android.widget.ImageView noticeClose = rootView.findViewById(id);
            if (noticeClose == null) {
                break missingId;
            }

            id = R.id.noticeLayout;
            androidx.constraintlayout.widget.ConstraintLayout noticeLayout = rootView.findViewById(id);
            if (noticeLayout == null) {
                break missingId;
            }

            id = R.id.noticeSwitcher;
            android.widget.TextSwitcher noticeSwitcher = rootView.findViewById(id);
            if (noticeSwitcher == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rl_avatar;
            android.widget.RelativeLayout rlAvatar = rootView.findViewById(id);
            if (rlAvatar == null) {
                break missingId;
            }

            id = R.id.rl_chat_staff_worktime;
            android.widget.RelativeLayout rlChatStaffWorktime = rootView.findViewById(id);
            if (rlChatStaffWorktime == null) {
                break missingId;
            }

            id = R.id.rl_tip;
            android.widget.RelativeLayout rlTip = rootView.findViewById(id);
            if (rlTip == null) {
                break missingId;
            }

            // root is not looked up by id: it is rootView itself cast to ConstraintLayout, so it
            // needs no null check and cannot trigger the missing-id path. Its place in the
            // sequence only fixes when a wrong root class is detected.
            androidx.constraintlayout.widget.ConstraintLayout root = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            id = R.id.topFloat;
            android.widget.LinearLayout topFloat = rootView.findViewById(id);
            if (topFloat == null) {
                break missingId;
            }

            id = R.id.top_left_back_img;
            android.widget.ImageView topLeftBackImg = rootView.findViewById(id);
            if (topLeftBackImg == null) {
                break missingId;
            }

            id = R.id.tvOnline;
            android.widget.TextView tvOnline = rootView.findViewById(id);
            if (tvOnline == null) {
                break missingId;
            }

            id = R.id.tv_police;
            android.widget.TextView tvPolice = rootView.findViewById(id);
            if (tvPolice == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            android.widget.TextView tvStatus = rootView.findViewById(id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvSysMoney;
            android.widget.TextView tvSysMoney = rootView.findViewById(id);
            if (tvSysMoney == null) {
                break missingId;
            }

            id = R.id.tvSysMoneyTitle;
            android.widget.TextView tvSysMoneyTitle = rootView.findViewById(id);
            if (tvSysMoneyTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            android.widget.TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_unread_count;
            android.widget.TextView tvUnreadCount = rootView.findViewById(id);
            if (tvUnreadCount == null) {
                break missingId;
            }

            // Looked up as a plain View, so any view type carrying this id passes the check.
            id = R.id.vFilterFocus;
            android.view.View vFilterFocus = rootView.findViewById(id);
            if (vFilterFocus == null) {
                break missingId;
            }

            id = R.id.vFloatLayer;
            android.view.View vFloatLayer = rootView.findViewById(id);
            if (vFloatLayer == null) {
                break missingId;
            }

            id = R.id.vOnline;
            android.widget.ImageView vOnline = rootView.findViewById(id);
            if (vOnline == null) {
                break missingId;
            }

            // This is the last lookup; reaching the return below means every id lookup found a
            // view.
            id = R.id.voiceSendingView;
            com.tencent.qcloud.ui.VoiceSendingView voiceSendingView = rootView.findViewById(id);
            if (voiceSendingView == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly. rootView is cast again
            // here and is the same object as the local root, so the binding's rootView and root
            // fields refer to one view.
            return new ChatActivityBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, accostGiftEffectView,
                    avatar, bg, btnBack, btnClose, btnMore, chatFastNewMessage, chatFastToBottom, chatGiftEffectView,
                    chatInput, chatRelativeSecond, chatStaffLayout, chatStaffLayoutBg, chatStaffLayoutTv,
                    chatStaffStatus, chatStaffWorktime, cityDistance, clear, coins, coinsTitle, exchargeBtn,
                    forwardCancelBtn, ivNoDisturbing, ivTip, ivVipTitleLevel, linearMyCoins, loading, lovetimesAddImg,
                    msgTopNotifyTitle, noNetworkTips, noticeBron, noticeClose, noticeLayout, noticeSwitcher, recyclerView,
                    rlAvatar, rlChatStaffWorktime, rlTip, root, topFloat, topLeftBackImg, tvOnline, tvPolice,
                    tvStatus, tvSysMoney, tvSysMoneyTitle, tvTitle, tvUnreadCount, vFilterFocus, vFloatLayer, vOnline,
                    voiceSendingView);
        }
        // Reached only through a break, with id holding the first id whose lookup returned null.
        // getResourceName turns that integer into the package:type/entry form, so a missing
        // btn_close is reported by its full resource name rather than a raw number.
        String resourceName = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null means callers never receive a binding with a
        // null field, and nothing is partly built because the constructor has not run.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
