/*
 * Binds room_pao_dao, a ConstraintLayout holding a nested ConstraintLayout, a VideoEffectView and
 * a MarqueeTextView. inflate produces the tree, and bind gathers the three children by id so
 * callers reach them through final fields. Binding fails with the missing id's name if any child
 * is absent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.widget.MarqueeTextView;
import com.pelvonor.chat.refactor.widget.VideoEffectView;

/**
 * Binding for room_pao_dao: the runway banner of a big gift, its video effect and its text.
 */
public final class RoomPaoDaoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final VideoEffectView effectView;

  @NonNull
  public final MarqueeTextView tvContent;

  private RoomPaoDaoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content, @NonNull VideoEffectView effectView, @NonNull MarqueeTextView tvContent) {
    this.rootView = rootView;
    this.content = content;
    this.effectView = effectView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomPaoDaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomPaoDaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding by hand keeps the returned root equal to this
    // layout. addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.room_pao_dao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomPaoDaoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order content, effectView, tvContent. The first null leaves the block
    // with id still set, so the message names that view.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.effectView;
      VideoEffectView effectView = rootView.findViewById(id);
      if (effectView == null) {
        break missingId;
      }

      id = R.id.tvContent;
      // This lookup is typed as MarqueeTextView, so a view with this id of another class throws
      // ClassCastException here rather than returning null.
      MarqueeTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new RoomPaoDaoBinding((ConstraintLayout) rootView, content, effectView, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
