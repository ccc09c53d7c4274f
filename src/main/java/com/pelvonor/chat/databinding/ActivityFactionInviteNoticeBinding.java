/*
 * Wraps the activity_faction_invite_notice layout in an object whose final fields point at its six
 * named views, including a LoadMoreRecyclerView and a CustomSwipeRefreshLayout. Callers get it
 * either through inflate, which inflates the layout and then calls bind, or by calling bind
 * directly on an existing tree. bind checks every view before construction, so a returned instance
 * never holds a null field.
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
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;

public final class ActivityFactionInviteNoticeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; every other field was found by searching from it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View line;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topLine;

  private ActivityFactionInviteNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull View line,
      @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull TextView title,
      @NonNull View topLine) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.line = line;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFactionInviteNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFactionInviteNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; whether the root joins it is decided by the
    // attachToParent check that follows.
    View root = inflater.inflate(R.layout.activity_faction_invite_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFactionInviteNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // findViewById takes its result type from this variable, so if the view with this ID is not
      // a LoadMoreRecyclerView, the assignment throws ClassCastException rather than yielding
      // null.
      LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The same typed-lookup rule holds for CustomSwipeRefreshLayout: a view of the wrong class
      // throws, and only an absent one breaks out.
      CustomSwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      // Arguments follow the field order; line and topLine are both plain Views, so swapping them
      // would compile and silently bind the wrong view.
      return new ActivityFactionInviteNoticeBinding((ConstraintLayout) rootView, backButton, line,
          recyclerView, refreshLayout, title, topLine);
    }
    // The thrown message ends with the full resource name of the first ID whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
