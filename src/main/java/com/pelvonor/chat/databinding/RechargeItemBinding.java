/*
 * Wraps an inflated recharge_item whose root is a ConstraintLayout; bind only checks and casts the
 * root, since it looks up no children.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

/**
 * Binding for R.layout.recharge_item, one recharge option; DialogOneKeyRechargeBinding binds each
 * of its three included copies through bind(View). The layout exposes no child views.
 */
public final class RechargeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RechargeItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params, and the root is added to it below only when attachToParent
    // is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.recharge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeItemBinding bind(@NonNull View rootView) {
    // With no ids to look up there is no missing-id path. A null root throws NullPointerException
    // with the message rootView, and a root that is not a ConstraintLayout throws
    // ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new RechargeItemBinding((ConstraintLayout) rootView);
  }
}
