/*
 * Binds the item_my_tag row: inflate creates the tree from the layout, and bind finds the image
 * and text child views by id, failing with the missing view's resource name if either is absent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelvonor.chat.R;

/**
 * View binding for item_my_tag: a tag and the mark at its right.
 */
public final class ItemMyTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvTag;

  private ItemMyTagBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRight, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.ivRight = ivRight;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent with attach set to false gives the root the parent's layout
    // params without adding it. addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.item_my_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyTagBinding bind(@NonNull View rootView) {
    int id;
    // The two lookups run in order, and the first that returns null ends the block with id still
    // set to that view's id. getResourceName turns it into the package:type/entry form for the
    // message.
    missingId: {
      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      return new ItemMyTagBinding((LinearLayout) rootView, ivRight, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
