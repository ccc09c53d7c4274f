/*
 * Wraps the views of the dialog_index_chat_up layout in typed final fields. Both inflate overloads
 * build the layout and pass its root to bind. bind finds each child by id and either returns a new
 * instance through the private constructor or throws a NullPointerException naming the first id it
 * could not find. getRoot returns that same root afterwards.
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
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogIndexChatUpBinding implements ViewBinding {
  /**
   * Layout root. bind casts whatever view it is given to ConstraintLayout, so a root of another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View indexChatUpBtn;

  @NonNull
  public final TextView indexChatUpContent;

  @NonNull
  public final ImageView indexChatUpGift;

  @NonNull
  public final TextView indexChatUpGiftCount;

  @NonNull
  public final TextView indexChatUpText;

  @NonNull
  public final TextView indexChatUpTitle;

  /**
   * Reached only from bind after every lookup has succeeded, so each public field is non-null.
   */
  private DialogIndexChatUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull View indexChatUpBtn, @NonNull TextView indexChatUpContent,
      @NonNull ImageView indexChatUpGift, @NonNull TextView indexChatUpGiftCount,
      @NonNull TextView indexChatUpText, @NonNull TextView indexChatUpTitle) {
    this.rootView = rootView;
    this.indexChatUpBtn = indexChatUpBtn;
    this.indexChatUpContent = indexChatUpContent;
    this.indexChatUpGift = indexChatUpGift;
    this.indexChatUpGiftCount = indexChatUpGiftCount;
    this.indexChatUpText = indexChatUpText;
    this.indexChatUpTitle = indexChatUpTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIndexChatUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIndexChatUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself; parent only lends layout parameters. A true
    // attachToParent therefore needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_index_chat_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIndexChatUpBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A break here skips the return and lands on the throw with id still set. For example, a
    // missing indexChatUpGift leaves id at R.id.indexChatUpGift, and the later lookups never run.
    missingId: {
      id = R.id.indexChatUpBtn;
      View indexChatUpBtn = rootView.findViewById(id);
      if (indexChatUpBtn == null) {
        break missingId;
      }

      id = R.id.indexChatUpContent;
      TextView indexChatUpContent = (TextView) rootView.findViewById(id);
      if (indexChatUpContent == null) {
        break missingId;
      }

      id = R.id.indexChatUpGift;
      ImageView indexChatUpGift = (ImageView) rootView.findViewById(id);
      if (indexChatUpGift == null) {
        break missingId;
      }

      id = R.id.indexChatUpGiftCount;
      TextView indexChatUpGiftCount = (TextView) rootView.findViewById(id);
      if (indexChatUpGiftCount == null) {
        break missingId;
      }

      id = R.id.indexChatUpText;
      TextView indexChatUpText = (TextView) rootView.findViewById(id);
      if (indexChatUpText == null) {
        break missingId;
      }

      id = R.id.indexChatUpTitle;
      TextView indexChatUpTitle = (TextView) rootView.findViewById(id);
      if (indexChatUpTitle == null) {
        break missingId;
      }

      return new DialogIndexChatUpBinding((ConstraintLayout) rootView, indexChatUpBtn,
          indexChatUpContent, indexChatUpGift, indexChatUpGiftCount, indexChatUpText,
          indexChatUpTitle);
    }
    // getResourceName turns the int id into a package:id/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
