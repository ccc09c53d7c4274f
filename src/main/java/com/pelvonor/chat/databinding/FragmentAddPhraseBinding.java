/*
 * Binds fragment_add_phrase under its ConstraintLayout root to an EditText, a back image and three
 * text views for finish, count and title. inflate creates the view tree, and bind looks up the
 * five ids in turn. It builds the binding only when all five are present, and otherwise throws
 * with the name of the first one missing. The binding keeps references only; text limits, counting
 * and click handling are left to the caller.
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

/**
 * Binding for R.layout.fragment_add_phrase: adding or editing a phrase.
 */
public final class FragmentAddPhraseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Callers read and watch the typed phrase through this EditText field. A view of another type
   * under this id makes the assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final EditText editor;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTitle;

  private FragmentAddPhraseBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editor, @NonNull ImageView ivBack, @NonNull TextView tvFinish, @NonNull TextView tvNumber, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.editor = editor;
    this.ivBack = ivBack;
    this.tvFinish = tvFinish;
    this.tvNumber = tvNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddPhraseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddPhraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_phrase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPhraseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: editor, ivBack, tvFinish, tvNumber, tvTitle. A missing editor
    // therefore stops the search before any of the others.
    missingId: {
      id = R.id.editor;
      EditText editor = rootView.findViewById(id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvFinish;
      TextView tvFinish = rootView.findViewById(id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentAddPhraseBinding((ConstraintLayout) rootView, editor, ivBack, tvFinish, tvNumber, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
