/*
 * Binds the three controls of dialog_model_net_tip, a checkbox plus cancel and confirm text views,
 * beneath a LinearLayout root. Building goes through inflate, which creates the view tree, into
 * bind, which checks for each control and fails fast with the name of the missing id. The binding
 * holds references only; reading the checkbox or reacting to the buttons is left to the caller.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelvonor.chat.R;

/**
 * Binding for R.layout.dialog_model_net_tip: the mobile-data warning before a chat video plays.
 */
public final class DialogModelNetTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The checkbox state is not read or stored here, so callers query cbAgreement.isChecked()
   * themselves.
   */
  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private DialogModelNetTipBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAgreement, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.cbAgreement = cbAgreement;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModelNetTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModelNetTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_model_net_tip, parent, false);
    // parent is needed only when attachToParent is true. A null parent with true throws at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModelNetTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cbAgreement;
      CheckBox cbAgreement = rootView.findViewById(id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // This line is reached only when all three lookups succeeded. A root other than a
      // LinearLayout throws ClassCastException in the cast.
      return new DialogModelNetTipBinding((LinearLayout) rootView, cbAgreement, tvCancel, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
