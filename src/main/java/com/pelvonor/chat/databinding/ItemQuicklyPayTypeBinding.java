/*
 * View binding for a quick-pay type item: bind resolves ivPay and tvPay by id, and both inflate
 * overloads delegate to it. clPayType is the root view itself, so clPayType and getRoot() return
 * the same ConstraintLayout.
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

public final class ItemQuicklyPayTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPayType;

  @NonNull
  public final ImageView ivPay;

  @NonNull
  public final TextView tvPay;

  private ItemQuicklyPayTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPayType, @NonNull ImageView ivPay, @NonNull TextView tvPay) {
    this.rootView = rootView;
    this.clPayType = clPayType;
    this.ivPay = ivPay;
    this.tvPay = tvPay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuicklyPayTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuicklyPayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the root is added at most once below;
    // when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_quickly_pay_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuicklyPayTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // No lookup for this one: the root cast serves as clPayType, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-id
      // NullPointerException.
      ConstraintLayout clPayType = (ConstraintLayout) rootView;

      id = R.id.ivPay;
      ImageView ivPay = rootView.findViewById(id);
      if (ivPay == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      return new ItemQuicklyPayTypeBinding((ConstraintLayout) rootView, clPayType, ivPay, tvPay);
    }
    // ivPay is checked before tvPay, so when both are absent the message names ivPay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
