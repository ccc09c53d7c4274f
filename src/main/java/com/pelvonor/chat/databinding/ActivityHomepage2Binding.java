/*
 * Holds typed references to the views of the activity_homepage_2 layout, so callers can reach them
 * as fields instead of looking each one up. An instance comes either from inflate, which inflates
 * that layout and passes its root to bind, or from bind directly, given a root that is already
 * inflated. bind looks up each required id in a fixed order and either returns an instance with
 * every field filled or throws, so no public field of a returned binding is null. The object holds
 * no other state and never changes after construction, and getRoot hands back the root view that
 * bind received.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.AutoFitHeightViewPager;
import com.pelvonor.chat.customview.CustomGradientTextView;
import com.pelvonor.chat.customview.GenderAgeView;
import com.pelvonor.chat.customview.GiftEffectView;
import com.pelvonor.chat.customview.GradientTranslateAnimationView;
import com.pelvonor.chat.customview.XiaMiTabLayout;
import com.pelvonor.chat.modules.chatroom.widget.PKLevelView;
import com.pelvonor.chat.modules.homepage.widget.VoiceSignView;

/**
 * Implements ViewBinding by returning the root passed to bind. The class is final and its only
 * constructor is private, so bind is the sole way to create an instance.
 */
public final class ActivityHomepage2Binding implements ViewBinding {
  /**
   * Root of the bound hierarchy. It is kept private and reached through getRoot, and it is the
   * same object that was passed to bind, cast there to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is assigned once in the private constructor and never reassigned. Each
   * holds the view found in bind for the id looked up alongside it.
   */
  @NonNull
  public final GiftEffectView accostGiftEffectReceiveView;

  @NonNull
  public final GiftEffectView accostGiftEffectSendView;

  @NonNull
  public final ConstraintLayout actionBarLayout;

  @NonNull
  public final ImageView administrator;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConvenientBanner bg;

  @NonNull
  public final AutoFitHeightViewPager bottomViewPager;

  @NonNull
  public final ImageView caifuLevel;

  @NonNull
  public final TextView constellation;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final ConstraintLayout cslNameInfoContent;

  /**
   * Declared as plain View, so only View methods are available on it without a cast. The same
   * holds for titleLine, topLine, vBottomMontmorilloniteLayer and viewPagerIndicator.
   */
  @NonNull
  public final View disableTouchMask;

  @NonNull
  public final ImageView disableUserFlag;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final TextView faction;

  @NonNull
  public final TextView fansCount;

  @NonNull
  public final TextView fansCountHint;

  @NonNull
  public final ImageView fansGroupLevel;

  @NonNull
  public final TextView fansGroupName;

  @NonNull
  public final ImageView favButton;

  @NonNull
  public final TextView favCount;

  @NonNull
  public final TextView favCountHint;

  @NonNull
  public final GenderAgeView genderAgeView;

  /**
   * A ConstraintLayout Group applies its own visibility to every view it references. Setting
   * visibility on this group can therefore override visibility set earlier on those views one by
   * one.
   */
  @NonNull
  public final Group groupMyAction;

  @NonNull
  public final ConstraintLayout hitOn;

  @NonNull
  public final ImageView ivAccostIcon;

  @NonNull
  public final ImageView ivTrueMan;

  @NonNull
  public final ImageView ivVideoIcon;

  @NonNull
  public final ImageView liveLevel;

  @NonNull
  public final LinearLayout llTabLayoutInsideParent;

  @NonNull
  public final LinearLayout llTabLayoutOutsideParent;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView nicknameReal;

  @NonNull
  public final PKLevelView pkLevelView;

  @NonNull
  public final CustomGradientTextView roomState;

  @NonNull
  public final GradientTranslateAnimationView roomStatusLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Space spaceEnd;

  @NonNull
  public final TextView studentCount;

  @NonNull
  public final TextView studentCountHint;

  @NonNull
  public final XiaMiTabLayout tabLayout;

  @NonNull
  public final ImageView tdrk;

  @NonNull
  public final TextView textAccost;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView textVideoChat;

  @NonNull
  public final View titleLine;

  @NonNull
  public final ImageView titleVipLevel;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvFreeCount;

  @NonNull
  public final TextView tvLastOnline;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvTitleNickName;

  @NonNull
  public final TextView userId;

  @NonNull
  public final View vBottomMontmorilloniteLayer;

  @NonNull
  public final ImageView vDynamic;

  @NonNull
  public final ImageView vPic;

  @NonNull
  public final ImageView vVideo;

  @NonNull
  public final ConstraintLayout videoChatButton;

  @NonNull
  public final ConstraintLayout videoVerificationView;

  @NonNull
  public final View viewPagerIndicator;

  @NonNull
  public final ImageView vipLevel;

  @NonNull
  public final VoiceSignView voiceSignView;

  /**
   * Takes every view by position and copies the arguments straight into the matching fields with
   * no checks. It relies on bind having rejected any null lookup before this call.
   */
  private ActivityHomepage2Binding(@NonNull ConstraintLayout rootView,
      @NonNull GiftEffectView accostGiftEffectReceiveView,
      @NonNull GiftEffectView accostGiftEffectSendView,
      @NonNull ConstraintLayout actionBarLayout, @NonNull ImageView administrator,
      @NonNull ImageView backButton, @NonNull ConvenientBanner bg,
      @NonNull AutoFitHeightViewPager bottomViewPager, @NonNull ImageView caifuLevel,
      @NonNull TextView constellation, @NonNull ConstraintLayout contentLayout,
      @NonNull LinearLayout controlLayout, @NonNull ConstraintLayout cslNameInfoContent,
      @NonNull View disableTouchMask, @NonNull ImageView disableUserFlag,
      @NonNull TextView editButton, @NonNull TextView faction, @NonNull TextView fansCount,
      @NonNull TextView fansCountHint, @NonNull ImageView fansGroupLevel,
      @NonNull TextView fansGroupName, @NonNull ImageView favButton, @NonNull TextView favCount,
      @NonNull TextView favCountHint, @NonNull GenderAgeView genderAgeView,
      @NonNull Group groupMyAction, @NonNull ConstraintLayout hitOn, @NonNull ImageView ivAccostIcon,
      @NonNull ImageView ivTrueMan, @NonNull ImageView ivVideoIcon, @NonNull ImageView liveLevel,
      @NonNull LinearLayout llTabLayoutInsideParent,
      @NonNull LinearLayout llTabLayoutOutsideParent, @NonNull ImageView moreButton,
      @NonNull TextView nickname, @NonNull TextView nicknameReal, @NonNull PKLevelView pkLevelView,
      @NonNull CustomGradientTextView roomState,
      @NonNull GradientTranslateAnimationView roomStatusLayout,
      @NonNull NestedScrollView scrollView, @NonNull Space spaceEnd,
      @NonNull TextView studentCount, @NonNull TextView studentCountHint,
      @NonNull XiaMiTabLayout tabLayout, @NonNull ImageView tdrk, @NonNull TextView textAccost,
      @NonNull LinearLayout textLayout, @NonNull TextView textVideoChat, @NonNull View titleLine,
      @NonNull ImageView titleVipLevel, @NonNull View topLine, @NonNull TextView tvFreeCount,
      @NonNull TextView tvLastOnline, @NonNull TextView tvOnline, @NonNull TextView tvTitleNickName,
      @NonNull TextView userId, @NonNull View vBottomMontmorilloniteLayer,
      @NonNull ImageView vDynamic, @NonNull ImageView vPic, @NonNull ImageView vVideo,
      @NonNull ConstraintLayout videoChatButton,
      @NonNull ConstraintLayout videoVerificationView, @NonNull View viewPagerIndicator,
      @NonNull ImageView vipLevel, @NonNull VoiceSignView voiceSignView) {
    // Assignment order has no effect here. Every field is final, so each must be assigned exactly
    // once in this constructor for the class to compile.
    this.rootView = rootView;
    this.accostGiftEffectReceiveView = accostGiftEffectReceiveView;
    this.accostGiftEffectSendView = accostGiftEffectSendView;
    this.actionBarLayout = actionBarLayout;
    this.administrator = administrator;
    this.backButton = backButton;
    this.bg = bg;
    this.bottomViewPager = bottomViewPager;
    this.caifuLevel = caifuLevel;
    this.constellation = constellation;
    this.contentLayout = contentLayout;
    this.controlLayout = controlLayout;
    this.cslNameInfoContent = cslNameInfoContent;
    this.disableTouchMask = disableTouchMask;
    this.disableUserFlag = disableUserFlag;
    this.editButton = editButton;
    this.faction = faction;
    this.fansCount = fansCount;
    this.fansCountHint = fansCountHint;
    this.fansGroupLevel = fansGroupLevel;
    this.fansGroupName = fansGroupName;
    this.favButton = favButton;
    this.favCount = favCount;
    this.favCountHint = favCountHint;
    this.genderAgeView = genderAgeView;
    this.groupMyAction = groupMyAction;
    this.hitOn = hitOn;
    this.ivAccostIcon = ivAccostIcon;
    this.ivTrueMan = ivTrueMan;
    this.ivVideoIcon = ivVideoIcon;
    this.liveLevel = liveLevel;
    this.llTabLayoutInsideParent = llTabLayoutInsideParent;
    this.llTabLayoutOutsideParent = llTabLayoutOutsideParent;
    this.moreButton = moreButton;
    this.nickname = nickname;
    this.nicknameReal = nicknameReal;
    this.pkLevelView = pkLevelView;
    this.roomState = roomState;
    this.roomStatusLayout = roomStatusLayout;
    this.scrollView = scrollView;
    this.spaceEnd = spaceEnd;
    this.studentCount = studentCount;
    this.studentCountHint = studentCountHint;
    this.tabLayout = tabLayout;
    this.tdrk = tdrk;
    this.textAccost = textAccost;
    this.textLayout = textLayout;
    this.textVideoChat = textVideoChat;
    this.titleLine = titleLine;
    this.titleVipLevel = titleVipLevel;
    this.topLine = topLine;
    this.tvFreeCount = tvFreeCount;
    this.tvLastOnline = tvLastOnline;
    this.tvOnline = tvOnline;
    this.tvTitleNickName = tvTitleNickName;
    this.userId = userId;
    this.vBottomMontmorilloniteLayer = vBottomMontmorilloniteLayer;
    this.vDynamic = vDynamic;
    this.vPic = vPic;
    this.vVideo = vVideo;
    this.videoChatButton = videoChatButton;
    this.videoVerificationView = videoVerificationView;
    this.viewPagerIndicator = viewPagerIndicator;
    this.vipLevel = vipLevel;
    this.voiceSignView = voiceSignView;
  }

  /**
   * Returns the root given to bind rather than building a new view, so repeated calls yield the
   * same object. The ConstraintLayout return type narrows the View declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container by delegating with parent null and attachToParent false. The root
   * therefore gets no layout params built from any container and is not attached anywhere.
   */
  @NonNull
  public static ActivityHomepage2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing false here means the null parent is never used by addView in the three-argument
    // overload.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_homepage_2 and binds the result. When attachToParent is true, parent must be
   * non-null, because addView is then called on it directly.
   */
  @NonNull
  public static ActivityHomepage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false. The inflater can then still build layout
    // params for the root from the parent's type, while any attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_homepage_2, parent, false);
    // attachToParent decides only whether addView runs. The layout params built from a non-null
    // parent are applied to root in both cases.
    if (attachToParent) {
      // Attaching after inflation keeps root as the inflated layout itself. Had the inflater
      // attached it, inflate would have returned the parent instead, and bind would then have
      // searched and cast starting from the parent.
      parent.addView(root);
    }
    // Binds from root, not parent, so getRoot on the result is the inflated layout whatever
    // attachToParent was.
    return bind(root);
  }

  /**
   * Resolves each id below the given root and builds the binding. If a lookup returns null, it
   * throws NullPointerException naming that view's id. The root must be a ConstraintLayout, or the
   * cast at the end fails with ClassCastException.
   */
  @NonNull
  public static ActivityHomepage2Binding bind(@NonNull View rootView) {
    // Looks up every required view in order; the first missing one is reported by its resource name.
    int id;
    // A labelled block used as a forward jump. Any failed lookup breaks out of it to the throw
    // after the block, with id still holding the id that failed. Reaching the end of the block
    // returns instead, so the throw runs only after a failed lookup.
    missingId: {
      id = R.id.accostGiftEffectReceiveView;
      // findViewById checks rootView itself and then its descendants. The result is cast to the
      // declared type, so an id attached to a view of another class throws ClassCastException here
      // rather than reaching the null check.
      GiftEffectView accostGiftEffectReceiveView = rootView.findViewById(id);
      if (accostGiftEffectReceiveView == null) {
        // break leaves the labelled block at once and skips every later lookup. So if several
        // views are absent, only the first in this order is reported.
        break missingId;
      }

      id = R.id.accostGiftEffectSendView;
      GiftEffectView accostGiftEffectSendView = rootView.findViewById(id);
      if (accostGiftEffectSendView == null) {
        break missingId;
      }

      id = R.id.actionBarLayout;
      ConstraintLayout actionBarLayout = rootView.findViewById(id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.administrator;
      ImageView administrator = rootView.findViewById(id);
      if (administrator == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bg;
      ConvenientBanner bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottomViewPager;
      AutoFitHeightViewPager bottomViewPager = rootView.findViewById(id);
      if (bottomViewPager == null) {
        break missingId;
      }

      id = R.id.caifuLevel;
      ImageView caifuLevel = rootView.findViewById(id);
      if (caifuLevel == null) {
        break missingId;
      }

      id = R.id.constellation;
      TextView constellation = rootView.findViewById(id);
      if (constellation == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.controlLayout;
      LinearLayout controlLayout = rootView.findViewById(id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.cslNameInfoContent;
      ConstraintLayout cslNameInfoContent = rootView.findViewById(id);
      if (cslNameInfoContent == null) {
        break missingId;
      }

      id = R.id.disableTouchMask;
      View disableTouchMask = rootView.findViewById(id);
      if (disableTouchMask == null) {
        break missingId;
      }

      id = R.id.disableUserFlag;
      ImageView disableUserFlag = rootView.findViewById(id);
      if (disableUserFlag == null) {
        break missingId;
      }

      id = R.id.editButton;
      TextView editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.faction;
      TextView faction = rootView.findViewById(id);
      if (faction == null) {
        break missingId;
      }

      id = R.id.fansCount;
      TextView fansCount = rootView.findViewById(id);
      if (fansCount == null) {
        break missingId;
      }

      id = R.id.fansCountHint;
      TextView fansCountHint = rootView.findViewById(id);
      if (fansCountHint == null) {
        break missingId;
      }

      id = R.id.fansGroupLevel;
      ImageView fansGroupLevel = rootView.findViewById(id);
      if (fansGroupLevel == null) {
        break missingId;
      }

      id = R.id.fansGroupName;
      TextView fansGroupName = rootView.findViewById(id);
      if (fansGroupName == null) {
        break missingId;
      }

      id = R.id.favButton;
      ImageView favButton = rootView.findViewById(id);
      if (favButton == null) {
        break missingId;
      }

      id = R.id.favCount;
      TextView favCount = rootView.findViewById(id);
      if (favCount == null) {
        break missingId;
      }

      id = R.id.favCountHint;
      TextView favCountHint = rootView.findViewById(id);
      if (favCountHint == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.groupMyAction;
      Group groupMyAction = rootView.findViewById(id);
      if (groupMyAction == null) {
        break missingId;
      }

      id = R.id.hitOn;
      ConstraintLayout hitOn = rootView.findViewById(id);
      if (hitOn == null) {
        break missingId;
      }

      // The resource is named iv_accost_icon while the field is ivAccostIcon, so if this view is
      // missing, the message shows the underscored name, ending in id/iv_accost_icon. The same
      // applies to text_accost, text_video_chat, v_dynamic, v_pic and v_video below.
      id = R.id.iv_accost_icon;
      ImageView ivAccostIcon = rootView.findViewById(id);
      if (ivAccostIcon == null) {
        break missingId;
      }

      id = R.id.ivTrueMan;
      ImageView ivTrueMan = rootView.findViewById(id);
      if (ivTrueMan == null) {
        break missingId;
      }

      id = R.id.ivVideoIcon;
      ImageView ivVideoIcon = rootView.findViewById(id);
      if (ivVideoIcon == null) {
        break missingId;
      }

      id = R.id.liveLevel;
      ImageView liveLevel = rootView.findViewById(id);
      if (liveLevel == null) {
        break missingId;
      }

      id = R.id.llTabLayoutInsideParent;
      LinearLayout llTabLayoutInsideParent = rootView.findViewById(id);
      if (llTabLayoutInsideParent == null) {
        break missingId;
      }

      id = R.id.llTabLayoutOutsideParent;
      LinearLayout llTabLayoutOutsideParent = rootView.findViewById(id);
      if (llTabLayoutOutsideParent == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.nicknameReal;
      TextView nicknameReal = rootView.findViewById(id);
      if (nicknameReal == null) {
        break missingId;
      }

      id = R.id.pkLevelView;
      PKLevelView pkLevelView = rootView.findViewById(id);
      if (pkLevelView == null) {
        break missingId;
      }

      id = R.id.roomState;
      CustomGradientTextView roomState = rootView.findViewById(id);
      if (roomState == null) {
        break missingId;
      }

      id = R.id.roomStatusLayout;
      GradientTranslateAnimationView roomStatusLayout = rootView.findViewById(id);
      if (roomStatusLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spaceEnd;
      Space spaceEnd = rootView.findViewById(id);
      if (spaceEnd == null) {
        break missingId;
      }

      id = R.id.studentCount;
      TextView studentCount = rootView.findViewById(id);
      if (studentCount == null) {
        break missingId;
      }

      id = R.id.studentCountHint;
      TextView studentCountHint = rootView.findViewById(id);
      if (studentCountHint == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      XiaMiTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tdrk;
      ImageView tdrk = rootView.findViewById(id);
      if (tdrk == null) {
        break missingId;
      }

      id = R.id.text_accost;
      TextView textAccost = rootView.findViewById(id);
      if (textAccost == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.text_video_chat;
      TextView textVideoChat = rootView.findViewById(id);
      if (textVideoChat == null) {
        break missingId;
      }

      id = R.id.titleLine;
      View titleLine = rootView.findViewById(id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.titleVipLevel;
      ImageView titleVipLevel = rootView.findViewById(id);
      if (titleVipLevel == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvFreeCount;
      TextView tvFreeCount = rootView.findViewById(id);
      if (tvFreeCount == null) {
        break missingId;
      }

      id = R.id.tvLastOnline;
      TextView tvLastOnline = rootView.findViewById(id);
      if (tvLastOnline == null) {
        break missingId;
      }

      id = R.id.tvOnline;
      TextView tvOnline = rootView.findViewById(id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tvTitleNickName;
      TextView tvTitleNickName = rootView.findViewById(id);
      if (tvTitleNickName == null) {
        break missingId;
      }

      id = R.id.userId;
      TextView userId = rootView.findViewById(id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.vBottomMontmorilloniteLayer;
      View vBottomMontmorilloniteLayer = rootView.findViewById(id);
      if (vBottomMontmorilloniteLayer == null) {
        break missingId;
      }

      id = R.id.v_dynamic;
      ImageView vDynamic = rootView.findViewById(id);
      if (vDynamic == null) {
        break missingId;
      }

      id = R.id.v_pic;
      ImageView vPic = rootView.findViewById(id);
      if (vPic == null) {
        break missingId;
      }

      id = R.id.v_video;
      ImageView vVideo = rootView.findViewById(id);
      if (vVideo == null) {
        break missingId;
      }

      id = R.id.videoChatButton;
      ConstraintLayout videoChatButton = rootView.findViewById(id);
      if (videoChatButton == null) {
        break missingId;
      }

      id = R.id.videoVerificationView;
      ConstraintLayout videoVerificationView = rootView.findViewById(id);
      if (videoVerificationView == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      View viewPagerIndicator = rootView.findViewById(id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      id = R.id.vipLevel;
      ImageView vipLevel = rootView.findViewById(id);
      if (vipLevel == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, every local in the block is non-null, which lets
      // the constructor skip checks of its own.
      id = R.id.voiceSignView;
      VoiceSignView voiceSignView = rootView.findViewById(id);
      if (voiceSignView == null) {
        break missingId;
      }

      // Arguments match constructor parameters by position only. Many share a type such as
      // TextView or ImageView, so swapping two would still compile and put the wrong views in
      // those fields. A view added to the layout needs a lookup above, a field, a parameter and an
      // argument, all in the same place in the order.
      return new ActivityHomepage2Binding((ConstraintLayout) rootView,
          accostGiftEffectReceiveView, accostGiftEffectSendView, actionBarLayout,
          administrator, backButton, bg, bottomViewPager, caifuLevel, constellation, contentLayout,
          controlLayout, cslNameInfoContent, disableTouchMask, disableUserFlag, editButton, faction,
          fansCount, fansCountHint, fansGroupLevel, fansGroupName, favButton, favCount, favCountHint,
          genderAgeView, groupMyAction, hitOn, ivAccostIcon, ivTrueMan, ivVideoIcon, liveLevel,
          llTabLayoutInsideParent, llTabLayoutOutsideParent, moreButton, nickname, nicknameReal,
          pkLevelView, roomState, roomStatusLayout, scrollView, spaceEnd, studentCount,
          studentCountHint, tabLayout, tdrk, textAccost, textLayout, textVideoChat, titleLine,
          titleVipLevel, topLine, tvFreeCount, tvLastOnline, tvOnline, tvTitleNickName, userId,
          vBottomMontmorilloniteLayer, vDynamic, vPic, vVideo, videoChatButton, videoVerificationView,
          viewPagerIndicator, vipLevel, voiceSignView);
    }
    // Reached only through a break, so id is the first id whose lookup returned null.
    // getResourceName gives the full package:type/entry form. For example, if backButton is absent
    // while the four views before it exist, id holds R.id.backButton and the message ends with
    // id/backButton. For an id with no matching resource, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown directly and no partial binding is returned. A missing view
    // therefore surfaces at bind time rather than later, when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
