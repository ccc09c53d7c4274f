/*
 * Binds the four views of the calling layout: inflate attaches the layout to a given parent and
 * calls bind on that parent, which finds each view by id in order and builds the holder or throws
 * naming the first id not found.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.refactor.module.avchat.widget.AVChatTopInfoView;

import java.util.Objects;

public final class LayoutAvchatCallingBinding implements ViewBinding {
  /**
   * Set to the searched view, which is the caller's parent when created through inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AVChatTopInfoView avChatTopUserInfoViewNew;

  @NonNull
  public final TextView avchatInvitedTv;

  @NonNull
  public final TextView avchatVideoCoinsPerMinute;

  @NonNull
  public final TextView hangUp;

  private LayoutAvchatCallingBinding(@NonNull View rootView,
      @NonNull AVChatTopInfoView avChatTopUserInfoViewNew, @NonNull TextView avchatInvitedTv,
      @NonNull TextView avchatVideoCoinsPerMinute, @NonNull TextView hangUp) {
    this.rootView = rootView;
    this.avChatTopUserInfoViewNew = avChatTopUserInfoViewNew;
    this.avchatInvitedTv = avchatInvitedTv;
    this.avchatVideoCoinsPerMinute = avchatVideoCoinsPerMinute;
    this.hangUp = hangUp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatCallingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with message parent, before inflation.
    Objects.requireNonNull(parent, "parent");
    // Attaches the views to parent since parent is non-null; the returned view is not needed.
    inflater.inflate(R.layout.layout_avchat_calling, parent);
    return bind(parent);
  }

  /**
   * The first null lookup breaks out of the labelled block with id still holding that id; for
   * example, if avchatInvitedTv and hangUp are both absent, only avchatInvitedTv is reported.
   */
  @NonNull
  public static LayoutAvchatCallingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avChatTopUserInfoViewNew;
      AVChatTopInfoView avChatTopUserInfoViewNew = rootView.findViewById(id);
      if (avChatTopUserInfoViewNew == null) {
        break missingId;
      }

      id = R.id.avchatInvitedTv;
      TextView avchatInvitedTv = rootView.findViewById(id);
      if (avchatInvitedTv == null) {
        break missingId;
      }

      id = R.id.avchatVideoCoinsPerMinute;
      TextView avchatVideoCoinsPerMinute = rootView.findViewById(id);
      if (avchatVideoCoinsPerMinute == null) {
        break missingId;
      }

      id = R.id.hangUp;
      TextView hangUp = rootView.findViewById(id);
      if (hangUp == null) {
        break missingId;
      }

      return new LayoutAvchatCallingBinding(rootView, avChatTopUserInfoViewNew, avchatInvitedTv,
          avchatVideoCoinsPerMinute, hangUp);
    }
    // Runs only after a break; the resource name makes the unchecked exception readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
