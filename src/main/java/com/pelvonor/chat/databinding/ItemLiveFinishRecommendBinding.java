/*
 * Binds one recommendation card of the live-finished screen: a ConstraintLayout root with two
 * SimpleDraweeViews, animationView and ivAvatar, and two TextViews, tvNickname and tvOnline.
 * inflate builds the card from item_live_finish_recommend and hands the root to bind. bind
 * resolves the four ids in that order and constructs the binding, or throws a NullPointerException
 * naming the first missing id.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

/**
 * Binding for item_live_finish_recommend: one live recommended after a live ended.
 */
public final class ItemLiveFinishRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView animationView;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvOnline;

  private ItemLiveFinishRecommendBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView animationView, @NonNull SimpleDraweeView ivAvatar, @NonNull TextView tvNickname, @NonNull TextView tvOnline) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.tvOnline = tvOnline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveFinishRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveFinishRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only lends layout params; with attachToParent true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.item_live_finish_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveFinishRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Every view is required; the id recorded just before a failed lookup is the one the error
    // reports.
    missingId: {
      id = R.id.animationView;
      SimpleDraweeView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      SimpleDraweeView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvOnline;
      TextView tvOnline = rootView.findViewById(id);
      if (tvOnline == null) {
        break missingId;
      }

      // The cast is unchecked, so the card's root must be a ConstraintLayout.
      return new ItemLiveFinishRecommendBinding((ConstraintLayout) rootView, animationView, ivAvatar, tvNickname, tvOnline);
    }
    // Reached only through a break, with id holding the resource whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
