/*
 * Binds one item_phrase row, a FrameLayout holding an item container and three text views. inflate
 * builds the tree, and bind collects the four children by id into final fields that live as long
 * as the binding. Binding halts with a NullPointerException naming the first id not found.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelvonor.chat.R;

/**
 * Binding for R.layout.item_phrase: one phrase of the phrase panel.
 */
public final class ItemPhraseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final TextView tvBtnFull;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTextFull;

  private ItemPhraseBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout itemView, @NonNull TextView tvBtnFull, @NonNull TextView tvText, @NonNull TextView tvTextFull) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.tvBtnFull = tvBtnFull;
    this.tvText = tvText;
    this.tvTextFull = tvTextFull;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhraseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as in the one-argument inflate, the root's own layout_ attributes are
    // not turned into layout params.
    View root = inflater.inflate(R.layout.item_phrase, parent, false);
    if (attachToParent) {
      // Reached only when attaching, and a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhraseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go in the order itemView, tvBtnFull, tvText, tvTextFull. id always holds the id
      // being searched, so it names the missing view when the block is left early.
      id = R.id.itemView;
      LinearLayout itemView = rootView.findViewById(id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.tvBtnFull;
      TextView tvBtnFull = rootView.findViewById(id);
      if (tvBtnFull == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTextFull;
      TextView tvTextFull = rootView.findViewById(id);
      if (tvTextFull == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a FrameLayout.
      return new ItemPhraseBinding((FrameLayout) rootView, itemView, tvBtnFull, tvText, tvTextFull);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
