/*
 * Gives typed access to the views of dialog_change_avatar under its ConstraintLayout root: a
 * Fresco SimpleDraweeView for the avatar, a cancel image and three text views. The static inflate
 * overloads and bind form one path, in which inflating only creates the view tree and bind does
 * the checking and building. Once built, the binding keeps these references for as long as the
 * caller holds it and never looks them up again.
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

/**
 * View binding for dialog_change_avatar: the avatar, two tips and the change button.
 */
public final class DialogChangeAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvBtnChange;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  /**
   * The constructor is private so that a binding only comes from bind, which has checked every
   * argument against null.
   */
  private DialogChangeAvatarBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView ivAvatar, @NonNull ImageView ivCancel, @NonNull TextView tvBtnChange, @NonNull TextView tvTip1, @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCancel = ivCancel;
    this.tvBtnChange = tvBtnChange;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflate(inflater, null, false): a detached root with no parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_change_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeAvatarBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup share one throw, and the id variable records
    // which view was being looked for.
    missingId: {
      id = R.id.iv_avatar;
      SimpleDraweeView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tv_btn_change;
      TextView tvBtnChange = rootView.findViewById(id);
      if (tvBtnChange == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      TextView tvTip1 = rootView.findViewById(id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = rootView.findViewById(id);
      if (tvTip2 == null) {
        break missingId;
      }

      return new DialogChangeAvatarBinding((ConstraintLayout) rootView, ivAvatar, ivCancel, tvBtnChange, tvTip1, tvTip2);
    }
    // The thrown NullPointerException carries the resource name of the missing view, for example
    // one ending in id/tv_tip2 if only that view were absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
