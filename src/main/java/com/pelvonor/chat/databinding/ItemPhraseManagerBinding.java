/*
 * Binds one item_phrase_manager row: a LinearLayout root with delete, edit and text views, found
 * by id in bind and held in final fields. Both inflate overloads end in bind, so a binding exists
 * only when all three views were found.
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

/**
 * Binding for R.layout.item_phrase_manager: one phrase in the phrase manager.
 */
public final class ItemPhraseManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvText;

  private ItemPhraseManagerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDelete, @NonNull TextView tvEdit, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhraseManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is created detached, and its layout_ attributes give it no layout
    // params until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhraseManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating rather than passed to the inflater, so the
    // view handed to bind is the row itself, never the parent.
    View root = inflater.inflate(R.layout.item_phrase_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhraseManagerBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the block is left with id set to that lookup's id, which is turned
    // into a resource name for the exception.
    missingId: {
      id = R.id.tvDelete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new ItemPhraseManagerBinding((LinearLayout) rootView, tvDelete, tvEdit, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
