/*
 * Binds the demand popup layout, a FrameLayout root with nine required views including one Fresco
 * SimpleDraweeView avatar. Both inflate overloads end in bind, which resolves the ids one at a
 * time in field order. The binding is built only when all nine exist; the first missing id stops
 * the lookup and is named in a NullPointerException.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.refactor.R;

/**
 * Binding for popup_male_av_chat_demand: a user who wants a call or a chat now, offered at the top of the screen.
 */
public final class PopupMaleAvChatDemandBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * ivAvatarBg is typed as plain View, so it offers only View methods without a cast.
   */
  @NonNull
  public final View ivAvatarBg;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final TextView tvBtnCall;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVideoChatPrice;

  @NonNull
  public final TextView userLabel;

  /**
   * userLevel is an ImageView while userLabel is a TextView. Swapping these view classes in the
   * layout would make bind throw a ClassCastException at the assignment.
   */
  @NonNull
  public final ImageView userLevel;

  private PopupMaleAvChatDemandBinding(@NonNull FrameLayout rootView, @NonNull View ivAvatarBg, @NonNull ImageView ivCancel, @NonNull SimpleDraweeView sdvAvatar, @NonNull TextView tvBtnCall, @NonNull TextView tvContent, @NonNull TextView tvName, @NonNull TextView tvVideoChatPrice, @NonNull TextView userLabel, @NonNull ImageView userLevel) {
    this.rootView = rootView;
    this.ivAvatarBg = ivAvatarBg;
    this.ivCancel = ivCancel;
    this.sdvAvatar = sdvAvatar;
    this.tvBtnCall = tvBtnCall;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvVideoChatPrice = tvVideoChatPrice;
    this.userLabel = userLabel;
    this.userLevel = userLevel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMaleAvChatDemandBinding inflate(@NonNull LayoutInflater inflater) {
    // The root's layout_ attributes are ignored when no parent is given, so a popup made this way
    // needs layout params from whatever window or container hosts it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMaleAvChatDemandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the popup root. If attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.popup_male_av_chat_demand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMaleAvChatDemandBinding bind(@NonNull View rootView) {
    // After a break, id is the id that was being looked up when the lookup failed. For example, it
    // is R.id.userLevel if the first eight views exist and only userLevel is missing.
    int id;
    missingId: {
      id = R.id.ivAvatarBg;
      View ivAvatarBg = rootView.findViewById(id);
      if (ivAvatarBg == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.sdvAvatar;
      SimpleDraweeView sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.tvBtnCall;
      TextView tvBtnCall = rootView.findViewById(id);
      if (tvBtnCall == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvVideoChatPrice;
      TextView tvVideoChatPrice = rootView.findViewById(id);
      if (tvVideoChatPrice == null) {
        break missingId;
      }

      id = R.id.userLabel;
      TextView userLabel = rootView.findViewById(id);
      if (userLabel == null) {
        break missingId;
      }

      id = R.id.userLevel;
      ImageView userLevel = rootView.findViewById(id);
      if (userLevel == null) {
        break missingId;
      }

      return new PopupMaleAvChatDemandBinding((FrameLayout) rootView, ivAvatarBg, ivCancel, sdvAvatar, tvBtnCall, tvContent, tvName, tvVideoChatPrice, userLabel, userLevel);
    }
    // getResourceName gives the full resource name, so the message points at the exact view
    // missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
