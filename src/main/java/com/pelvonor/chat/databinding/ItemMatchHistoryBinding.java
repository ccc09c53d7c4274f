/*
 * Gives a speed-matching history row typed access to its seven children under a ConstraintLayout
 * root: dot, genderAgeView, avatar, video and voice icons, name and time. inflate builds the row
 * from item_match_history and passes it to bind, or callers bind an existing row directly. bind
 * looks the ids up in field order and either returns the binding or throws a NullPointerException
 * naming the first id that has no view.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GenderAgeView;
/**
 * View binding of item_match_history, one call of the speed-matching history with buttons to call again.
 */
public final class ItemMatchHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private ItemMatchHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dot, @NonNull GenderAgeView genderAgeView, @NonNull SimpleDraweeView ivAvatar, @NonNull ImageView ivVideo, @NonNull ImageView ivVoice, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.dot = dot;
    this.genderAgeView = genderAgeView;
    this.ivAvatar = ivAvatar;
    this.ivVideo = ivVideo;
    this.ivVoice = ivVoice;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and fails on a null
    // parent.
    View root = inflater.inflate(R.layout.item_match_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, so leaving the block reports the first missing view,
    // for example tvName when everything before it was found.
    missingId: {
      id = R.id.dot;
      ImageView dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      // The assignment casts whatever view holds this id, so a view of another type here throws
      // ClassCastException rather than the missing-view error.
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      SimpleDraweeView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      // Both call icons are required, so the row cannot be bound with only one of them.
      id = R.id.ivVideo;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.ivVoice;
      ImageView ivVoice = rootView.findViewById(id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast without a check and must be a ConstraintLayout.
      return new ItemMatchHistoryBinding((ConstraintLayout) rootView, dot, genderAgeView, ivAvatar, ivVideo, ivVoice, tvName, tvTime);
    }
    // Runs only after a break; getResourceName gives the id's package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
