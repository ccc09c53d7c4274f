/*
 * Binds search_fragment, a ConstraintLayout with a clear text view, two ConstraintLayout Groups
 * and two lists, one a RecyclerView and one a RecyclerView2. inflate creates the tree, and bind
 * looks up all five children by id in field order, holding them in final fields set by the private
 * constructor. If any child is missing, bind throws a NullPointerException naming its resource id
 * instead of returning a partial binding.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.recyclerview2.RecyclerView2;

/**
 * Binding for R.layout.search_fragment: past searches and users visited.
 */
public final class SearchFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clearSearchHistory;

  /**
   * A Group sets the visibility of all the views it references at once, so hiding it hides those
   * views together.
   */
  @NonNull
  public final Group groupLiveListHistory;

  @NonNull
  public final Group groupSearchHistory;

  @NonNull
  public final RecyclerView2 liveListHistory;

  @NonNull
  public final RecyclerView searchHistory;

  private SearchFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView clearSearchHistory, @NonNull Group groupLiveListHistory, @NonNull Group groupSearchHistory, @NonNull RecyclerView2 liveListHistory, @NonNull RecyclerView searchHistory) {
    this.rootView = rootView;
    this.clearSearchHistory = clearSearchHistory;
    this.groupLiveListHistory = groupLiveListHistory;
    this.groupSearchHistory = groupSearchHistory;
    this.liveListHistory = liveListHistory;
    this.searchHistory = searchHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives only layout params. Attaching happens below through addView, which throws
    // NullPointerException if parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its id, so a break leaves id holding the id that was not found.
    // getResourceName then gives that id in package:type/entry form.
    missingId: {
      id = R.id.clearSearchHistory;
      TextView clearSearchHistory = rootView.findViewById(id);
      if (clearSearchHistory == null) {
        break missingId;
      }

      id = R.id.groupLiveListHistory;
      Group groupLiveListHistory = rootView.findViewById(id);
      if (groupLiveListHistory == null) {
        break missingId;
      }

      id = R.id.groupSearchHistory;
      Group groupSearchHistory = rootView.findViewById(id);
      if (groupSearchHistory == null) {
        break missingId;
      }

      id = R.id.liveListHistory;
      RecyclerView2 liveListHistory = rootView.findViewById(id);
      if (liveListHistory == null) {
        break missingId;
      }

      id = R.id.searchHistory;
      RecyclerView searchHistory = rootView.findViewById(id);
      if (searchHistory == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new SearchFragmentBinding((ConstraintLayout) rootView, clearSearchHistory, groupLiveListHistory, groupSearchHistory, liveListHistory, searchHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
