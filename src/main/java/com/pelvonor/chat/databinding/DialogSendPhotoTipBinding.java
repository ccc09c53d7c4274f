/*
 * Holds the title, tip and OK-button text views of dialog_send_photo_tip beneath a LinearLayout
 * root. inflate creates the view tree, and bind checks that all three ids resolve before it
 * constructs the binding. Callers can therefore set text and click handling on the fields without
 * null checks.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelvonor.chat.R;

/**
 * Binding for R.layout.dialog_send_photo_tip: what it takes to send pictures in a chat.
 */
public final class DialogSendPhotoTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBtnOk;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * The arguments arrive in the same order as bind's lookups: OK button, tip, then title.
   */
  private DialogSendPhotoTipBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBtnOk, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvBtnOk = tvBtnOk;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendPhotoTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendPhotoTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false for the inflater. Attaching, if asked for, is done by addView,
    // so the root itself is returned.
    View root = inflater.inflate(R.layout.dialog_send_photo_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendPhotoTipBinding bind(@NonNull View rootView) {
    int id;
    // The first of the three ids not found is left in id when the block breaks, and the later
    // lookups are skipped.
    missingId: {
      id = R.id.tvBtnOk;
      TextView tvBtnOk = rootView.findViewById(id);
      if (tvBtnOk == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogSendPhotoTipBinding((LinearLayout) rootView, tvBtnOk, tvTip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
