/*
 * Wraps the dialog_common_words layout so callers reach its nine child views through typed final
 * fields instead of repeated lookups. Either inflate overload creates the view tree and hands it
 * to bind. bind looks up each child by id, and the private constructor runs only after every
 * lookup has succeeded. bind can also be called directly on a tree inflated elsewhere. The first
 * child that cannot be found stops binding with a NullPointerException that names its id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogCommonWordsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogCommonWordsChatUp;

  @NonNull
  public final ImageView dialogCommonWordsClose;

  @NonNull
  public final TextView dialogCommonWordsEmpty;

  @NonNull
  public final ImageView dialogCommonWordsImage;

  @NonNull
  public final RecyclerView dialogCommonWordsList;

  @NonNull
  public final ConstraintLayout dialogCommonWordsListLayout;

  @NonNull
  public final TextView dialogCommonWordsSet;

  @NonNull
  public final TextView dialogCommonWordsSub;

  @NonNull
  public final TextView dialogCommonWordsTitle;

  private DialogCommonWordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogCommonWordsChatUp, @NonNull ImageView dialogCommonWordsClose,
      @NonNull TextView dialogCommonWordsEmpty, @NonNull ImageView dialogCommonWordsImage,
      @NonNull RecyclerView dialogCommonWordsList,
      @NonNull ConstraintLayout dialogCommonWordsListLayout,
      @NonNull TextView dialogCommonWordsSet, @NonNull TextView dialogCommonWordsSub,
      @NonNull TextView dialogCommonWordsTitle) {
    this.rootView = rootView;
    this.dialogCommonWordsChatUp = dialogCommonWordsChatUp;
    this.dialogCommonWordsClose = dialogCommonWordsClose;
    this.dialogCommonWordsEmpty = dialogCommonWordsEmpty;
    this.dialogCommonWordsImage = dialogCommonWordsImage;
    this.dialogCommonWordsList = dialogCommonWordsList;
    this.dialogCommonWordsListLayout = dialogCommonWordsListLayout;
    this.dialogCommonWordsSet = dialogCommonWordsSet;
    this.dialogCommonWordsSub = dialogCommonWordsSub;
    this.dialogCommonWordsTitle = dialogCommonWordsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonWordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root itself; a non-null parent still
    // supplies layout params, and attaching is left to the next step.
    View root = inflater.inflate(R.layout.dialog_common_words, parent, false);
    // A true attachToParent needs a non-null parent, because a null one throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonWordsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Checks run in field order, and each break jumps past the return to the error path with id
    // still set to the failed lookup. If both the ChatUp and Title views were missing, only the
    // ChatUp id would be reported.
    missingId: {
      id = R.id.dialogCommonWordsChatUp;
      TextView dialogCommonWordsChatUp = rootView.findViewById(id);
      if (dialogCommonWordsChatUp == null) {
        break missingId;
      }

      id = R.id.dialogCommonWordsClose;
      ImageView dialogCommonWordsClose = rootView.findViewById(id);
      if (dialogCommonWordsClose == null) {
        break missingId;
      }

      id = R.id.dialogCommonWordsEmpty;
      TextView dialogCommonWordsEmpty = rootView.findViewById(id);
      if (dialogCommonWordsEmpty == null) {
        break missingId;
      }

      id = R.id.dialogCommonWordsImage;
      ImageView dialogCommonWordsImage = rootView.findViewById(id);
      if (dialogCommonWordsImage == null) {
        break missingId;
      }

      id = R.id.dialogCommonWordsList;
      RecyclerView dialogCommonWordsList = rootView.findViewById(id);
      if (dialogCommonWordsList == null) {
        break missingId;
      }

      id = R.id.dialogCommonWordsListLayout;
      ConstraintLayout dialogCommonWordsListLayout = rootView.findViewById(id);
      if (dialogCommonWordsListLayout == null) {
        break missingId;
      }

      id = R.id.dialogCommonWordsSet;
      TextView dialogCommonWordsSet = rootView.findViewById(id);
      if (dialogCommonWordsSet == null) {
        break missingId;
      }

      id = R.id.dialogCommonWordsSub;
      TextView dialogCommonWordsSub = rootView.findViewById(id);
      if (dialogCommonWordsSub == null) {
        break missingId;
      }

      id = R.id.dialogCommonWordsTitle;
      TextView dialogCommonWordsTitle = rootView.findViewById(id);
      if (dialogCommonWordsTitle == null) {
        break missingId;
      }

      // The cast expects the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new DialogCommonWordsBinding((ConstraintLayout) rootView, dialogCommonWordsChatUp,
          dialogCommonWordsClose, dialogCommonWordsEmpty, dialogCommonWordsImage,
          dialogCommonWordsList, dialogCommonWordsListLayout, dialogCommonWordsSet,
          dialogCommonWordsSub, dialogCommonWordsTitle);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message
    // names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
