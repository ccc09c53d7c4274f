/*
 * Gives typed access to three text views of fragment_me. inflate inflates without attaching, adds
 * the root to the parent itself when asked, and passes it to bind. bind requires all three ids and
 * throws NullPointerException naming the first missing one.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

/**
 * View binding for fragment_me, with the views MeFragment reaches through it (the rest it finds by
 * id itself).
 */
public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAvatarChange;

  @NonNull
  public final TextView tvDriveSeatLabel;

  @NonNull
  public final TextView tvFansClubLabel;

  private FragmentMeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAvatarChange,
      @NonNull TextView tvDriveSeatLabel, @NonNull TextView tvFansClubLabel) {
    this.rootView = rootView;
    this.tvAvatarChange = tvAvatarChange;
    this.tvDriveSeatLabel = tvDriveSeatLabel;
    this.tvFansClubLabel = tvFansClubLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The XML ids use underscores while the fields use camel case; the lookup goes by the XML
      // id, here tv_avatar_change.
      id = R.id.tv_avatar_change;
      TextView tvAvatarChange = rootView.findViewById(id);
      if (tvAvatarChange == null) {
        break missingId;
      }

      id = R.id.tv_drive_seat_label;
      TextView tvDriveSeatLabel = rootView.findViewById(id);
      if (tvDriveSeatLabel == null) {
        break missingId;
      }

      id = R.id.tv_fans_club_label;
      TextView tvFansClubLabel = rootView.findViewById(id);
      if (tvFansClubLabel == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; any other root type throws ClassCastException at this cast.
      return new FragmentMeBinding((ConstraintLayout) rootView, tvAvatarChange, tvDriveSeatLabel,
          tvFansClubLabel);
    }
    // For example, if tv_fans_club_label is absent, the message is "Missing required view with ID:
    // " followed by the package's id/tv_fans_club_label name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
