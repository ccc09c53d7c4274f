/*
 * Binds the views of the widget_meet_card_layout resource into one object, with a typed, non-null
 * field for each child view that the code looks up by ID. A caller either calls inflate, which
 * builds the layout and then hands it to bind, or passes an already inflated root straight to
 * bind. bind resolves every ID against that root in a fixed order and builds the object only when
 * all of them are found; otherwise it throws, naming the first ID it could not find. All fields
 * are final and set once in the private constructor, so a binding refers to the same views for its
 * whole life.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GenderAgeView;
import com.pelvonor.chatlibrary.widget.RoundWaveView;

/**
 * Instances come only from bind, because the constructor is private; getRoot returns the
 * ConstraintLayout that the IDs were resolved against.
 */
public final class WidgetMeetCardLayoutBinding implements ViewBinding {
  /**
   * This is the root given to bind, kept private and exposed only through getRoot, as the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below refers to the view under the ID of the same name. bind refuses to
   * build the object if any lookup returns null, so code holding a binding can use these fields
   * without null checks.
   */
  @NonNull
  public final View callButton;

  @NonNull
  public final RoundWaveView callButtonBg;

  @NonNull
  public final ToggleButton cameraCheck;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final View changeButton;

  @NonNull
  public final TextView chatCoinsView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView country;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView emptyDataHint;

  @NonNull
  public final GenderAgeView gender;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivCardLoading;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ProgressBar pbCountDown;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView sign;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvFan;

  @NonNull
  public final TextView tvFreeCount;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvVideoChatPrice;

  @NonNull
  public final View vToHomepage;

  /**
   * Stores views that bind has already checked and does no lookups of its own. The argument order
   * must match the call in bind: many parameters share the type TextView or View, so swapping two
   * would still compile but bind the wrong views.
   */
  private WidgetMeetCardLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View callButton,
      @NonNull RoundWaveView callButtonBg, @NonNull ToggleButton cameraCheck,
      @NonNull CardView cardView, @NonNull View changeButton, @NonNull TextView chatCoinsView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView country, @NonNull ImageView cover,
      @NonNull TextView emptyDataHint, @NonNull GenderAgeView gender, @NonNull ImageView ivCall,
      @NonNull ImageView ivCardLoading, @NonNull ImageView ivChange, @NonNull TextView nickname,
      @NonNull ProgressBar pbCountDown, @NonNull PlayerView playerView, @NonNull TextView sign,
      @NonNull Space spaceBottom, @NonNull TextView tvCall, @NonNull TextView tvCamera,
      @NonNull TextView tvChange, @NonNull TextView tvFan, @NonNull TextView tvFreeCount,
      @NonNull TextView tvId, @NonNull TextView tvLoading, @NonNull TextView tvVideoChatPrice,
      @NonNull View vToHomepage) {
    this.rootView = rootView;
    this.callButton = callButton;
    this.callButtonBg = callButtonBg;
    this.cameraCheck = cameraCheck;
    this.cardView = cardView;
    this.changeButton = changeButton;
    this.chatCoinsView = chatCoinsView;
    this.contentLayout = contentLayout;
    this.country = country;
    this.cover = cover;
    this.emptyDataHint = emptyDataHint;
    this.gender = gender;
    this.ivCall = ivCall;
    this.ivCardLoading = ivCardLoading;
    this.ivChange = ivChange;
    this.nickname = nickname;
    this.pbCountDown = pbCountDown;
    this.playerView = playerView;
    this.sign = sign;
    this.spaceBottom = spaceBottom;
    this.tvCall = tvCall;
    this.tvCamera = tvCamera;
    this.tvChange = tvChange;
    this.tvFan = tvFan;
    this.tvFreeCount = tvFreeCount;
    this.tvId = tvId;
    this.tvLoading = tvLoading;
    this.tvVideoChatPrice = tvVideoChatPrice;
    this.vToHomepage = vToHomepage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMeetCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-specific layout params and is not
    // attached; the caller must add it to a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMeetCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that LayoutInflater can build layout params for that parent
    // type. Attaching stays false here and is done by hand below, so root is always the layout's
    // own root and never the parent, which is what inflate would return if it were told to attach.
    View root = inflater.inflate(R.layout.widget_meet_card_layout, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException, so a
    // caller that asks to attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built through bind, so an inflated layout that lacks a required ID fails here
    // with the same error as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static WidgetMeetCardLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves this labeled block and skips the constructor call, so control falls
    // through to the error path with id still holding the ID that failed.
    missingId: {
      id = R.id.callButton;
      // findViewById checks the root itself and then its descendants; if two views share an ID,
      // the one found first in that search is the one bound.
      View callButton = rootView.findViewById(id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.callButtonBg;
      RoundWaveView callButtonBg = rootView.findViewById(id);
      if (callButtonBg == null) {
        break missingId;
      }

      id = R.id.cameraCheck;
      ToggleButton cameraCheck = rootView.findViewById(id);
      if (cameraCheck == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.changeButton;
      View changeButton = rootView.findViewById(id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.chatCoinsView;
      TextView chatCoinsView = rootView.findViewById(id);
      if (chatCoinsView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = rootView.findViewById(id);
      if (country == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.emptyDataHint;
      TextView emptyDataHint = rootView.findViewById(id);
      if (emptyDataHint == null) {
        break missingId;
      }

      id = R.id.gender;
      GenderAgeView gender = rootView.findViewById(id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.ivCall;
      ImageView ivCall = rootView.findViewById(id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.ivCardLoading;
      ImageView ivCardLoading = rootView.findViewById(id);
      if (ivCardLoading == null) {
        break missingId;
      }

      id = R.id.ivChange;
      ImageView ivChange = rootView.findViewById(id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.pbCountDown;
      ProgressBar pbCountDown = rootView.findViewById(id);
      if (pbCountDown == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.spaceBottom;
      Space spaceBottom = rootView.findViewById(id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.tvCall;
      TextView tvCall = rootView.findViewById(id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tvCamera;
      TextView tvCamera = rootView.findViewById(id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tvChange;
      TextView tvChange = rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvFan;
      TextView tvFan = rootView.findViewById(id);
      if (tvFan == null) {
        break missingId;
      }

      id = R.id.tvFreeCount;
      TextView tvFreeCount = rootView.findViewById(id);
      if (tvFreeCount == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tvVideoChatPrice;
      TextView tvVideoChatPrice = rootView.findViewById(id);
      if (tvVideoChatPrice == null) {
        break missingId;
      }

      id = R.id.vToHomepage;
      View vToHomepage = rootView.findViewById(id);
      if (vToHomepage == null) {
        break missingId;
      }

      // All lookups have succeeded by this point. The cast still throws ClassCastException if the
      // root passed in is not a ConstraintLayout, so bind also requires that type for the root.
      return new WidgetMeetCardLayoutBinding((ConstraintLayout) rootView, callButton, callButtonBg,
          cameraCheck, cardView, changeButton, chatCoinsView, contentLayout, country, cover,
          emptyDataHint, gender, ivCall, ivCardLoading, ivChange, nickname, pbCountDown, playerView,
          sign, spaceBottom, tvCall, tvCamera, tvChange, tvFan, tvFreeCount, tvId, tvLoading,
          tvVideoChatPrice, vToHomepage);
    }
    // This is reached only through a break. getResourceName turns the failed ID into the
    // package:type/entry form, so a missing tvFan produces a message ending in id/tvFan.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so the compiler never prompts a caller to handle a layout
    // that does not match these IDs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
