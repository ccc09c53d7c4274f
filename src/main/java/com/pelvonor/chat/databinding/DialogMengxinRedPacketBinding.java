/*
 * Holds typed references to the thirteen child views of the dialog_mengxin_red_packet layout,
 * including a nested ConstraintLayout, a SimpleDraweeView and a VideoEffectView. Callers go
 * through an inflate overload, or call bind on a root they already have. bind runs the lookups in
 * field order and either builds the instance through the private constructor or throws a
 * NullPointerException naming the first absent id. Once built, the binding only hands out these
 * views and the root from getRoot.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.widgets.VideoEffectView;

public final class DialogMengxinRedPacketBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it, and it is the only
   * non-public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView animationViewIcon;

  @NonNull
  public final ImageView bg;

  /**
   * A ConstraintLayout inside the root, distinct from rootView. findViewById searches the root's
   * whole subtree, so this view may sit at any depth.
   */
  @NonNull
  public final ConstraintLayout clRedPacket;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivGoldAnimation;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final TextView tvMxMessage;

  @NonNull
  public final TextView tvMxMoney;

  @NonNull
  public final TextView tvMxMoneyUnit;

  @NonNull
  public final TextView tvMxRules;

  @NonNull
  public final VideoEffectView videoEffectView;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   */
  private DialogMengxinRedPacketBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView animationViewIcon, @NonNull ImageView bg,
      @NonNull ConstraintLayout clRedPacket, @NonNull ImageView ivCancel,
      @NonNull ImageView ivConfirm, @NonNull ImageView ivGoldAnimation, @NonNull ImageView ivTitle,
      @NonNull LinearLayout llCancel, @NonNull TextView tvMxMessage, @NonNull TextView tvMxMoney,
      @NonNull TextView tvMxMoneyUnit, @NonNull TextView tvMxRules,
      @NonNull VideoEffectView videoEffectView) {
    this.rootView = rootView;
    this.animationViewIcon = animationViewIcon;
    this.bg = bg;
    this.clRedPacket = clRedPacket;
    this.ivCancel = ivCancel;
    this.ivConfirm = ivConfirm;
    this.ivGoldAnimation = ivGoldAnimation;
    this.ivTitle = ivTitle;
    this.llCancel = llCancel;
    this.tvMxMessage = tvMxMessage;
    this.tvMxMoney = tvMxMoney;
    this.tvMxMoneyUnit = tvMxMoneyUnit;
    this.tvMxRules = tvMxRules;
    this.videoEffectView = videoEffectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMengxinRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters for the root,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMengxinRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so the inflater returns the layout root rather than
    // parent. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_mengxin_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMengxinRedPacketBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A break leaves this block before the return, so the throw below sees the last id assigned.
    // For example, if tv_mx_money is missing, id holds R.id.tv_mx_money, and tv_mx_money_unit,
    // tv_mx_rules and videoEffectView are never looked up.
    missingId: {
      id = R.id.animationViewIcon;
      SimpleDraweeView animationViewIcon = (SimpleDraweeView) rootView.findViewById(id);
      if (animationViewIcon == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = (ImageView) rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.cl_red_packet;
      ConstraintLayout clRedPacket = (ConstraintLayout) rootView.findViewById(id);
      if (clRedPacket == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = (ImageView) rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = (ImageView) rootView.findViewById(id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_gold_animation;
      ImageView ivGoldAnimation = (ImageView) rootView.findViewById(id);
      if (ivGoldAnimation == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = (ImageView) rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ll_cancel;
      LinearLayout llCancel = (LinearLayout) rootView.findViewById(id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.tv_mx_message;
      TextView tvMxMessage = (TextView) rootView.findViewById(id);
      if (tvMxMessage == null) {
        break missingId;
      }

      id = R.id.tv_mx_money;
      TextView tvMxMoney = (TextView) rootView.findViewById(id);
      if (tvMxMoney == null) {
        break missingId;
      }

      id = R.id.tv_mx_money_unit;
      TextView tvMxMoneyUnit = (TextView) rootView.findViewById(id);
      if (tvMxMoneyUnit == null) {
        break missingId;
      }

      id = R.id.tv_mx_rules;
      TextView tvMxRules = (TextView) rootView.findViewById(id);
      if (tvMxRules == null) {
        break missingId;
      }

      id = R.id.videoEffectView;
      // The cast succeeds only if the view with this id is a VideoEffectView or a subclass. Any
      // other type makes bind throw ClassCastException instead of the missing-view error.
      VideoEffectView videoEffectView = (VideoEffectView) rootView.findViewById(id);
      if (videoEffectView == null) {
        break missingId;
      }

      return new DialogMengxinRedPacketBinding((ConstraintLayout) rootView, animationViewIcon, bg,
          clRedPacket, ivCancel, ivConfirm, ivGoldAnimation, ivTitle, llCancel, tvMxMessage,
          tvMxMoney, tvMxMoneyUnit, tvMxRules, videoEffectView);
    }
    // Reached only through a break. getResourceName converts the numeric id to a package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
