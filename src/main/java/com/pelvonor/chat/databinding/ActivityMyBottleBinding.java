/*
 * Binds the my-bottle layout: inflate builds R.layout.activity_my_bottle and passes the result to
 * bind. bind looks up nine child views by ID in a fixed order and stores them, with the
 * ConstraintLayout root, in final fields. A missing view stops binding with an exception naming
 * its ID, so every field of a returned instance is non-null.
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

public final class ActivityMyBottleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An ImageView here, while ActivityLoginBinding binds R.id.bg as a FrameLayout; each binding
   * resolves the ID only within its own layout.
   */
  @NonNull
  public final ImageView bg;

  @NonNull
  public final ConstraintLayout emptyBottle;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEmptyBottle;

  /**
   * Held as a plain View, so without a cast only View methods such as visibility and background
   * apply.
   */
  @NonNull
  public final View topLine;

  /**
   * Typed as ImageView, so it offers no text methods without a cast.
   */
  @NonNull
  public final ImageView tvClearAll;

  @NonNull
  public final TextView tvEmptyBottle;

  @NonNull
  public final TextView tvTitle;

  private ActivityMyBottleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull ConstraintLayout emptyBottle, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView ivBack, @NonNull ImageView ivEmptyBottle, @NonNull View topLine,
      @NonNull ImageView tvClearAll, @NonNull TextView tvEmptyBottle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.emptyBottle = emptyBottle;
    this.fragmentContainer = fragmentContainer;
    this.ivBack = ivBack;
    this.ivEmptyBottle = ivEmptyBottle;
    this.topLine = topLine;
    this.tvClearAll = tvClearAll;
    this.tvEmptyBottle = tvEmptyBottle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyBottleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater. Attaching happens through addView,
   * which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityMyBottleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_bottle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyBottleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // Lookups run from bg to tvTitle, and id is overwritten before each one. If several views are
    // absent, the error reports the earliest in this order.
    missingId: {
      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.emptyBottle;
      ConstraintLayout emptyBottle = rootView.findViewById(id);
      if (emptyBottle == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivEmptyBottle;
      ImageView ivEmptyBottle = rootView.findViewById(id);
      if (ivEmptyBottle == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvClearAll;
      ImageView tvClearAll = rootView.findViewById(id);
      if (tvClearAll == null) {
        break missingId;
      }

      id = R.id.tvEmptyBottle;
      TextView tvEmptyBottle = rootView.findViewById(id);
      if (tvEmptyBottle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup succeeded. The cast makes a root that is not a ConstraintLayout fail with
      // ClassCastException at this point.
      return new ActivityMyBottleBinding((ConstraintLayout) rootView, bg, emptyBottle,
          fragmentContainer, ivBack, ivEmptyBottle, topLine, tvClearAll, tvEmptyBottle, tvTitle);
    }
    // Resolves the ID of the failed lookup to its resource name; a missing ivBack, for example,
    // gives a name of the form package:id/ivBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
