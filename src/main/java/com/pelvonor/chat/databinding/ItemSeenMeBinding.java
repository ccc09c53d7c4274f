/*
 * Binds eleven child views of the item_seen_me layout, whose root is a ConstraintLayout, to public
 * final fields. Every inflate call goes through bind, which looks the children up one by one in
 * field order and stops at the first one absent. It then throws a NullPointerException that names
 * that view. As a result no binding object exists with a null field, and callers can use every
 * field without checks.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GenderAgeView;

public final class ItemSeenMeBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind stores the very view it was given, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView civAvatar;

  @NonNull
  public final SimpleDraweeView civAvatarBlur;

  @NonNull
  public final GenderAgeView genderAgeView;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View guideView;

  @NonNull
  public final ImageView ivMaskName;

  @NonNull
  public final ImageView ivVipLevel;

  @NonNull
  public final SimpleDraweeView sdvLiveLevel;

  @NonNull
  public final SimpleDraweeView sdvWealthLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSeeDetail;

  @NonNull
  public final TextView tvTime;

  private ItemSeenMeBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView civAvatar,
      @NonNull SimpleDraweeView civAvatarBlur, @NonNull GenderAgeView genderAgeView,
      @NonNull View guideView, @NonNull ImageView ivMaskName, @NonNull ImageView ivVipLevel,
      @NonNull SimpleDraweeView sdvLiveLevel, @NonNull SimpleDraweeView sdvWealthLevel,
      @NonNull TextView tvName, @NonNull TextView tvSeeDetail, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.civAvatarBlur = civAvatarBlur;
    this.genderAgeView = genderAgeView;
    this.guideView = guideView;
    this.ivMaskName = ivMaskName;
    this.ivVipLevel = ivVipLevel;
    this.sdvLiveLevel = sdvLiveLevel;
    this.sdvWealthLevel = sdvWealthLevel;
    this.tvName = tvName;
    this.tvSeeDetail = tvSeeDetail;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeenMeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params; a container
    // supplies them when the caller adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeenMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps a single path into bind
    // whatever attachToParent is. A true value requires a non-null parent.
    View root = inflater.inflate(R.layout.item_seen_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeenMeBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id first, then searches rootView and its descendants, then breaks on null,
    // so the first gap wins. For example, if both iv_mask_name and tv_time were absent, the error
    // would name only iv_mask_name.
    missingId: {
      id = R.id.civ_avatar;
      SimpleDraweeView civAvatar = rootView.findViewById(id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.civ_avatar_blur;
      SimpleDraweeView civAvatarBlur = rootView.findViewById(id);
      if (civAvatarBlur == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.guideView;
      View guideView = rootView.findViewById(id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.iv_mask_name;
      ImageView ivMaskName = rootView.findViewById(id);
      if (ivMaskName == null) {
        break missingId;
      }

      id = R.id.iv_vip_level;
      ImageView ivVipLevel = rootView.findViewById(id);
      if (ivVipLevel == null) {
        break missingId;
      }

      id = R.id.sdv_live_level;
      SimpleDraweeView sdvLiveLevel = rootView.findViewById(id);
      if (sdvLiveLevel == null) {
        break missingId;
      }

      id = R.id.sdv_wealth_level;
      SimpleDraweeView sdvWealthLevel = rootView.findViewById(id);
      if (sdvWealthLevel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_see_detail;
      TextView tvSeeDetail = rootView.findViewById(id);
      if (tvSeeDetail == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // All eleven lookups passed. The cast needs the root to be a ConstraintLayout, or a
      // ClassCastException is thrown instead of the missing-view error.
      return new ItemSeenMeBinding((ConstraintLayout) rootView, civAvatar, civAvatarBlur,
          genderAgeView, guideView, ivMaskName, ivVipLevel, sdvLiveLevel, sdvWealthLevel, tvName,
          tvSeeDetail, tvTime);
    }
    // Reached only through a break, so id is the lookup that failed; getResourceName turns it into
    // its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
