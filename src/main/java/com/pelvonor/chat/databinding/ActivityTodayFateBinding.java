/*
 * Binds the today-fate layout: inflate builds R.layout.activity_today_fate and passes it to bind,
 * which finds a ConstraintLayout, a RecyclerView2 and three TextViews by ID. Lookup stops at the
 * first absent view and throws with that view's resource name. Otherwise, the five views and the
 * LinearLayout root are stored in final fields of an instance that only bind creates.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.recyclerview2.RecyclerView2;

public final class ActivityTodayFateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout todayFateBtn;

  /**
   * The view under this ID must be a RecyclerView2 or a subclass. Otherwise, assigning the result
   * of findViewById in bind fails with ClassCastException.
   */
  @NonNull
  public final RecyclerView2 todayFateList;

  @NonNull
  public final TextView todayFateText;

  @NonNull
  public final TextView todayFateTips;

  @NonNull
  public final TextView todayFateTitle;

  /**
   * Called only from bind, with values already checked for null.
   */
  private ActivityTodayFateBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout todayFateBtn, @NonNull RecyclerView2 todayFateList,
      @NonNull TextView todayFateText, @NonNull TextView todayFateTips,
      @NonNull TextView todayFateTitle) {
    this.rootView = rootView;
    this.todayFateBtn = todayFateBtn;
    this.todayFateList = todayFateList;
    this.todayFateText = todayFateText;
    this.todayFateTips = todayFateTips;
    this.todayFateTitle = todayFateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTodayFateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater never attaches the root here. When attachToParent is true the root is added
   * with addView, so parent must then be non-null.
   */
  @NonNull
  public static ActivityTodayFateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_today_fate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTodayFateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // id is reassigned before each lookup, so after a break it holds the first missing ID. The
    // checks run in the order todayFateBtn, todayFateList, todayFateText, todayFateTips,
    // todayFateTitle.
    missingId: {
      id = R.id.todayFateBtn;
      ConstraintLayout todayFateBtn = rootView.findViewById(id);
      if (todayFateBtn == null) {
        break missingId;
      }

      id = R.id.todayFateList;
      RecyclerView2 todayFateList = rootView.findViewById(id);
      if (todayFateList == null) {
        break missingId;
      }

      id = R.id.todayFateText;
      TextView todayFateText = rootView.findViewById(id);
      if (todayFateText == null) {
        break missingId;
      }

      id = R.id.todayFateTips;
      TextView todayFateTips = rootView.findViewById(id);
      if (todayFateTips == null) {
        break missingId;
      }

      id = R.id.todayFateTitle;
      TextView todayFateTitle = rootView.findViewById(id);
      if (todayFateTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups pass. A root of another type
      // fails here with ClassCastException.
      return new ActivityTodayFateBinding((LinearLayout) rootView, todayFateBtn, todayFateList,
          todayFateText, todayFateTips, todayFateTitle);
    }
    // Example: if only todayFateTips is absent, the first three lookups succeed and id is
    // R.id.todayFateTips, so the message ends with a name of the form package:id/todayFateTips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
