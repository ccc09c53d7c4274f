/*
 * Wraps an inflated comment row so callers reach its five child views (avatar, content, line,
 * nickname, time) through typed fields under a ConstraintLayout root. Either inflate creates the
 * row from item_dynamic_comment and passes it to bind, or bind is called directly on a row that
 * already exists. bind looks up each id in turn and returns a complete binding, or throws on the
 * first view it cannot find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

/**
 * Binding for R.layout.item_dynamic_comment: a comment on a moment.
 */
public final class ItemDynamicCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final View line;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView time;

  private ItemDynamicCommentBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView avatar, @NonNull TextView content, @NonNull View line, @NonNull TextView nickname, @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.line = line;
    this.nickname = nickname;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDynamicCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDynamicCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params. The row is added
    // by hand only when asked, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_dynamic_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDynamicCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before checking the lookup, so a break out of this block carries the
    // id of the first view not found, checked in the order avatar, content, line, nickname, time.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // The root is cast without a check, so bind needs a ConstraintLayout root; any other view
      // type throws ClassCastException.
      return new ItemDynamicCommentBinding((ConstraintLayout) rootView, avatar, content, line, nickname, time);
    }
    // Reached only through a break. getResourceName turns the failing id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
