/*
 * Inflates the loading popup layout and hands its three views to callers as final fields. Both
 * inflate overloads end in bind, which looks each view up by id under the root. bind calls the
 * private constructor only when all three are found; otherwise it throws a NullPointerException
 * naming the first id it missed. The root itself must be a LinearLayout, since bind casts it.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;

/**
 * View binding for customview_poploading, the loading popup's content: the animated image, its
 * background and the text under it.
 */
public final class CustomviewPoploadingBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewTitle;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final TextView textViewContent;

  private CustomviewPoploadingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewTitle, @NonNull LinearLayout llBg,
      @NonNull TextView textViewContent) {
    this.rootView = rootView;
    this.imageViewTitle = imageViewTitle;
    this.llBg = llBg;
    this.textViewContent = textViewContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewPoploadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewPoploadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the root take layout params from parent, so its
    // layout_ attributes apply. Attaching is then done by hand, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.customview_poploading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewPoploadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageViewTitle;
      ImageView imageViewTitle = rootView.findViewById(id);
      if (imageViewTitle == null) {
        break missingId;
      }

      id = R.id.llBg;
      LinearLayout llBg = rootView.findViewById(id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.textViewContent;
      TextView textViewContent = rootView.findViewById(id);
      if (textViewContent == null) {
        break missingId;
      }

      return new CustomviewPoploadingBinding((LinearLayout) rootView, imageViewTitle, llBg,
          textViewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
