/*
 * Binds the nine views of the waiting layout. inflate attaches the layout's views to a
 * caller-supplied parent and binds against that parent; bind searches each id in a fixed order and
 * either builds a holder with final fields or throws naming the first missing id. Several ids are
 * written with underscores while their fields use camel case.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.refactor.widget.AlwaysMarqueeTextView;

import java.util.Objects;

public final class LayoutAvchatWaitingBinding implements ViewBinding {
  /**
   * The searched view; after inflate, the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnBeautyWaitCall;

  @NonNull
  public final ImageView btnPrivateChat;

  @NonNull
  public final ImageView closeTag;

  /**
   * Custom text view type; the cast in bind happens at assignment, so another view class under
   * this id throws ClassCastException.
   */
  @NonNull
  public final AlwaysMarqueeTextView datingSkillText;

  @NonNull
  public final ImageView ivShowDatingWaitOpenVideo;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView tvWaitCall;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vRedDot;

  private LayoutAvchatWaitingBinding(@NonNull View rootView, @NonNull ImageView btnBeautyWaitCall,
      @NonNull ImageView btnPrivateChat, @NonNull ImageView closeTag,
      @NonNull AlwaysMarqueeTextView datingSkillText, @NonNull ImageView ivShowDatingWaitOpenVideo,
      @NonNull ImageView share, @NonNull TextView tvWaitCall, @NonNull View vLine,
      @NonNull View vRedDot) {
    this.rootView = rootView;
    this.btnBeautyWaitCall = btnBeautyWaitCall;
    this.btnPrivateChat = btnPrivateChat;
    this.closeTag = closeTag;
    this.datingSkillText = datingSkillText;
    this.ivShowDatingWaitOpenVideo = ivShowDatingWaitOpenVideo;
    this.share = share;
    this.tvWaitCall = tvWaitCall;
    this.vLine = vLine;
    this.vRedDot = vRedDot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with message parent before inflation.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_avchat_waiting, parent);
    // bind searches all of parent, so a view with a matching id that parent already held could be
    // found instead of the new one.
    return bind(parent);
  }

  @NonNull
  public static LayoutAvchatWaitingBinding bind(@NonNull View rootView) {
    // Holds the id being tried, so after a break the error path reports the right one; for
    // example, with share and vRedDot both absent it holds share's id.
    int id;
    missingId: {
      // The error message uses the resource name, so a failure here shows btn_beauty_wait_call,
      // not btnBeautyWaitCall.
      id = R.id.btn_beauty_wait_call;
      ImageView btnBeautyWaitCall = rootView.findViewById(id);
      if (btnBeautyWaitCall == null) {
        break missingId;
      }

      id = R.id.btnPrivateChat;
      ImageView btnPrivateChat = rootView.findViewById(id);
      if (btnPrivateChat == null) {
        break missingId;
      }

      id = R.id.closeTag;
      ImageView closeTag = rootView.findViewById(id);
      if (closeTag == null) {
        break missingId;
      }

      id = R.id.dating_skill_text;
      AlwaysMarqueeTextView datingSkillText = rootView.findViewById(id);
      if (datingSkillText == null) {
        break missingId;
      }

      id = R.id.ivShowDatingWaitOpenVideo;
      ImageView ivShowDatingWaitOpenVideo = rootView.findViewById(id);
      if (ivShowDatingWaitOpenVideo == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.tv_wait_call;
      TextView tvWaitCall = rootView.findViewById(id);
      if (tvWaitCall == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vRedDot;
      View vRedDot = rootView.findViewById(id);
      if (vRedDot == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new LayoutAvchatWaitingBinding(rootView, btnBeautyWaitCall, btnPrivateChat, closeTag,
          datingSkillText, ivShowDatingWaitOpenVideo, share, tvWaitCall, vLine, vRedDot);
    }
    // Converts the failed id to its resource name for the unchecked exception's message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
