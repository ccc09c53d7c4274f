/*
 * Binds fragment_emoji, a FrameLayout root, to its single EmojiRecyclerView from the
 * com.tencent.qcloud.ui package. inflate creates the detached view tree, and bind checks that one
 * id before it constructs the binding, throwing with the id's name if it is missing.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelvonor.chat.R;
import com.tencent.qcloud.ui.EmojiRecyclerView;

/**
 * Binding for R.layout.fragment_emoji: the emoji page of the chat input.
 */
public final class FragmentEmojiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A plain RecyclerView under this id makes the assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final EmojiRecyclerView emojiRecyclerView;

  private FragmentEmojiBinding(@NonNull FrameLayout rootView, @NonNull EmojiRecyclerView emojiRecyclerView) {
    this.rootView = rootView;
    this.emojiRecyclerView = emojiRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmojiBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the block either returns the binding or breaks with id set to
    // emojiRecyclerView for the message.
    missingId: {
      id = R.id.emojiRecyclerView;
      EmojiRecyclerView emojiRecyclerView = rootView.findViewById(id);
      if (emojiRecyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentEmojiBinding((FrameLayout) rootView, emojiRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
