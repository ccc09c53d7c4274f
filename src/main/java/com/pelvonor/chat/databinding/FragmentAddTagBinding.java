/*
 * Binds fragment_add_tag, a LinearLayout root that holds the tag EditText and a number text view.
 * inflate creates the view tree and hands it to bind, which builds the binding only if both ids
 * resolve.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelvonor.chat.R;

/**
 * View binding for fragment_add_tag: the new tag and its length.
 */
public final class FragmentAddTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etTag;

  @NonNull
  public final TextView tvNumber;

  private FragmentAddTagBinding(@NonNull LinearLayout rootView, @NonNull EditText etTag, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.etTag = etTag;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation returns the root itself. With attachToParent true the root is then added,
    // and a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_add_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids use snake_case names, et_tag and tv_number, while the fields use camelCase.
      // Renaming an id in the layout requires the matching change here.
      id = R.id.et_tag;
      EditText etTag = rootView.findViewById(id);
      if (etTag == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      return new FragmentAddTagBinding((LinearLayout) rootView, etTag, tvNumber);
    }
    // The message names the first missing id, for example one ending in id/tv_number when et_tag
    // exists but tv_number does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
