/*
 * Gives typed access to the seven child views of the dialog_overdue_vip layout, including a
 * RecyclerView. The inflate overloads create the layout and delegate to bind. bind looks up every
 * id in field order and either builds the instance through the private constructor or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogOverdueVipBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout before storing it here, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final RecyclerView rcPrivilege;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final TextView tvBtnRenewal;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBg;

  private DialogOverdueVipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCancel,
      @NonNull RecyclerView rcPrivilege, @NonNull Space spaceBottom,
      @NonNull TextView tvBtnRenewal, @NonNull TextView tvTip, @NonNull TextView tvTitle,
      @NonNull View vBg) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.rcPrivilege = rcPrivilege;
    this.spaceBottom = spaceBottom;
    this.tvBtnRenewal = tvBtnRenewal;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOverdueVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverdueVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so the inflater returns the layout root. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_overdue_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverdueVipBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A break skips the return and reaches the throw with id set to the failed lookup. For
    // example, if rcPrivilege is missing, id is R.id.rcPrivilege and the five later ids are not
    // checked.
    missingId: {
      id = R.id.ivCancel;
      ImageView ivCancel = (ImageView) rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.rcPrivilege;
      RecyclerView rcPrivilege = (RecyclerView) rootView.findViewById(id);
      if (rcPrivilege == null) {
        break missingId;
      }

      id = R.id.spaceBottom;
      Space spaceBottom = (Space) rootView.findViewById(id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.tvBtnRenewal;
      TextView tvBtnRenewal = (TextView) rootView.findViewById(id);
      if (tvBtnRenewal == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = (TextView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBg;
      // Looked up without a cast, so any view type under this id satisfies the check.
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      return new DialogOverdueVipBinding((ConstraintLayout) rootView, ivCancel, rcPrivilege,
          spaceBottom, tvBtnRenewal, tvTip, tvTitle, vBg);
    }
    // getResourceName converts the numeric id to a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
