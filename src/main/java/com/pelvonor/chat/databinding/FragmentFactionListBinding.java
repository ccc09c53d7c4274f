/*
 * Binds the inflated list screen whose ConstraintLayout root holds a create button, a search
 * EditText with a search TextView, a LoadMoreRecyclerView and a CustomSwipeRefreshLayout. inflate
 * creates the tree and delegates to bind, which finds the five children by ID in order and throws
 * naming the first missing one. A returned binding has all fields non-null and final.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;

public final class FragmentFactionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView createFactionButton;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  /**
   * Only the EditText widget is referenced; reading or watching its text is left to callers.
   */
  @NonNull
  public final EditText searchBox;

  @NonNull
  public final TextView searchButton;

  private FragmentFactionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView createFactionButton, @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull EditText searchBox,
      @NonNull TextView searchButton) {
    this.rootView = rootView;
    this.createFactionButton = createFactionButton;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchBox = searchBox;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFactionListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container-generated LayoutParams until it is attached
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFactionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflated root is returned for bind; parent is consulted only for
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_faction_list, parent, false);
    // parent is dereferenced without a check, so it must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFactionListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup and keeps the failing ID on a break. Example: if
    // createFactionButton resolves but recyclerView does not, the exception names recyclerView and
    // the three later lookups are skipped.
    missingId: {
      id = R.id.createFactionButton;
      ImageView createFactionButton = (ImageView) rootView.findViewById(id);
      if (createFactionButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // This ID must belong to a CustomSwipeRefreshLayout; a view of another type with the same ID
      // fails the cast here.
      CustomSwipeRefreshLayout refreshLayout = (CustomSwipeRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.searchBox;
      EditText searchBox = (EditText) rootView.findViewById(id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.searchButton;
      TextView searchButton = (TextView) rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentFactionListBinding((ConstraintLayout) rootView, createFactionButton,
          recyclerView, refreshLayout, searchBox, searchButton);
    }
    // getResourceName turns the failing int ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
