/*
 * Holds the seventeen views of a moment row, from the header to the photo grid, video player and
 * the like and comment areas, and creates them by plain view lookup. inflate inflates the layout
 * detached, attaches it to parent only on request, and passes the root to bind. bind finds each
 * view by id in alphabetical order of the ids, stopping at the first miss to throw
 * NullPointerException with that id's name, and otherwise builds the binding with the root cast to
 * LinearLayout.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GenderAgeView;

/**
 * Binding for R.layout.item_dynamic: a moment in a list.
 */
public final class ItemDynamicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView commentButton;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final TextView content;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView likeButton;

  @NonNull
  public final LinearLayout likesLayout;

  /**
   * line is a plain View, so only generic View calls apply to it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView muteButton;

  @NonNull
  public final TextView nickname;

  /**
   * This is android.widget.GridLayout, so children added to it take that class's LayoutParams, not
   * those of the androidx GridLayout.
   */
  @NonNull
  public final GridLayout photoLayout;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView videoCover;

  @NonNull
  public final ConstraintLayout videoLayout;

  /**
   * Takes all 17 views by position in alphabetical order of their ids, the same order in which
   * bind looks them up and passes them.
   */
  private ItemDynamicBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView avatar, @NonNull TextView commentButton, @NonNull LinearLayout commentLayout, @NonNull TextView content, @NonNull GenderAgeView genderAgeView, @NonNull ConstraintLayout headerLayout, @NonNull TextView likeButton, @NonNull LinearLayout likesLayout, @NonNull View line, @NonNull ImageView moreButton, @NonNull ImageView muteButton, @NonNull TextView nickname, @NonNull GridLayout photoLayout, @NonNull PlayerView playerView, @NonNull TextView time, @NonNull ImageView videoCover, @NonNull ConstraintLayout videoLayout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.commentButton = commentButton;
    this.commentLayout = commentLayout;
    this.content = content;
    this.genderAgeView = genderAgeView;
    this.headerLayout = headerLayout;
    this.likeButton = likeButton;
    this.likesLayout = likesLayout;
    this.line = line;
    this.moreButton = moreButton;
    this.muteButton = muteButton;
    this.nickname = nickname;
    this.photoLayout = photoLayout;
    this.playerView = playerView;
    this.time = time;
    this.videoCover = videoCover;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are dropped until the row is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so root is the row, not parent; the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.item_dynamic, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDynamicBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a failed check it holds the missing view's id.
    int id;
    // Checks run in a fixed order and the first miss wins: if both muteButton and time were
    // absent, the message names muteButton, checked eleventh, not time, checked fifteenth.
    missingId: {
      id = R.id.avatar;
      // findViewById searches rootView and its descendants; a view with this id but another type
      // makes the assignment throw ClassCastException instead of taking the missing-id path.
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.commentButton;
      TextView commentButton = rootView.findViewById(id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.commentLayout;
      LinearLayout commentLayout = rootView.findViewById(id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.likeButton;
      TextView likeButton = rootView.findViewById(id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.likesLayout;
      LinearLayout likesLayout = rootView.findViewById(id);
      if (likesLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.muteButton;
      ImageView muteButton = rootView.findViewById(id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.photoLayout;
      GridLayout photoLayout = rootView.findViewById(id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.playerView;
      // Each bind costs seventeen tree searches like this one, so a holder should keep the binding
      // instead of binding the same row again.
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.videoCover;
      ImageView videoCover = rootView.findViewById(id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      ConstraintLayout videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, which getRoot also returns, or this cast throws
      // ClassCastException.
      return new ItemDynamicBinding((LinearLayout) rootView, avatar, commentButton, commentLayout, content, genderAgeView, headerLayout, likeButton, likesLayout, line, moreButton, muteButton, nickname, photoLayout, playerView, time, videoCover, videoLayout);
    }
    // getResourceName gives the id in package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
