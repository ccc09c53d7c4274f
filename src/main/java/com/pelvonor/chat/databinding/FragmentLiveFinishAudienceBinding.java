/*
 * Gives typed access to the nine views of the ended-live screen shown to a viewer: back and follow
 * buttons, avatar and background images, a nickname, and a list of recommendations with a text
 * view beside it. inflate inflates without attaching, adds the root to the parent itself when
 * asked, and passes it to bind. bind resolves each id in a fixed order and constructs the binding
 * only when all nine are present. Otherwise it throws NullPointerException naming the first
 * missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

/**
 * Binding for fragment_live_finish_audience: the anchor of a live that ended, and other lives to watch.
 */
public final class FragmentLiveFinishAudienceBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind's cast to ConstraintLayout throws ClassCastException if the layout's
   * root is another view type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnFav;

  @NonNull
  public final TextView btnMyFav;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final SimpleDraweeView ivBg;

  @NonNull
  public final TextView noRecommend;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView tvNickname;

  private FragmentLiveFinishAudienceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack, @NonNull TextView btnFav, @NonNull TextView btnMyFav, @NonNull SimpleDraweeView ivAvatar, @NonNull SimpleDraweeView ivBg, @NonNull TextView noRecommend, @NonNull RecyclerView recyclerView, @NonNull View statusView, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFav = btnFav;
    this.btnMyFav = btnMyFav;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.noRecommend = noRecommend;
    this.recyclerView = recyclerView;
    this.statusView = statusView;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveFinishAudienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveFinishAudienceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, while adding the root is done by hand
    // below. A null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_live_finish_audience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveFinishAudienceBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the code after the block can report which one was missing.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnFav;
      TextView btnFav = rootView.findViewById(id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.btnMyFav;
      TextView btnMyFav = rootView.findViewById(id);
      if (btnMyFav == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      SimpleDraweeView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBg;
      SimpleDraweeView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.noRecommend;
      TextView noRecommend = rootView.findViewById(id);
      if (noRecommend == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The result is assigned as RecyclerView. A view of another class under this id throws
      // ClassCastException here instead of reaching the missing-id branch.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusView;
      View statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The cast to ConstraintLayout applies
      // to the view passed in, not to a looked-up child.
      return new FragmentLiveFinishAudienceBinding((ConstraintLayout) rootView, btnBack, btnFav, btnMyFav, ivAvatar, ivBg, noRecommend, recyclerView, statusView, tvNickname);
    }
    // Turns the numeric id into its full name for the message. For example, a missing noRecommend
    // gives "Missing required view with ID: " followed by the package's id/noRecommend name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
