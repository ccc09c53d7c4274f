/*
 * Binds the voice call page layout, whose only required view is actionTopLine under a
 * ConstraintLayout root. inflate builds the tree, may attach it, and hands it to bind. bind throws
 * a NullPointerException naming the id if actionTopLine is absent; otherwise it wraps the root and
 * the view.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvonor.chat.refactor.R;

/**
 * Binding for fragment_avchat_action_voice: the voice call page (its calling part is layout_avchat_audio_calling, bound on the same root).
 */
public final class FragmentAvchatActionVoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers can use only View methods on it without a cast.
   */
  @NonNull
  public final View actionTopLine;

  private FragmentAvchatActionVoiceBinding(@NonNull ConstraintLayout rootView, @NonNull View actionTopLine) {
    this.rootView = rootView;
    this.actionTopLine = actionTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvchatActionVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvchatActionVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_avchat_action_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvchatActionVoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionTopLine;
      View actionTopLine = rootView.findViewById(id);
      if (actionTopLine == null) {
        break missingId;
      }

      // bind casts its argument to ConstraintLayout, so it must be given the layout's root itself,
      // not a parent or a child of it.
      return new FragmentAvchatActionVoiceBinding((ConstraintLayout) rootView, actionTopLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
