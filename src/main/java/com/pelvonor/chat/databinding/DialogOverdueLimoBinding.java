/*
 * Gives typed access to the seven child views of the dialog_overdue_limo layout. inflate builds
 * the layout and passes the root to bind. bind resolves each id in field order and returns an
 * instance through the private constructor when all are present. Otherwise it throws a
 * NullPointerException naming the first absent id.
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
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogOverdueLimoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivLimo;

  /**
   * A Space view. bind casts to android.widget.Space, so a different view type under this id
   * throws ClassCastException.
   */
  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final TextView tvBtnShow;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held as a plain View because bind looks it up without a cast, so any view type is accepted
   * under this id.
   */
  @NonNull
  public final View vBg;

  /**
   * Called only from bind, after each view has been null-checked.
   */
  private DialogOverdueLimoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCancel,
      @NonNull ImageView ivLimo, @NonNull Space spaceBottom, @NonNull TextView tvBtnShow,
      @NonNull TextView tvTip, @NonNull TextView tvTitle, @NonNull View vBg) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivLimo = ivLimo;
    this.spaceBottom = spaceBottom;
    this.tvBtnShow = tvBtnShow;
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
  public static DialogOverdueLimoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverdueLimoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; parent only supplies layout parameters. A true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_overdue_limo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverdueLimoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Breaking out skips the return, so the throw below receives the failed id. For example, a
    // missing tvTip leaves id as R.id.tvTip, and tvTitle and vBg are never searched.
    missingId: {
      id = R.id.ivCancel;
      ImageView ivCancel = (ImageView) rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivLimo;
      ImageView ivLimo = (ImageView) rootView.findViewById(id);
      if (ivLimo == null) {
        break missingId;
      }

      id = R.id.spaceBottom;
      Space spaceBottom = (Space) rootView.findViewById(id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.tvBtnShow;
      TextView tvBtnShow = (TextView) rootView.findViewById(id);
      if (tvBtnShow == null) {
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
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      return new DialogOverdueLimoBinding((ConstraintLayout) rootView, ivCancel, ivLimo, spaceBottom,
          tvBtnShow, tvTip, tvTitle, vBg);
    }
    // getResourceName turns that numeric id into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
