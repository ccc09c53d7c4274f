/*
 * Binds the twelve required views of the activity_faction_recruit layout to public final fields.
 * These include a Material AppBarLayout, a LoadMoreRecyclerView, a CustomSwipeRefreshLayout and a
 * nested ConstraintLayout. The inflate overloads create the tree and pass its root to bind. bind
 * looks the views up one by one under that root, then either builds the binding or throws, naming
 * the first view it could not find; getRoot returns the ConstraintLayout that bind received.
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

import com.google.android.material.appbar.AppBarLayout;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;

public final class ActivityFactionRecruitBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root; a root of any other class makes bind
   * throw ClassCastException instead of returning.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LoadMoreRecyclerView applyList;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView editFactionDescButton;

  @NonNull
  public final TextView factionDesc;

  @NonNull
  public final TextView factionDescHint;

  /**
   * A ConstraintLayout found below the root and separate from rootView; only rootView is returned
   * by getRoot.
   */
  @NonNull
  public final ConstraintLayout factionDescLayout;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topLine;

  /**
   * Parameter order must match the argument list in bind. Many parameters share a type (four
   * TextViews and three plain Views), so a misordered call still compiles and binds views to the
   * wrong fields.
   */
  private ActivityFactionRecruitBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LoadMoreRecyclerView applyList,
      @NonNull ImageView backButton, @NonNull TextView editFactionDescButton,
      @NonNull TextView factionDesc, @NonNull TextView factionDescHint,
      @NonNull ConstraintLayout factionDescLayout, @NonNull View line, @NonNull View line2,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull TextView title,
      @NonNull View topLine) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.applyList = applyList;
    this.backButton = backButton;
    this.editFactionDescButton = editFactionDescButton;
    this.factionDesc = factionDesc;
    this.factionDescHint = factionDescHint;
    this.factionDescLayout = factionDescLayout;
    this.line = line;
    this.line2 = line2;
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
  public static ActivityFactionRecruitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFactionRecruitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the inflater never attaches the root, leaving that to
    // the check below.
    View root = inflater.inflate(R.layout.activity_faction_recruit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFactionRecruitBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each null check leave the block at once; id is assigned before every lookup,
    // so on exit it identifies the view that failed.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.applyList;
      // A view with this ID that is not a LoadMoreRecyclerView causes ClassCastException here,
      // since findViewById casts to the declared type; only an absent view takes the break path.
      LoadMoreRecyclerView applyList = rootView.findViewById(id);
      if (applyList == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.editFactionDescButton;
      TextView editFactionDescButton = rootView.findViewById(id);
      if (editFactionDescButton == null) {
        break missingId;
      }

      id = R.id.factionDesc;
      TextView factionDesc = rootView.findViewById(id);
      if (factionDesc == null) {
        break missingId;
      }

      id = R.id.factionDescHint;
      TextView factionDescHint = rootView.findViewById(id);
      if (factionDescHint == null) {
        break missingId;
      }

      id = R.id.factionDescLayout;
      ConstraintLayout factionDescLayout = rootView.findViewById(id);
      if (factionDescLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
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

      // Runs only when all twelve lookups succeeded, so no field of the new binding is null.
      return new ActivityFactionRecruitBinding((ConstraintLayout) rootView, appBarLayout, applyList,
          backButton, editFactionDescButton, factionDesc, factionDescHint, factionDescLayout, line,
          line2, refreshLayout, title, topLine);
    }
    // Resolves the numeric ID to its resource name for the message; the lookups after the failed
    // one are never made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
