/*
 * Binds the dialog_group_user_card layout, a ConstraintLayout root holding twenty-six child views:
 * five layouts, seven ImageViews, eleven TextViews, an ImageFilterView, a GenderAgeView and one
 * plain View. The inflate overloads inflate the layout and pass its root to bind. bind is the
 * single place that finds and type-checks each child, and it is the only caller of the private
 * constructor. A binding therefore exists only when every id resolved, and each final field then
 * holds a non-null view inside that root.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GenderAgeView;

public final class DialogGroupUserCardBinding implements ViewBinding {
  /**
   * Private root typed as ConstraintLayout; bind casts the incoming view to it, so binding a root
   * of a different class throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Also a ConstraintLayout, but this one is a child found by id, unlike rootView, which is the
   * view handed to bind itself.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnReport;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout fansClubLayout;

  @NonNull
  public final ImageView fansClubLevel;

  @NonNull
  public final TextView fansClubName;

  @NonNull
  public final LinearLayout genderAgeLevelLayout;

  @NonNull
  public final GenderAgeView genderAgeView;

  /**
   * Typed as ImageFilterView from the constraintlayout library, so the layout must use that class
   * or a subclass under this id for the cast in bind to pass.
   */
  @NonNull
  public final ImageFilterView ivAvatar;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivVipLevel;

  @NonNull
  public final ImageView ivWealthLevel;

  @NonNull
  public final TextView kickOut;

  @NonNull
  public final LinearLayout locationAndIdLayout;

  /**
   * Declared as a plain View, so bind accepts any view class under this id without a narrowing
   * cast.
   */
  @NonNull
  public final View locationLine;

  @NonNull
  public final TextView shutUp;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvNickname2;

  @NonNull
  public final TextView tvRemarks;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvUid;

  @NonNull
  public final TextView userBlock;

  /**
   * Parameter order follows field order, and bind passes arguments by position; many share the
   * ImageView or TextView type, so any reorder here must be copied in bind's call, or views land
   * in the wrong fields with no compile error.
   */
  private DialogGroupUserCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageView btnClose,
      @NonNull TextView btnReport, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout fansClubLayout, @NonNull ImageView fansClubLevel,
      @NonNull TextView fansClubName, @NonNull LinearLayout genderAgeLevelLayout,
      @NonNull GenderAgeView genderAgeView, @NonNull ImageFilterView ivAvatar,
      @NonNull ImageView ivCopy, @NonNull ImageView ivLevel, @NonNull ImageView ivLoading,
      @NonNull ImageView ivVipLevel, @NonNull ImageView ivWealthLevel, @NonNull TextView kickOut,
      @NonNull LinearLayout locationAndIdLayout, @NonNull View locationLine,
      @NonNull TextView shutUp, @NonNull TextView tvLocation, @NonNull TextView tvNickname,
      @NonNull TextView tvNickname2, @NonNull TextView tvRemarks, @NonNull TextView tvSign,
      @NonNull TextView tvUid, @NonNull TextView userBlock) {
    // Assignments only; the constructor relies on bind's checks and adds none of its own.
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnClose = btnClose;
    this.btnReport = btnReport;
    this.contentLayout = contentLayout;
    this.fansClubLayout = fansClubLayout;
    this.fansClubLevel = fansClubLevel;
    this.fansClubName = fansClubName;
    this.genderAgeLevelLayout = genderAgeLevelLayout;
    this.genderAgeView = genderAgeView;
    this.ivAvatar = ivAvatar;
    this.ivCopy = ivCopy;
    this.ivLevel = ivLevel;
    this.ivLoading = ivLoading;
    this.ivVipLevel = ivVipLevel;
    this.ivWealthLevel = ivWealthLevel;
    this.kickOut = kickOut;
    this.locationAndIdLayout = locationAndIdLayout;
    this.locationLine = locationLine;
    this.shutUp = shutUp;
    this.tvLocation = tvLocation;
    this.tvNickname = tvNickname;
    this.tvNickname2 = tvNickname2;
    this.tvRemarks = tvRemarks;
    this.tvSign = tvSign;
    this.tvUid = tvUid;
    this.userBlock = userBlock;
  }

  /**
   * Returns the root that was cast in bind; every child field lies inside it, so removing it from
   * its parent takes them all along.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the root is unattached, and layout attributes on its root element get
   * no LayoutParams.
   */
  @NonNull
  public static DialogGroupUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies LayoutParams during inflation; addView attaches
   * afterwards when asked, and a null parent with attachToParent true throws NullPointerException
   * there.
   */
  @NonNull
  public static DialogGroupUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_group_user_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs twenty-six lookups in field declaration order; each one searches the tree under rootView,
   * and the first null aborts the rest, so later views are never looked up.
   */
  @NonNull
  public static DialogGroupUserCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Worked case: if iv_copy and tv_uid are both absent, the block breaks at iv_copy, the
    // eleventh lookup, and tv_uid is never checked.
    missingId: {
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = (ConstraintLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = (ImageView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_report;
      TextView btnReport = (TextView) rootView.findViewById(id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fans_club_layout;
      ConstraintLayout fansClubLayout = (ConstraintLayout) rootView.findViewById(id);
      if (fansClubLayout == null) {
        break missingId;
      }

      id = R.id.fans_club_level;
      ImageView fansClubLevel = (ImageView) rootView.findViewById(id);
      if (fansClubLevel == null) {
        break missingId;
      }

      id = R.id.fans_club_name;
      TextView fansClubName = (TextView) rootView.findViewById(id);
      if (fansClubName == null) {
        break missingId;
      }

      id = R.id.genderAgeLevelLayout;
      LinearLayout genderAgeLevelLayout = (LinearLayout) rootView.findViewById(id);
      if (genderAgeLevelLayout == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      // Cast to the project's GenderAgeView; a view of a different class under this id throws
      // ClassCastException instead of reaching the missing-view path.
      GenderAgeView genderAgeView = (GenderAgeView) rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageFilterView ivAvatar = (ImageFilterView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = (ImageView) rootView.findViewById(id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = (ImageView) rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = (ImageView) rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_vip_level;
      ImageView ivVipLevel = (ImageView) rootView.findViewById(id);
      if (ivVipLevel == null) {
        break missingId;
      }

      id = R.id.iv_wealth_level;
      ImageView ivWealthLevel = (ImageView) rootView.findViewById(id);
      if (ivWealthLevel == null) {
        break missingId;
      }

      id = R.id.kick_out;
      TextView kickOut = (TextView) rootView.findViewById(id);
      if (kickOut == null) {
        break missingId;
      }

      id = R.id.locationAndIdLayout;
      LinearLayout locationAndIdLayout = (LinearLayout) rootView.findViewById(id);
      if (locationAndIdLayout == null) {
        break missingId;
      }

      id = R.id.locationLine;
      // No cast is needed here because the field type is View, matching what findViewById returns.
      View locationLine = rootView.findViewById(id);
      if (locationLine == null) {
        break missingId;
      }

      id = R.id.shut_up;
      TextView shutUp = (TextView) rootView.findViewById(id);
      if (shutUp == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = (TextView) rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = (TextView) rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_nickname2;
      TextView tvNickname2 = (TextView) rootView.findViewById(id);
      if (tvNickname2 == null) {
        break missingId;
      }

      id = R.id.tv_remarks;
      TextView tvRemarks = (TextView) rootView.findViewById(id);
      if (tvRemarks == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = (TextView) rootView.findViewById(id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      TextView tvUid = (TextView) rootView.findViewById(id);
      if (tvUid == null) {
        break missingId;
      }

      id = R.id.user_block;
      TextView userBlock = (TextView) rootView.findViewById(id);
      if (userBlock == null) {
        break missingId;
      }

      // Twenty-seven positional arguments, the root first, in the constructor's parameter order.
      return new DialogGroupUserCardBinding((ConstraintLayout) rootView, bottomLayout, btnClose,
          btnReport, contentLayout, fansClubLayout, fansClubLevel, fansClubName,
          genderAgeLevelLayout, genderAgeView, ivAvatar, ivCopy, ivLevel, ivLoading, ivVipLevel,
          ivWealthLevel, kickOut, locationAndIdLayout, locationLine, shutUp, tvLocation, tvNickname,
          tvNickname2, tvRemarks, tvSign, tvUid, userBlock);
    }
    // getResourceName turns the failing id into "package:id/name", e.g.
    // "com.pelvonor.chat:id/tv_uid".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
