/*
 * Binds the views of the widget_meet_card_old_layout resource into a single object with a final,
 * non-null field per looked-up child, including the video-related views rflVideo, ivVideoLoading
 * and videoSkeleton. inflate builds the layout and passes its root to bind; bind can also be
 * called directly on a root inflated elsewhere. bind resolves the IDs one by one, in declaration
 * order, and either returns a fully populated binding or throws, naming the first ID it could not
 * find. The private constructor only stores what bind has checked.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GenderAgeView;
import com.pelvonor.chat.refactor.widget.RoundAngleFrameLayout;
import com.pelvonor.chatlibrary.widget.RoundWaveView;

/**
 * The private constructor makes bind the only way to create an instance; getRoot gives back the
 * root view the lookups ran on.
 */
public final class WidgetMeetCardOldLayoutBinding implements ViewBinding {
  /**
   * This is the root passed to bind, returned through getRoot to meet the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field from here on holds the view found under the ID of the same name. Because
   * bind throws on the first null lookup, none of these fields can be null in a constructed
   * binding.
   */
  @NonNull
  public final View callButton;

  @NonNull
  public final RoundWaveView callButtonBg;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView chatCoinsView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView country;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView emptyDataHint;

  @NonNull
  public final GenderAgeView gender;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivCardLoading;

  @NonNull
  public final ImageView ivVideoLoading;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ProgressBar pbCountDown;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RoundAngleFrameLayout rflVideo;

  @NonNull
  public final TextView sign;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvFan;

  @NonNull
  public final TextView tvFreeCount;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvVideoChatPrice;

  @NonNull
  public final View vToHomepage;

  @NonNull
  public final View videoSkeleton;

  /**
   * Assigns the checked views as given. The position of each argument must line up with the call
   * at the end of bind, because many parameters share a type, so a swapped pair would compile and
   * silently misassign views.
   */
  private WidgetMeetCardOldLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View callButton, @NonNull RoundWaveView callButtonBg, @NonNull CardView cardView,
      @NonNull TextView chatCoinsView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView country, @NonNull ImageView cover, @NonNull TextView emptyDataHint,
      @NonNull GenderAgeView gender, @NonNull ImageView ivCall, @NonNull ImageView ivCardLoading,
      @NonNull ImageView ivVideoLoading, @NonNull TextView nickname, @NonNull ProgressBar pbCountDown,
      @NonNull PlayerView playerView, @NonNull RoundAngleFrameLayout rflVideo,
      @NonNull TextView sign, @NonNull TextView tvCall, @NonNull TextView tvFan,
      @NonNull TextView tvFreeCount, @NonNull TextView tvId, @NonNull TextView tvLoading,
      @NonNull TextView tvVideoChatPrice, @NonNull View vToHomepage, @NonNull View videoSkeleton) {
    this.rootView = rootView;
    this.callButton = callButton;
    this.callButtonBg = callButtonBg;
    this.cardView = cardView;
    this.chatCoinsView = chatCoinsView;
    this.contentLayout = contentLayout;
    this.country = country;
    this.cover = cover;
    this.emptyDataHint = emptyDataHint;
    this.gender = gender;
    this.ivCall = ivCall;
    this.ivCardLoading = ivCardLoading;
    this.ivVideoLoading = ivVideoLoading;
    this.nickname = nickname;
    this.pbCountDown = pbCountDown;
    this.playerView = playerView;
    this.rflVideo = rflVideo;
    this.sign = sign;
    this.tvCall = tvCall;
    this.tvFan = tvFan;
    this.tvFreeCount = tvFreeCount;
    this.tvId = tvId;
    this.tvLoading = tvLoading;
    this.tvVideoChatPrice = tvVideoChatPrice;
    this.vToHomepage = vToHomepage;
    this.videoSkeleton = videoSkeleton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMeetCardOldLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMeetCardOldLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets LayoutInflater derive the root's layout params
    // from the parent while still returning the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.widget_meet_card_old_layout, parent, false);
    // Attaching by hand needs a non-null parent; calling with attachToParent true and a null
    // parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks every required ID, so a layout without one of them fails here.
    return bind(root);
  }

  @NonNull
  public static WidgetMeetCardOldLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    // break jumps out of this labeled block, past the constructor call, leaving id set to the ID
    // whose lookup returned null.
    missingId: {
      id = R.id.callButton;
      // findViewById tests the root and then its descendants. With duplicate IDs the first view
      // found is bound, and views outside this root are never found.
      View callButton = rootView.findViewById(id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.callButtonBg;
      RoundWaveView callButtonBg = rootView.findViewById(id);
      if (callButtonBg == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.chatCoinsView;
      TextView chatCoinsView = rootView.findViewById(id);
      if (chatCoinsView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = rootView.findViewById(id);
      if (country == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.emptyDataHint;
      TextView emptyDataHint = rootView.findViewById(id);
      if (emptyDataHint == null) {
        break missingId;
      }

      id = R.id.gender;
      GenderAgeView gender = rootView.findViewById(id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.ivCall;
      ImageView ivCall = rootView.findViewById(id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.ivCardLoading;
      ImageView ivCardLoading = rootView.findViewById(id);
      if (ivCardLoading == null) {
        break missingId;
      }

      id = R.id.ivVideoLoading;
      ImageView ivVideoLoading = rootView.findViewById(id);
      if (ivVideoLoading == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.pbCountDown;
      ProgressBar pbCountDown = rootView.findViewById(id);
      if (pbCountDown == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rflVideo;
      RoundAngleFrameLayout rflVideo = rootView.findViewById(id);
      if (rflVideo == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.tvCall;
      TextView tvCall = rootView.findViewById(id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tvFan;
      TextView tvFan = rootView.findViewById(id);
      if (tvFan == null) {
        break missingId;
      }

      id = R.id.tvFreeCount;
      TextView tvFreeCount = rootView.findViewById(id);
      if (tvFreeCount == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tvVideoChatPrice;
      TextView tvVideoChatPrice = rootView.findViewById(id);
      if (tvVideoChatPrice == null) {
        break missingId;
      }

      id = R.id.vToHomepage;
      View vToHomepage = rootView.findViewById(id);
      if (vToHomepage == null) {
        break missingId;
      }

      id = R.id.videoSkeleton;
      View videoSkeleton = rootView.findViewById(id);
      if (videoSkeleton == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise, even though every child lookup succeeded.
      return new WidgetMeetCardOldLayoutBinding((ConstraintLayout) rootView, callButton,
          callButtonBg, cardView, chatCoinsView, contentLayout, country, cover, emptyDataHint,
          gender, ivCall, ivCardLoading, ivVideoLoading, nickname, pbCountDown, playerView, rflVideo,
          sign, tvCall, tvFan, tvFreeCount, tvId, tvLoading, tvVideoChatPrice, vToHomepage,
          videoSkeleton);
    }
    // This runs only after a break. getResourceName renders the failed ID as package:type/entry,
    // so a missing videoSkeleton gives a message ending in id/videoSkeleton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
