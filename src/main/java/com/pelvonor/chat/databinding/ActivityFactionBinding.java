/*
 * Gives typed access to the views of the activity_faction layout, so callers use final fields
 * instead of repeated ID lookups. Each inflate method builds the view tree and ends in bind, and
 * bind can also be called on a tree inflated elsewhere. bind resolves each required view once, in
 * a fixed order, and passes them to the private constructor with the root, which getRoot returns.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityFactionBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind casts the supplied root to ConstraintLayout
   * before it is stored here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final View line;

  @NonNull
  public final TextView loadingHint;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topLine;

  private ActivityFactionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull FrameLayout fragment, @NonNull View line, @NonNull TextView loadingHint,
      @NonNull ImageView loadingImg, @NonNull ConstraintLayout loadingLayout,
      @NonNull ImageView moreButton, @NonNull TextView title, @NonNull View topLine) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fragment = fragment;
    this.line = line;
    this.loadingHint = loadingHint;
    this.loadingImg = loadingImg;
    this.loadingLayout = loadingLayout;
    this.moreButton = moreButton;
    this.title = title;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFactionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so any attaching happens below by hand; a non-null parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_faction, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFactionBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block and skips the constructor; because id is set just
    // before each lookup, it still holds the ID that was not found.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = rootView.findViewById(id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loadingHint;
      TextView loadingHint = rootView.findViewById(id);
      if (loadingHint == null) {
        break missingId;
      }

      id = R.id.loadingImg;
      ImageView loadingImg = rootView.findViewById(id);
      if (loadingImg == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      ConstraintLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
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

      // Reached only after all nine lookups have returned non-null views.
      return new ActivityFactionBinding((ConstraintLayout) rootView, backButton, fragment, line,
          loadingHint, loadingImg, loadingLayout, moreButton, title, topLine);
    }
    // Only the first missing view, in lookup order, is reported; getResourceName expands the
    // numeric ID into a readable name of the form package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
