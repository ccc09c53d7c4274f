/*
 * Gives typed access to the nine views of the voice-sign recording screen: a group, four image
 * views, a progress view, two text views and a chronometer. inflate inflates without attaching,
 * adds the root to the parent itself when asked, and calls bind. bind resolves each id in a fixed
 * order and builds the binding only if all are present. Otherwise it throws NullPointerException
 * naming the first id not found.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.FilletProgressView;

/**
 * Binding for R.layout.fragment_voice_sign: recording a voice sign.
 */
public final class FragmentVoiceSignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group draws nothing; setting its visibility sets that of each view it
   * references, so one call shows or hides the whole set.
   */
  @NonNull
  public final Group groupEnd;

  @NonNull
  public final ImageView ivAgain;

  @NonNull
  public final ImageView ivAnim;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivControl;

  @NonNull
  public final FilletProgressView progress;

  @NonNull
  public final TextView tvExample;

  @NonNull
  public final TextView tvRefresh;

  /**
   * A Chronometer is a TextView that counts elapsed time once started. The layout must declare
   * this id as a Chronometer, or the lookup throws ClassCastException.
   */
  @NonNull
  public final Chronometer tvTime;

  private FragmentVoiceSignBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupEnd, @NonNull ImageView ivAgain, @NonNull ImageView ivAnim, @NonNull ImageView ivConfirm, @NonNull ImageView ivControl, @NonNull FilletProgressView progress, @NonNull TextView tvExample, @NonNull TextView tvRefresh, @NonNull Chronometer tvTime) {
    this.rootView = rootView;
    this.groupEnd = groupEnd;
    this.ivAgain = ivAgain;
    this.ivAnim = ivAnim;
    this.ivConfirm = ivConfirm;
    this.ivControl = ivControl;
    this.progress = progress;
    this.tvExample = tvExample;
    this.tvRefresh = tvRefresh;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_voice_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceSignBinding bind(@NonNull View rootView) {
    // Holds the id being resolved, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.groupEnd;
      Group groupEnd = rootView.findViewById(id);
      if (groupEnd == null) {
        break missingId;
      }

      id = R.id.ivAgain;
      ImageView ivAgain = rootView.findViewById(id);
      if (ivAgain == null) {
        break missingId;
      }

      id = R.id.ivAnim;
      ImageView ivAnim = rootView.findViewById(id);
      if (ivAnim == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      ImageView ivConfirm = rootView.findViewById(id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.ivControl;
      ImageView ivControl = rootView.findViewById(id);
      if (ivControl == null) {
        break missingId;
      }

      id = R.id.progress;
      // FilletProgressView is an app class; a view of another class under this id throws
      // ClassCastException at this assignment.
      FilletProgressView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvExample;
      TextView tvExample = rootView.findViewById(id);
      if (tvExample == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      TextView tvRefresh = rootView.findViewById(id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tvTime;
      Chronometer tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root must be a ConstraintLayout for the
      // cast.
      return new FragmentVoiceSignBinding((ConstraintLayout) rootView, groupEnd, ivAgain, ivAnim, ivConfirm, ivControl, progress, tvExample, tvRefresh, tvTime);
    }
    // For example, a layout without groupEnd stops at the first lookup, giving "Missing required
    // view with ID: " followed by the package's id/groupEnd name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
