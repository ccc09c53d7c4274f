/*
 * Gives typed access to the list and two text views of the phrase panel. inflate and bind work as
 * in the other view bindings: inflation without attaching, an optional manual addView, then an id
 * check that throws NullPointerException at the first missing view.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelvonor.chat.R;

/**
 * Binding for R.layout.fragment_phrase: the phrase panel of the chat input.
 */
public final class FragmentPhraseBinding implements ViewBinding {
  /**
   * Unlike most of these bindings, the root is a LinearLayout, and getRoot returns it with that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcPhrase;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvManager;

  private FragmentPhraseBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcPhrase, @NonNull TextView tvAdd, @NonNull TextView tvManager) {
    this.rootView = rootView;
    this.rcPhrase = rcPhrase;
    this.tvAdd = tvAdd;
    this.tvManager = tvManager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhraseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView below. With attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_phrase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhraseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rcPhrase;
      RecyclerView rcPhrase = rootView.findViewById(id);
      if (rcPhrase == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvManager;
      TextView tvManager = rootView.findViewById(id);
      if (tvManager == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentPhraseBinding((LinearLayout) rootView, rcPhrase, tvAdd, tvManager);
    }
    // For example, a missing tvManager gives "Missing required view with ID: " followed by the
    // package's id/tvManager name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
