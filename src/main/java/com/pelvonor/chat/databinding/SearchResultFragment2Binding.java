/*
 * Binds search_result_fragment2, whose root is a RecyclerView2; bind finds a RecyclerView2 with id
 * recyclerView and keeps both the root and the found view.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.recyclerview2.RecyclerView2;

/**
 * Binding for R.layout.search_result_fragment2: the users a search found.
 */
public final class SearchResultFragment2Binding implements ViewBinding {
  @NonNull
  private final RecyclerView2 rootView;

  @NonNull
  public final RecyclerView2 recyclerView;

  private SearchResultFragment2Binding(@NonNull RecyclerView2 rootView, @NonNull RecyclerView2 recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView2 getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultFragment2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_result_fragment2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultFragment2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      // findViewById tests the view it is called on before its children, so when the root carries
      // this id, the lookup returns the root and both fields hold one object.
      RecyclerView2 recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast and the lookup both require RecyclerView2. A root of another class throws
      // ClassCastException, and a missing id goes to the error path below.
      return new SearchResultFragment2Binding((RecyclerView2) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
