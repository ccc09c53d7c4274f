/*
 * Binds the views of the fragment_index_match layout to typed final fields, so callers can reach
 * them without their own lookups. A binding comes from inflate or from bind: inflate builds the
 * view tree and hands its root to bind, and bind can also be called directly on an existing tree.
 * bind looks up each required child by id in a fixed order. It then either builds the binding
 * through the private constructor or throws an exception naming the first id it could not find.
 * Once built, the binding only holds references; it keeps no other state and changes none of the
 * views.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.moxun.tagcloudlib.view.TagCloudView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.widgets.VideoEffectView;
import com.pelvonor.chat.refactor.widget.NoNetworkTipsView;

/**
 * Every public field is final and non-null, because bind refuses to build an instance unless each
 * lookup succeeded; a caller can therefore use any field without a null check.
 */
public final class FragmentIndexMatchBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; bind casts the view it
   * receives to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout avatarLayout;

  @NonNull
  public final VideoEffectView bgEffectView;

  @NonNull
  public final ToggleButton cameraCheck;

  @NonNull
  public final TextView cancelMatchBtn;

  /**
   * Chronometer is the platform view that displays time elapsed from its base; this binding only
   * stores the reference and neither sets the base nor starts it.
   */
  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final ConstraintLayout clMatchBallView;

  /**
   * Group is a ConstraintLayout helper that references other views by id, so changing its
   * visibility applies to those views rather than drawing anything itself; groupCamera below works
   * the same way.
   */
  @NonNull
  public final Group groupBtn;

  @NonNull
  public final Group groupCamera;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final VideoEffectView matchBallView;

  @NonNull
  public final LinearLayout matchButton;

  @NonNull
  public final ConstraintLayout matchSuccessLayout;

  @NonNull
  public final TextView matchedHint;

  @NonNull
  public final TextView matchedInfo;

  @NonNull
  public final ImageView matchedPic;

  @NonNull
  public final ImageView matchingFlag;

  @NonNull
  public final TextView matchingHintView;

  @NonNull
  public final ImageFilterView myAvatar;

  @NonNull
  public final ConstraintLayout myAvatarLayout;

  @NonNull
  public final NoNetworkTipsView noNetworkTips;

  @NonNull
  public final LinearLayout startDatingOne;

  @NonNull
  public final ImageFilterView startDatingOneAvatar;

  @NonNull
  public final TextView startDatingOneChat;

  @NonNull
  public final TextView startDatingOneNickname;

  @NonNull
  public final LinearLayout startDatingTwo;

  @NonNull
  public final ImageFilterView startDatingTwoAvatar;

  @NonNull
  public final TextView startDatingTwoChat;

  @NonNull
  public final TextView startDatingTwoNickname;

  @NonNull
  public final ImageFilterView taAvatar;

  @NonNull
  public final ConstraintLayout taAvatarLayout;

  @NonNull
  public final TagCloudView tagCloudView;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvFreeCount;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final TextView tvVoice;

  /**
   * Private so that bind is the only way to build an instance, which means each argument has
   * already been checked for null; the arguments follow the same order as the lookups in bind.
   */
  private FragmentIndexMatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout avatarLayout, @NonNull VideoEffectView bgEffectView,
      @NonNull ToggleButton cameraCheck, @NonNull TextView cancelMatchBtn,
      @NonNull Chronometer chronometer, @NonNull ConstraintLayout clMatchBallView,
      @NonNull Group groupBtn, @NonNull Group groupCamera, @NonNull TextView hintView,
      @NonNull ImageView ivVideo, @NonNull ImageView ivVoice, @NonNull VideoEffectView matchBallView,
      @NonNull LinearLayout matchButton, @NonNull ConstraintLayout matchSuccessLayout,
      @NonNull TextView matchedHint, @NonNull TextView matchedInfo, @NonNull ImageView matchedPic,
      @NonNull ImageView matchingFlag, @NonNull TextView matchingHintView,
      @NonNull ImageFilterView myAvatar, @NonNull ConstraintLayout myAvatarLayout,
      @NonNull NoNetworkTipsView noNetworkTips, @NonNull LinearLayout startDatingOne,
      @NonNull ImageFilterView startDatingOneAvatar, @NonNull TextView startDatingOneChat,
      @NonNull TextView startDatingOneNickname, @NonNull LinearLayout startDatingTwo,
      @NonNull ImageFilterView startDatingTwoAvatar, @NonNull TextView startDatingTwoChat,
      @NonNull TextView startDatingTwoNickname, @NonNull ImageFilterView taAvatar,
      @NonNull ConstraintLayout taAvatarLayout, @NonNull TagCloudView tagCloudView,
      @NonNull View topLine, @NonNull TextView tvCamera, @NonNull TextView tvFreeCount,
      @NonNull TextView tvVideo, @NonNull TextView tvVoice) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.bgEffectView = bgEffectView;
    this.cameraCheck = cameraCheck;
    this.cancelMatchBtn = cancelMatchBtn;
    this.chronometer = chronometer;
    this.clMatchBallView = clMatchBallView;
    this.groupBtn = groupBtn;
    this.groupCamera = groupCamera;
    this.hintView = hintView;
    this.ivVideo = ivVideo;
    this.ivVoice = ivVoice;
    this.matchBallView = matchBallView;
    this.matchButton = matchButton;
    this.matchSuccessLayout = matchSuccessLayout;
    this.matchedHint = matchedHint;
    this.matchedInfo = matchedInfo;
    this.matchedPic = matchedPic;
    this.matchingFlag = matchingFlag;
    this.matchingHintView = matchingHintView;
    this.myAvatar = myAvatar;
    this.myAvatarLayout = myAvatarLayout;
    this.noNetworkTips = noNetworkTips;
    this.startDatingOne = startDatingOne;
    this.startDatingOneAvatar = startDatingOneAvatar;
    this.startDatingOneChat = startDatingOneChat;
    this.startDatingOneNickname = startDatingOneNickname;
    this.startDatingTwo = startDatingTwo;
    this.startDatingTwoAvatar = startDatingTwoAvatar;
    this.startDatingTwoChat = startDatingTwoChat;
    this.startDatingTwoNickname = startDatingTwoNickname;
    this.taAvatar = taAvatar;
    this.taAvatarLayout = taAvatarLayout;
    this.tagCloudView = tagCloudView;
    this.topLine = topLine;
    this.tvCamera = tvCamera;
    this.tvFreeCount = tvFreeCount;
    this.tvVideo = tvVideo;
    this.tvVoice = tvVoice;
  }

  /**
   * Returns the ConstraintLayout passed to bind, narrowing the View return type of ViewBinding so
   * callers get layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; with no parent, LayoutInflater cannot build
   * layout params from the root's layout attributes, so the caller must attach the root itself
   * with suitable params.
   */
  @NonNull
  public static FragmentIndexMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it; any exception from bind
   * propagates unchanged.
   */
  @NonNull
  public static FragmentIndexMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params for the root. attachToRoot
    // stays false because attaching here would make inflate return parent instead of the inflated
    // root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_index_match, parent, false);
    // Attaching is done by hand afterwards; with attachToParent true and a null parent, addView
    // throws a NullPointerException before anything is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, so a layout missing a required id throws
    // here even after the root was added to parent.
    return bind(root);
  }

  /**
   * Builds the binding from an existing tree whose root is the layout's ConstraintLayout.
   * findViewById searches the root and its descendants, so nested children are found. Each result
   * is checked before the next lookup, so at most one missing view is reported: the first one in
   * this order.
   */
  @NonNull
  public static FragmentIndexMatchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception below can name the missing view.
    int id;
    // The labeled block gives one shared failure path. A break skips the constructor call and
    // lands on the error code after the block, while a complete pass returns from inside it, so
    // the lines after the block run only when a lookup fails.
    missingId: {
      id = R.id.avatarLayout;
      ConstraintLayout avatarLayout = rootView.findViewById(R.id.avatarLayout);
      if (avatarLayout == null) {
        break missingId;
      }

      // Example: if avatarLayout is found but bgEffectView is not, id still holds
      // R.id.bgEffectView when the break runs, so the exception names bgEffectView and none of the
      // later ids are looked up.
      id = R.id.bgEffectView;
      VideoEffectView bgEffectView = rootView.findViewById(R.id.bgEffectView);
      if (bgEffectView == null) {
        break missingId;
      }

      id = R.id.cameraCheck;
      ToggleButton cameraCheck = rootView.findViewById(R.id.cameraCheck);
      if (cameraCheck == null) {
        break missingId;
      }

      id = R.id.cancelMatchBtn;
      TextView cancelMatchBtn = rootView.findViewById(R.id.cancelMatchBtn);
      if (cancelMatchBtn == null) {
        break missingId;
      }

      id = R.id.chronometer;
      Chronometer chronometer = rootView.findViewById(R.id.chronometer);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.clMatchBallView;
      ConstraintLayout clMatchBallView = rootView.findViewById(R.id.clMatchBallView);
      if (clMatchBallView == null) {
        break missingId;
      }

      id = R.id.groupBtn;
      Group groupBtn = rootView.findViewById(R.id.groupBtn);
      if (groupBtn == null) {
        break missingId;
      }

      id = R.id.groupCamera;
      Group groupCamera = rootView.findViewById(R.id.groupCamera);
      if (groupCamera == null) {
        break missingId;
      }

      id = R.id.hintView;
      TextView hintView = rootView.findViewById(R.id.hintView);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      ImageView ivVideo = rootView.findViewById(R.id.ivVideo);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.ivVoice;
      ImageView ivVoice = rootView.findViewById(R.id.ivVoice);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.matchBallView;
      VideoEffectView matchBallView = rootView.findViewById(R.id.matchBallView);
      if (matchBallView == null) {
        break missingId;
      }

      id = R.id.matchButton;
      LinearLayout matchButton = rootView.findViewById(R.id.matchButton);
      if (matchButton == null) {
        break missingId;
      }

      id = R.id.matchSuccessLayout;
      ConstraintLayout matchSuccessLayout = rootView.findViewById(R.id.matchSuccessLayout);
      if (matchSuccessLayout == null) {
        break missingId;
      }

      id = R.id.matchedHint;
      TextView matchedHint = rootView.findViewById(R.id.matchedHint);
      if (matchedHint == null) {
        break missingId;
      }

      id = R.id.matchedInfo;
      TextView matchedInfo = rootView.findViewById(R.id.matchedInfo);
      if (matchedInfo == null) {
        break missingId;
      }

      id = R.id.matchedPic;
      ImageView matchedPic = rootView.findViewById(R.id.matchedPic);
      if (matchedPic == null) {
        break missingId;
      }

      id = R.id.matchingFlag;
      ImageView matchingFlag = rootView.findViewById(R.id.matchingFlag);
      if (matchingFlag == null) {
        break missingId;
      }

      id = R.id.matchingHintView;
      TextView matchingHintView = rootView.findViewById(R.id.matchingHintView);
      if (matchingHintView == null) {
        break missingId;
      }

      id = R.id.myAvatar;
      ImageFilterView myAvatar = rootView.findViewById(R.id.myAvatar);
      if (myAvatar == null) {
        break missingId;
      }

      id = R.id.myAvatarLayout;
      ConstraintLayout myAvatarLayout = rootView.findViewById(R.id.myAvatarLayout);
      if (myAvatarLayout == null) {
        break missingId;
      }

      id = R.id.noNetworkTips;
      NoNetworkTipsView noNetworkTips = rootView.findViewById(R.id.noNetworkTips);
      if (noNetworkTips == null) {
        break missingId;
      }

      id = R.id.startDatingOne;
      LinearLayout startDatingOne = rootView.findViewById(R.id.startDatingOne);
      if (startDatingOne == null) {
        break missingId;
      }

      id = R.id.startDatingOneAvatar;
      ImageFilterView startDatingOneAvatar = rootView.findViewById(R.id.startDatingOneAvatar);
      if (startDatingOneAvatar == null) {
        break missingId;
      }

      id = R.id.startDatingOneChat;
      TextView startDatingOneChat = rootView.findViewById(R.id.startDatingOneChat);
      if (startDatingOneChat == null) {
        break missingId;
      }

      id = R.id.startDatingOneNickname;
      TextView startDatingOneNickname = rootView.findViewById(R.id.startDatingOneNickname);
      if (startDatingOneNickname == null) {
        break missingId;
      }

      id = R.id.startDatingTwo;
      LinearLayout startDatingTwo = rootView.findViewById(R.id.startDatingTwo);
      if (startDatingTwo == null) {
        break missingId;
      }

      id = R.id.startDatingTwoAvatar;
      ImageFilterView startDatingTwoAvatar = rootView.findViewById(R.id.startDatingTwoAvatar);
      if (startDatingTwoAvatar == null) {
        break missingId;
      }

      id = R.id.startDatingTwoChat;
      TextView startDatingTwoChat = rootView.findViewById(R.id.startDatingTwoChat);
      if (startDatingTwoChat == null) {
        break missingId;
      }

      id = R.id.startDatingTwoNickname;
      TextView startDatingTwoNickname = rootView.findViewById(R.id.startDatingTwoNickname);
      if (startDatingTwoNickname == null) {
        break missingId;
      }

      id = R.id.taAvatar;
      ImageFilterView taAvatar = rootView.findViewById(R.id.taAvatar);
      if (taAvatar == null) {
        break missingId;
      }

      id = R.id.taAvatarLayout;
      ConstraintLayout taAvatarLayout = rootView.findViewById(R.id.taAvatarLayout);
      if (taAvatarLayout == null) {
        break missingId;
      }

      id = R.id.tagCloudView;
      TagCloudView tagCloudView = rootView.findViewById(R.id.tagCloudView);
      if (tagCloudView == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(R.id.topLine);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvCamera;
      TextView tvCamera = rootView.findViewById(R.id.tvCamera);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tvFreeCount;
      TextView tvFreeCount = rootView.findViewById(R.id.tvFreeCount);
      if (tvFreeCount == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      TextView tvVideo = rootView.findViewById(R.id.tvVideo);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.tvVoice;
      TextView tvVoice = rootView.findViewById(R.id.tvVoice);
      if (tvVoice == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. The cast requires the root itself to be a
      // ConstraintLayout; any other root type throws ClassCastException here rather than the
      // missing-view exception.
      return new FragmentIndexMatchBinding((ConstraintLayout) rootView, avatarLayout, bgEffectView,
          cameraCheck, cancelMatchBtn, chronometer, clMatchBallView, groupBtn, groupCamera,
          hintView, ivVideo, ivVoice, matchBallView, matchButton, matchSuccessLayout, matchedHint,
          matchedInfo, matchedPic, matchingFlag, matchingHintView, myAvatar, myAvatarLayout,
          noNetworkTips, startDatingOne, startDatingOneAvatar, startDatingOneChat,
          startDatingOneNickname, startDatingTwo, startDatingTwoAvatar, startDatingTwoChat,
          startDatingTwoNickname, taAvatar, taAvatarLayout, tagCloudView, topLine, tvCamera,
          tvFreeCount, tvVideo, tvVoice);
    }
    // getResourceName turns the numeric id into its full resource name, in the package:type/entry
    // form, so the message is readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException carrying that name, so callers of
    // inflate and bind see this exception at binding time rather than a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
