/*
 * Turns the evaluation dialog layout into a binding with twelve typed views under a
 * ConstraintLayout root. inflate creates the tree without attaching it, optionally adds it to
 * parent, and passes it to bind. bind checks the ids one by one in a fixed order, and the
 * constructor runs only after all of them resolve. A layout that lacks any of the ids fails at
 * bind time with a NullPointerException naming the resource, rather than later when the field is
 * first used.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelvonor.chat.refactor.R;

/**
 * Binding for dialog_av_evaluation_dialog: stars, tags and a comment on a finished call.
 */
public final class DialogAvEvaluationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etEvaluation;

  /**
   * The five star images are separate fields, ivStart1 to ivStart5, so code that sets a rating
   * must reach each one by name; the binding keeps no array of them.
   */
  @NonNull
  public final ImageView ivStart1;

  @NonNull
  public final ImageView ivStart2;

  @NonNull
  public final ImageView ivStart3;

  @NonNull
  public final ImageView ivStart4;

  @NonNull
  public final ImageView ivStart5;

  @NonNull
  public final RecyclerView rcTag;

  @NonNull
  public final TextView tvBtnSubmit;

  @NonNull
  public final TextView tvEvaluation;

  @NonNull
  public final TextView tvNextTime;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTitle;

  private DialogAvEvaluationDialogBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etEvaluation, @NonNull ImageView ivStart1, @NonNull ImageView ivStart2, @NonNull ImageView ivStart3, @NonNull ImageView ivStart4, @NonNull ImageView ivStart5, @NonNull RecyclerView rcTag, @NonNull TextView tvBtnSubmit, @NonNull TextView tvEvaluation, @NonNull TextView tvNextTime, @NonNull TextView tvNumber, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etEvaluation = etEvaluation;
    this.ivStart1 = ivStart1;
    this.ivStart2 = ivStart2;
    this.ivStart3 = ivStart3;
    this.ivStart4 = ivStart4;
    this.ivStart5 = ivStart5;
    this.rcTag = rcTag;
    this.tvBtnSubmit = tvBtnSubmit;
    this.tvEvaluation = tvEvaluation;
    this.tvNextTime = tvNextTime;
    this.tvNumber = tvNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAvEvaluationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, so its own layout_width and
    // layout_height are not applied until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAvEvaluationDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so inflate returns the layout's own
    // root rather than parent. parent must then be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_av_evaluation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAvEvaluationDialogBinding bind(@NonNull View rootView) {
    // id holds the resource being looked up at each step, so after a break it names the view that
    // was not found.
    int id;
    // A break from this labelled block skips the constructor call and falls through to the throw
    // below.
    missingId: {
      id = R.id.etEvaluation;
      EditText etEvaluation = rootView.findViewById(id);
      if (etEvaluation == null) {
        break missingId;
      }

      id = R.id.ivStart1;
      ImageView ivStart1 = rootView.findViewById(id);
      if (ivStart1 == null) {
        break missingId;
      }

      id = R.id.ivStart2;
      ImageView ivStart2 = rootView.findViewById(id);
      if (ivStart2 == null) {
        break missingId;
      }

      id = R.id.ivStart3;
      ImageView ivStart3 = rootView.findViewById(id);
      if (ivStart3 == null) {
        break missingId;
      }

      id = R.id.ivStart4;
      ImageView ivStart4 = rootView.findViewById(id);
      if (ivStart4 == null) {
        break missingId;
      }

      id = R.id.ivStart5;
      ImageView ivStart5 = rootView.findViewById(id);
      if (ivStart5 == null) {
        break missingId;
      }

      id = R.id.rcTag;
      RecyclerView rcTag = rootView.findViewById(id);
      if (rcTag == null) {
        break missingId;
      }

      id = R.id.tvBtnSubmit;
      TextView tvBtnSubmit = rootView.findViewById(id);
      if (tvBtnSubmit == null) {
        break missingId;
      }

      id = R.id.tvEvaluation;
      TextView tvEvaluation = rootView.findViewById(id);
      if (tvEvaluation == null) {
        break missingId;
      }

      id = R.id.tvNextTime;
      TextView tvNextTime = rootView.findViewById(id);
      if (tvNextTime == null) {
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

      // The cast assumes the root is a ConstraintLayout. A layout with another root type fails
      // here with a ClassCastException even when every id was found.
      return new DialogAvEvaluationDialogBinding((ConstraintLayout) rootView, etEvaluation, ivStart1, ivStart2, ivStart3, ivStart4, ivStart5, rcTag, tvBtnSubmit, tvEvaluation, tvNextTime, tvNumber, tvTitle);
    }
    // getResourceName turns the int id into its full package:type/entry name, so a missing rcTag
    // gives a message ending in id/rcTag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
