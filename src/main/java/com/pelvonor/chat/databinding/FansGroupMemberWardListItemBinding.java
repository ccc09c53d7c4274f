/*
 * Wraps one inflated list-item layout and holds direct references to its twelve named child views
 * plus the root ConstraintLayout. Callers get an instance from inflate, which inflates the layout
 * and passes the resulting root to bind, or from bind directly on a view they already hold. bind
 * resolves each child by ID in a fixed order and fails on the first one absent, so a returned
 * instance has every field non-null. Nothing is reassigned after construction, so the object fixes
 * which views belong to this item.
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

public final class FansGroupMemberWardListItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers reach the top of the hierarchy
   * through the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView fansGroupLevel;

  @NonNull
  public final TextView fansGroupName;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView rankImg;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final ImageView vipLevel;

  @NonNull
  public final ImageView wardLevelIcon;

  /**
   * A ConstraintLayout nested inside the item, separate from the root; bind finds it by its own ID
   * rather than treating it as the root view.
   */
  @NonNull
  public final ConstraintLayout wardLevelLayout;

  @NonNull
  public final TextView wardLevelName;

  @NonNull
  public final ImageView wealthLevel;

  /**
   * Private, so the only way to build an instance is through bind, which has already checked every
   * argument for null.
   */
  private FansGroupMemberWardListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull ImageView fansGroupLevel,
      @NonNull TextView fansGroupName, @NonNull TextView hint, @NonNull TextView nickname,
      @NonNull ImageView rankImg, @NonNull TextView rankText, @NonNull ImageView vipLevel,
      @NonNull ImageView wardLevelIcon, @NonNull ConstraintLayout wardLevelLayout,
      @NonNull TextView wardLevelName, @NonNull ImageView wealthLevel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.fansGroupLevel = fansGroupLevel;
    this.fansGroupName = fansGroupName;
    this.hint = hint;
    this.nickname = nickname;
    this.rankImg = rankImg;
    this.rankText = rankText;
    this.vipLevel = vipLevel;
    this.wardLevelIcon = wardLevelIcon;
    this.wardLevelLayout = wardLevelLayout;
    this.wardLevelName = wardLevelName;
    this.wealthLevel = wealthLevel;
  }

  /**
   * Returns the same object passed to bind, with its type narrowed from View to ConstraintLayout
   * so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FansGroupMemberWardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflater no container to generate layout parameters from, so the
    // root's layout_ size and margin attributes are not turned into LayoutParams until a later
    // addView supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FansGroupMemberWardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent build matching LayoutParams
    // while the call still returns the item's own root; passing true would return parent instead,
    // and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.fans_group_member_ward_list_item, parent, false);
    // The parent is dereferenced here without a check, so a null parent is only acceptable
    // together with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FansGroupMemberWardListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it still holds the ID
    // that just failed. Example: if avatar is found but fansGroupLevel is not, id equals
    // R.id.fansGroupLevel when control reaches the error path below and the ten later lookups
    // never run.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = (SimpleDraweeView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.fansGroupLevel;
      ImageView fansGroupLevel = (ImageView) rootView.findViewById(id);
      if (fansGroupLevel == null) {
        break missingId;
      }

      id = R.id.fansGroupName;
      TextView fansGroupName = (TextView) rootView.findViewById(id);
      if (fansGroupName == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = (TextView) rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = (TextView) rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.rankImg;
      ImageView rankImg = (ImageView) rootView.findViewById(id);
      if (rankImg == null) {
        break missingId;
      }

      id = R.id.rankText;
      TextView rankText = (TextView) rootView.findViewById(id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.vipLevel;
      ImageView vipLevel = (ImageView) rootView.findViewById(id);
      if (vipLevel == null) {
        break missingId;
      }

      id = R.id.wardLevelIcon;
      ImageView wardLevelIcon = (ImageView) rootView.findViewById(id);
      if (wardLevelIcon == null) {
        break missingId;
      }

      id = R.id.wardLevelLayout;
      ConstraintLayout wardLevelLayout = (ConstraintLayout) rootView.findViewById(id);
      if (wardLevelLayout == null) {
        break missingId;
      }

      id = R.id.wardLevelName;
      TextView wardLevelName = (TextView) rootView.findViewById(id);
      if (wardLevelName == null) {
        break missingId;
      }

      id = R.id.wealthLevel;
      ImageView wealthLevel = (ImageView) rootView.findViewById(id);
      if (wealthLevel == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after all child lookups have passed.
      return new FansGroupMemberWardListItemBinding((ConstraintLayout) rootView, avatar,
          fansGroupLevel, fansGroupName, hint, nickname, rankImg, rankText, vipLevel, wardLevelIcon,
          wardLevelLayout, wardLevelName, wealthLevel);
    }
    // Reached only through a break, so id is a real resource ID; getResourceName yields its full
    // package:type/entry name, which makes the message identify the exact view missing from the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
