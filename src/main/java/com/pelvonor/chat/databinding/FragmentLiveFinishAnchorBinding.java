/*
 * Gives typed access to the ten views of the ended-live screen shown to the anchor: two buttons, a
 * background image, a view named statusView and six text views for figures. inflate always
 * inflates without attaching, adds the root to the parent itself when asked, and hands the root to
 * bind. bind looks up each required id in a fixed order and builds the instance only once all ten
 * views are found. Otherwise it throws NullPointerException naming the first id that is missing.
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

/**
 * Binding for fragment_live_finish_anchor: the anchor's figures of a live that ended.
 */
public final class FragmentLiveFinishAnchorBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. bind casts the view it is given to ConstraintLayout,
   * so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final SimpleDraweeView ivBg;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvJoinFansClub;

  @NonNull
  public final TextView tvLiveDuration;

  @NonNull
  public final TextView tvNewFav;

  @NonNull
  public final TextView tvTodayLiveDuration;

  @NonNull
  public final TextView tvViewersNumber;

  private FragmentLiveFinishAnchorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack, @NonNull TextView btnConfirm, @NonNull SimpleDraweeView ivBg, @NonNull View statusView, @NonNull TextView tvIntegral, @NonNull TextView tvJoinFansClub, @NonNull TextView tvLiveDuration, @NonNull TextView tvNewFav, @NonNull TextView tvTodayLiveDuration, @NonNull TextView tvViewersNumber) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.ivBg = ivBg;
    this.statusView = statusView;
    this.tvIntegral = tvIntegral;
    this.tvJoinFansClub = tvJoinFansClub;
    this.tvLiveDuration = tvLiveDuration;
    this.tvNewFav = tvNewFav;
    this.tvTodayLiveDuration = tvTodayLiveDuration;
    this.tvViewersNumber = tvViewersNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveFinishAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveFinishAnchorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for it, but attaching is left to
    // the step below. With attachToParent true and a null parent, parent.addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_live_finish_anchor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveFinishAnchorBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up. After a break it therefore names the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.btnBack;
      // findViewById is generic, so if this id belongs to a view that is not an ImageView, the
      // assignment throws ClassCastException rather than taking the missing-id branch.
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivBg;
      SimpleDraweeView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.statusView;
      View statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tvIntegral;
      TextView tvIntegral = rootView.findViewById(id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tvJoinFansClub;
      TextView tvJoinFansClub = rootView.findViewById(id);
      if (tvJoinFansClub == null) {
        break missingId;
      }

      id = R.id.tvLiveDuration;
      TextView tvLiveDuration = rootView.findViewById(id);
      if (tvLiveDuration == null) {
        break missingId;
      }

      id = R.id.tvNewFav;
      TextView tvNewFav = rootView.findViewById(id);
      if (tvNewFav == null) {
        break missingId;
      }

      id = R.id.tvTodayLiveDuration;
      TextView tvTodayLiveDuration = rootView.findViewById(id);
      if (tvTodayLiveDuration == null) {
        break missingId;
      }

      id = R.id.tvViewersNumber;
      TextView tvViewersNumber = rootView.findViewById(id);
      if (tvViewersNumber == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new FragmentLiveFinishAnchorBinding((ConstraintLayout) rootView, btnBack, btnConfirm, ivBg, statusView, tvIntegral, tvJoinFansClub, tvLiveDuration, tvNewFav, tvTodayLiveDuration, tvViewersNumber);
    }
    // getResourceName gives the full resource name. For example, a layout lacking tvNewFav ends
    // the lookup at that step, and the message is "Missing required view with ID: " followed by
    // the package's id/tvNewFav name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
