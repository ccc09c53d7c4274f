/*
 * Wraps an inflated item_my_bottle_list row. inflate builds the view tree and hands its root to
 * bind, which finds the five child views by id and keeps them in final fields, so callers reach
 * them without further lookups. A missing id stops binding with an exception that names that id.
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
import com.pelvonor.common.widget.swipereveallayout.SwipeRevealLayout;

/**
 * Binding for R.layout.item_my_bottle_list: one of the user's bottles.
 */
public final class ItemMyBottleListBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final TextView del;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final SwipeRevealLayout swipeRevealLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  private ItemMyBottleListBinding(@NonNull SwipeRevealLayout rootView, @NonNull TextView del, @NonNull LinearLayout itemLayout, @NonNull SwipeRevealLayout swipeRevealLayout, @NonNull TextView tvContent, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.del = del;
    this.itemLayout = itemLayout;
    this.swipeRevealLayout = swipeRevealLayout;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyBottleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyBottleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens just below and needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_my_bottle_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyBottleListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first view not found. Lookups stop at the first miss.
    missingId: {
      id = R.id.del;
      TextView del = rootView.findViewById(id);
      if (del == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      LinearLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.swipeRevealLayout;
      // findViewById also tests the view it is called on, so if the root SwipeRevealLayout carries
      // this id, this field and rootView hold the same object.
      SwipeRevealLayout swipeRevealLayout = rootView.findViewById(id);
      if (swipeRevealLayout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a
      // SwipeRevealLayout.
      return new ItemMyBottleListBinding((SwipeRevealLayout) rootView, del, itemLayout, swipeRevealLayout, tvContent, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
