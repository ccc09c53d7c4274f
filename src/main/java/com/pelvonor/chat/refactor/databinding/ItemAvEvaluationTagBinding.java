/*
 * Binds a single evaluation tag item: a FrameLayout root with one required TextView, tvTag.
 * Inflating with a parent and attachToParent false suits list adapters, which attach item views
 * themselves. bind fails with a NullPointerException naming the id if tvTag is missing.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelvonor.chat.refactor.R;

/**
 * Binding for item_av_evaluation_tag: one tag of the call evaluation.
 */
public final class ItemAvEvaluationTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTag;

  private ItemAvEvaluationTagBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvEvaluationTagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the FrameLayout root's own layout_ attributes are dropped, so an item made
    // this way takes its size from whatever container later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvEvaluationTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_av_evaluation_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvEvaluationTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind must receive the item's root view.
      return new ItemAvEvaluationTagBinding((FrameLayout) rootView, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
