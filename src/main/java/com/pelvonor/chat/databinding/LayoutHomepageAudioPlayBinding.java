/*
 * Binds layout_homepage_audio_play: a LinearLayout holding a time text, an ImageView and a
 * CheckBox. inflate builds the tree and passes its root to bind, which fetches the three children
 * by id. The fields are final and set once in the private constructor.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelvonor.chat.R;

/**
 * Binding for R.layout.layout_homepage_audio_play: a voice sign's player.
 */
public final class LayoutHomepageAudioPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioTime;

  @NonNull
  public final ImageView ivWaveView;

  @NonNull
  public final CheckBox playToggleButton;

  private LayoutHomepageAudioPlayBinding(@NonNull LinearLayout rootView, @NonNull TextView audioTime, @NonNull ImageView ivWaveView, @NonNull CheckBox playToggleButton) {
    this.rootView = rootView;
    this.audioTime = audioTime;
    this.ivWaveView = ivWaveView;
    this.playToggleButton = playToggleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomepageAudioPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomepageAudioPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here. Attaching is decided by the next step, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_homepage_audio_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomepageAudioPlayBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the shared error path with id left
    // at the failing id. The lookups are tried in the order audioTime, ivWaveView,
    // playToggleButton.
    missingId: {
      id = R.id.audioTime;
      TextView audioTime = rootView.findViewById(id);
      if (audioTime == null) {
        break missingId;
      }

      id = R.id.ivWaveView;
      ImageView ivWaveView = rootView.findViewById(id);
      if (ivWaveView == null) {
        break missingId;
      }

      id = R.id.playToggleButton;
      // The result is assigned to CheckBox without a check, so a view with this id of another type
      // throws ClassCastException.
      CheckBox playToggleButton = rootView.findViewById(id);
      if (playToggleButton == null) {
        break missingId;
      }

      return new LayoutHomepageAudioPlayBinding((LinearLayout) rootView, audioTime, ivWaveView, playToggleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
