/*
 * Binds the call invite popup layout, a FrameLayout root with eleven required views, two of them
 * Fresco SimpleDraweeView images. The inflate overloads create the view tree and pass it to bind.
 * bind resolves the ids in field order, stops at the first one it cannot find, and reports it in a
 * NullPointerException. The private constructor stores the views only when all eleven resolve.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.refactor.R;

/**
 * Binding for popup_av_chat_to: the invite to a call shown at the top of the screen.
 */
public final class PopupAvChatToBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * btnOk is typed as a LinearLayout, not a Button. The field type must match the view class in
   * the layout, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout btnOk;

  @NonNull
  public final ImageView iconConnect;

  /**
   * ivAvatarBg is typed as plain View, so only View methods such as setBackground are available on
   * it without a cast.
   */
  @NonNull
  public final View ivAvatarBg;

  @NonNull
  public final ImageView ivCancel;

  /**
   * sdvAvatar and sdvBg are Fresco SimpleDraweeView views, which load images by URI through
   * Fresco, for example with setImageURI.
   */
  @NonNull
  public final SimpleDraweeView sdvAvatar;

  @NonNull
  public final SimpleDraweeView sdvBg;

  @NonNull
  public final TextView tvBtnRefuse;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDot;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVideoChatPrice;

  private PopupAvChatToBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btnOk, @NonNull ImageView iconConnect, @NonNull View ivAvatarBg, @NonNull ImageView ivCancel, @NonNull SimpleDraweeView sdvAvatar, @NonNull SimpleDraweeView sdvBg, @NonNull TextView tvBtnRefuse, @NonNull TextView tvContent, @NonNull TextView tvDot, @NonNull TextView tvName, @NonNull TextView tvVideoChatPrice) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.iconConnect = iconConnect;
    this.ivAvatarBg = ivAvatarBg;
    this.ivCancel = ivCancel;
    this.sdvAvatar = sdvAvatar;
    this.sdvBg = sdvBg;
    this.tvBtnRefuse = tvBtnRefuse;
    this.tvContent = tvContent;
    this.tvDot = tvDot;
    this.tvName = tvName;
    this.tvVideoChatPrice = tvVideoChatPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAvChatToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate uses parent only for layout params and never attaches the tree itself. When
   * attachToParent is true the root is added with addView, so parent must not be null then.
   */
  @NonNull
  public static PopupAvChatToBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_av_chat_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAvChatToBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so a break reports exactly the view that failed.
    // For example, it is tvDot if the first eight views were found and tvDot was not.
    int id;
    missingId: {
      id = R.id.btnOk;
      LinearLayout btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iconConnect;
      ImageView iconConnect = rootView.findViewById(id);
      if (iconConnect == null) {
        break missingId;
      }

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

      id = R.id.sdvBg;
      SimpleDraweeView sdvBg = rootView.findViewById(id);
      if (sdvBg == null) {
        break missingId;
      }

      id = R.id.tvBtnRefuse;
      TextView tvBtnRefuse = rootView.findViewById(id);
      if (tvBtnRefuse == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDot;
      TextView tvDot = rootView.findViewById(id);
      if (tvDot == null) {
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

      // The constructor is reached only after all eleven lookups succeed. The cast to FrameLayout
      // throws a ClassCastException if bind was given a view of another class.
      return new PopupAvChatToBinding((FrameLayout) rootView, btnOk, iconConnect, ivAvatarBg, ivCancel, sdvAvatar, sdvBg, tvBtnRefuse, tvContent, tvDot, tvName, tvVideoChatPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
