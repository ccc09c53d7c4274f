/*
 * Binds the dialog_group_invite layout: a ConstraintLayout root with three children, two
 * ImageViews and a TextView, each looked up by id in bind. Both inflate overloads inflate the
 * layout and hand the root to bind. bind either returns a binding with all three fields set or
 * throws, naming the first id it could not find.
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

import com.pelvonor.chat.R;

public final class DialogGroupInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView close;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private DialogGroupInviteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull TextView btn, @NonNull ImageView close) {
    this.rootView = rootView;
    this.bg = bg;
    this.btn = btn;
    this.close = close;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach set to false lets the inflater build LayoutParams for the root
   * without adding it; attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static DialogGroupInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_group_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupInviteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.bg;
      ImageView bg = (ImageView) rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = (TextView) rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      return new DialogGroupInviteBinding((ConstraintLayout) rootView, bg, btn, close);
    }
    // Only reached through a break, e.g. when close is not found, giving
    // "com.pelvonor.chat:id/close" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
