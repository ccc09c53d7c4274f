/*
 * Binds the award banner layout, a RelativeLayout root holding five required views, two of them
 * nested RelativeLayouts. inflate builds the tree without attaching it, adds it to parent when
 * asked, and passes it to bind. bind checks giftInfoContainer, imgCreatorIcon, ivVipLevel,
 * rlAvatar and tvAwardInfo in that order and throws a NullPointerException naming the first absent
 * id.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

/**
 * View binding for room_common_award_view_new, the award banner: the winner's avatar with the VIP
 * badge, and the award text beside it.
 */
public final class RoomCommonAwardViewNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * giftInfoContainer and rlAvatar are RelativeLayout containers inside the root, exposed so
   * callers can change each one as a whole, for example its visibility.
   */
  @NonNull
  public final RelativeLayout giftInfoContainer;

  @NonNull
  public final ImageView imgCreatorIcon;

  @NonNull
  public final ImageView ivVipLevel;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final TextView tvAwardInfo;

  private RoomCommonAwardViewNewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout giftInfoContainer, @NonNull ImageView imgCreatorIcon,
      @NonNull ImageView ivVipLevel, @NonNull RelativeLayout rlAvatar,
      @NonNull TextView tvAwardInfo) {
    this.rootView = rootView;
    this.giftInfoContainer = giftInfoContainer;
    this.imgCreatorIcon = imgCreatorIcon;
    this.ivVipLevel = ivVipLevel;
    this.rlAvatar = rlAvatar;
    this.tvAwardInfo = tvAwardInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomCommonAwardViewNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomCommonAwardViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent and keeps
    // inflate's return value as the banner root. Attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.room_common_award_view_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomCommonAwardViewNewBinding bind(@NonNull View rootView) {
    // Holds the id tried last. The throw below reads it only after a break, for example
    // R.id.rlAvatar when the first three views exist and rlAvatar does not.
    int id;
    missingId: {
      id = R.id.giftInfoContainer;
      RelativeLayout giftInfoContainer = rootView.findViewById(id);
      if (giftInfoContainer == null) {
        break missingId;
      }

      id = R.id.imgCreatorIcon;
      ImageView imgCreatorIcon = rootView.findViewById(id);
      if (imgCreatorIcon == null) {
        break missingId;
      }

      id = R.id.ivVipLevel;
      ImageView ivVipLevel = rootView.findViewById(id);
      if (ivVipLevel == null) {
        break missingId;
      }

      id = R.id.rlAvatar;
      RelativeLayout rlAvatar = rootView.findViewById(id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.tvAwardInfo;
      TextView tvAwardInfo = rootView.findViewById(id);
      if (tvAwardInfo == null) {
        break missingId;
      }

      // Every lookup has succeeded by here. The cast to RelativeLayout throws a ClassCastException
      // if bind was handed a view of another class.
      return new RoomCommonAwardViewNewBinding((RelativeLayout) rootView, giftInfoContainer,
          imgCreatorIcon, ivVipLevel, rlAvatar, tvAwardInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
