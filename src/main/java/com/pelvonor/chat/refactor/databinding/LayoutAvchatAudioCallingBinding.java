/*
 * Binds a merge layout, which has no root of its own. Its children are inflated straight into a
 * given parent, and the binding then treats that parent as its root. Only avchatInvitedTv is
 * required.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.pelvonor.chat.refactor.R;

/**
 * Binding for layout_avchat_audio_calling (merge): the state line of a voice call that is not connected yet.
 */
public final class LayoutAvchatAudioCallingBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the caller supplied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView avchatInvitedTv;

  private LayoutAvchatAudioCallingBinding(@NonNull View rootView, @NonNull TextView avchatInvitedTv) {
    this.rootView = rootView;
    this.avchatInvitedTv = avchatInvitedTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The merge layout is inflated into parent, which is then bound (getRoot is parent). */
  @NonNull
  public static LayoutAvchatAudioCallingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null parent. This check fails fast with the message
    // "parent" before inflation is tried.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_avchat_audio_calling, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAvchatAudioCallingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avchatInvitedTv;
      TextView avchatInvitedTv = rootView.findViewById(id);
      if (avchatInvitedTv == null) {
        break missingId;
      }

      // No narrowing cast is needed, so any View that contains avchatInvitedTv can be bound.
      return new LayoutAvchatAudioCallingBinding((View) rootView, avchatInvitedTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
