/*
 * Binds the single VideoEffectView of the layout_effect_view layout, whose root is a
 * ConstraintLayout. Every inflate call ends in bind, which returns a binding only if the effect
 * view is found and otherwise throws a NullPointerException.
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
import com.pelvonor.chat.modules.widgets.VideoEffectView;

public final class LayoutEffectViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoEffectView effectView;

  private LayoutEffectViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoEffectView effectView) {
    this.rootView = rootView;
    this.effectView = effectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEffectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEffectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching with attachToParent true happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_effect_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEffectViewBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break can come only from effectView being absent, so the error
    // always names R.id.effectView.
    missingId: {
      id = R.id.effectView;
      VideoEffectView effectView = rootView.findViewById(id);
      if (effectView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new LayoutEffectViewBinding((ConstraintLayout) rootView, effectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
