package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
/**
 * View binding of index_live_list_item_type_news, the live list's star-news row that switches between news lines.
 */
public final class IndexLiveListItemTypeNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextSwitcher noticeSwitcher;

  private IndexLiveListItemTypeNewsBinding(@NonNull ConstraintLayout rootView, @NonNull TextSwitcher noticeSwitcher) {
    this.rootView = rootView;
    this.noticeSwitcher = noticeSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexLiveListItemTypeNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexLiveListItemTypeNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.index_live_list_item_type_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexLiveListItemTypeNewsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.noticeSwitcher;
      TextSwitcher noticeSwitcher = rootView.findViewById(id);
      if (noticeSwitcher == null) {
        break missingId;
      }

      return new IndexLiveListItemTypeNewsBinding((ConstraintLayout) rootView, noticeSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
