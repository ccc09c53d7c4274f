/*
 * Binds the views of the activity_edit_profile layout to typed, non-null fields so that callers
 * reach each child directly. The inflate methods inflate the layout and pass its root to bind,
 * while bind can also be called on a root inflated elsewhere. bind looks up the 36 child ids under
 * that root one after another. It stops at the first absent id and turns it into an error, or,
 * when all are present, passes them with the root to the private constructor. The binding only
 * holds references: it reads no data and sets no listeners on the views.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.dragsquareimage.DraggableSquareView;
import com.pelvonor.chat.modules.homepage.widget.VoiceSignView;

/**
 * References are fixed for the binding's life; the views themselves stay mutable and are shared
 * with whatever else holds them.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers cannot swap the root that the children
   * were found under.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView audioIntroArrow;

  @NonNull
  public final FrameLayout audioIntroLayout;

  /**
   * A class from this app rather than the platform, so the layout must declare this class or a
   * subclass for the cast in bind to pass.
   */
  @NonNull
  public final VoiceSignView audioIntroView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FrameLayout birthday;

  @NonNull
  public final FrameLayout city;

  /**
   * Bound from R.id.detail_height. Ids in this layout mix snake_case and camelCase while every
   * field is camelCase, so trace a field back to the layout by the id used in bind, not by the
   * field name.
   */
  @NonNull
  public final FrameLayout detailHeight;

  @NonNull
  public final FrameLayout detailWeight;

  /**
   * Also an app class; a layout that swaps in a plain view with this id breaks bind with
   * ClassCastException.
   */
  @NonNull
  public final DraggableSquareView draggableSquareView;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final FrameLayout flTagCharacter;

  @NonNull
  public final FrameLayout flTagOutline;

  @NonNull
  public final FrameLayout flTagSkill;

  /**
   * A TextView, separate from tvGender; both ids must exist in the layout, each on its own view.
   */
  @NonNull
  public final TextView gender;

  @NonNull
  public final FrameLayout job;

  @NonNull
  public final LinearLayout llAvatarTip;

  @NonNull
  public final FrameLayout nickname;

  @NonNull
  public final FrameLayout roomBackground;

  /**
   * A Fresco image view, cast from the lookup like the platform widgets.
   */
  @NonNull
  public final SimpleDraweeView sdvRoomBackground;

  /**
   * Declared as RelativeLayout while birthday, city, job and several similar fields are
   * FrameLayout; bind casts to exactly this declared type.
   */
  @NonNull
  public final RelativeLayout sign;

  @NonNull
  public final TextView signLabel;

  @NonNull
  public final FrameLayout skill;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAudioIntroState;

  @NonNull
  public final TextView tvAvatarUnqualified;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvCharacter;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDetailHeight;

  @NonNull
  public final TextView tvDetailWeight;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvH5Click;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvOutline;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvSkill;

  /**
   * Takes the root followed by the 36 views in alphabetical field order. bind passes them by
   * position, so a new field needs a matching parameter, assignment and argument at the same place
   * in each list.
   */
  private ActivityEditProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView audioIntroArrow, @NonNull FrameLayout audioIntroLayout,
      @NonNull VoiceSignView audioIntroView, @NonNull ImageView backBtn,
      @NonNull FrameLayout birthday, @NonNull FrameLayout city, @NonNull FrameLayout detailHeight,
      @NonNull FrameLayout detailWeight, @NonNull DraggableSquareView draggableSquareView,
      @NonNull EditText etNickname, @NonNull FrameLayout flTagCharacter,
      @NonNull FrameLayout flTagOutline, @NonNull FrameLayout flTagSkill, @NonNull TextView gender,
      @NonNull FrameLayout job, @NonNull LinearLayout llAvatarTip, @NonNull FrameLayout nickname,
      @NonNull FrameLayout roomBackground, @NonNull SimpleDraweeView sdvRoomBackground,
      @NonNull RelativeLayout sign, @NonNull TextView signLabel, @NonNull FrameLayout skill,
      @NonNull TextView title, @NonNull TextView tvAudioIntroState,
      @NonNull TextView tvAvatarUnqualified, @NonNull TextView tvBirthday,
      @NonNull TextView tvCharacter, @NonNull TextView tvCity, @NonNull TextView tvDetailHeight,
      @NonNull TextView tvDetailWeight, @NonNull TextView tvGender, @NonNull TextView tvH5Click,
      @NonNull TextView tvJob, @NonNull TextView tvOutline, @NonNull TextView tvSign,
      @NonNull TextView tvSkill) {
    this.rootView = rootView;
    this.audioIntroArrow = audioIntroArrow;
    this.audioIntroLayout = audioIntroLayout;
    this.audioIntroView = audioIntroView;
    this.backBtn = backBtn;
    this.birthday = birthday;
    this.city = city;
    this.detailHeight = detailHeight;
    this.detailWeight = detailWeight;
    this.draggableSquareView = draggableSquareView;
    this.etNickname = etNickname;
    this.flTagCharacter = flTagCharacter;
    this.flTagOutline = flTagOutline;
    this.flTagSkill = flTagSkill;
    this.gender = gender;
    this.job = job;
    this.llAvatarTip = llAvatarTip;
    this.nickname = nickname;
    this.roomBackground = roomBackground;
    this.sdvRoomBackground = sdvRoomBackground;
    this.sign = sign;
    this.signLabel = signLabel;
    this.skill = skill;
    this.title = title;
    this.tvAudioIntroState = tvAudioIntroState;
    this.tvAvatarUnqualified = tvAvatarUnqualified;
    this.tvBirthday = tvBirthday;
    this.tvCharacter = tvCharacter;
    this.tvCity = tvCity;
    this.tvDetailHeight = tvDetailHeight;
    this.tvDetailWeight = tvDetailWeight;
    this.tvGender = tvGender;
    this.tvH5Click = tvH5Click;
    this.tvJob = tvJob;
    this.tvOutline = tvOutline;
    this.tvSign = tvSign;
    this.tvSkill = tvSkill;
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout, so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's own layout attributes get no params until it is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView instead of by the inflater, so parent only supplies
    // layout params here. A null parent with attachToParent true fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The lookup order is alphabetical by field name, so only the first absent id is reported:
    // with both tv_city and tv_job missing, the message names tv_city and tv_job is never checked.
    missingId: {
      id = R.id.audioIntroArrow;
      // findViewById searches the root and all its descendants, so a view nested inside another
      // container, such as the audio intro views, is still found from the root.
      ImageView audioIntroArrow = (ImageView) rootView.findViewById(id);
      if (audioIntroArrow == null) {
        break missingId;
      }

      id = R.id.audioIntroLayout;
      FrameLayout audioIntroLayout = (FrameLayout) rootView.findViewById(id);
      if (audioIntroLayout == null) {
        break missingId;
      }

      id = R.id.audioIntroView;
      // The cast throws ClassCastException, not the missing-view error, if the view with this id
      // is some other class.
      VoiceSignView audioIntroView = (VoiceSignView) rootView.findViewById(id);
      if (audioIntroView == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = (ImageView) rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.birthday;
      FrameLayout birthday = (FrameLayout) rootView.findViewById(id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.city;
      FrameLayout city = (FrameLayout) rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      // The id's underscores are dropped and the following letter raised to form the field name
      // detailHeight.
      id = R.id.detail_height;
      FrameLayout detailHeight = (FrameLayout) rootView.findViewById(id);
      if (detailHeight == null) {
        break missingId;
      }

      id = R.id.detail_weight;
      FrameLayout detailWeight = (FrameLayout) rootView.findViewById(id);
      if (detailWeight == null) {
        break missingId;
      }

      id = R.id.draggableSquareView;
      DraggableSquareView draggableSquareView = (DraggableSquareView) rootView.findViewById(id);
      if (draggableSquareView == null) {
        break missingId;
      }

      id = R.id.et_nickname;
      EditText etNickname = (EditText) rootView.findViewById(id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.flTagCharacter;
      FrameLayout flTagCharacter = (FrameLayout) rootView.findViewById(id);
      if (flTagCharacter == null) {
        break missingId;
      }

      id = R.id.flTagOutline;
      FrameLayout flTagOutline = (FrameLayout) rootView.findViewById(id);
      if (flTagOutline == null) {
        break missingId;
      }

      id = R.id.flTagSkill;
      FrameLayout flTagSkill = (FrameLayout) rootView.findViewById(id);
      if (flTagSkill == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = (TextView) rootView.findViewById(id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.job;
      FrameLayout job = (FrameLayout) rootView.findViewById(id);
      if (job == null) {
        break missingId;
      }

      id = R.id.llAvatarTip;
      LinearLayout llAvatarTip = (LinearLayout) rootView.findViewById(id);
      if (llAvatarTip == null) {
        break missingId;
      }

      id = R.id.nickname;
      FrameLayout nickname = (FrameLayout) rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.room_background;
      FrameLayout roomBackground = (FrameLayout) rootView.findViewById(id);
      if (roomBackground == null) {
        break missingId;
      }

      id = R.id.sdv_room_background;
      SimpleDraweeView sdvRoomBackground = (SimpleDraweeView) rootView.findViewById(id);
      if (sdvRoomBackground == null) {
        break missingId;
      }

      id = R.id.sign;
      RelativeLayout sign = (RelativeLayout) rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.sign_label;
      TextView signLabel = (TextView) rootView.findViewById(id);
      if (signLabel == null) {
        break missingId;
      }

      id = R.id.skill;
      FrameLayout skill = (FrameLayout) rootView.findViewById(id);
      if (skill == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvAudioIntroState;
      TextView tvAudioIntroState = (TextView) rootView.findViewById(id);
      if (tvAudioIntroState == null) {
        break missingId;
      }

      id = R.id.tvAvatarUnqualified;
      TextView tvAvatarUnqualified = (TextView) rootView.findViewById(id);
      if (tvAvatarUnqualified == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = (TextView) rootView.findViewById(id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvCharacter;
      TextView tvCharacter = (TextView) rootView.findViewById(id);
      if (tvCharacter == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = (TextView) rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_detail_height;
      TextView tvDetailHeight = (TextView) rootView.findViewById(id);
      if (tvDetailHeight == null) {
        break missingId;
      }

      id = R.id.tv_detail_weight;
      TextView tvDetailWeight = (TextView) rootView.findViewById(id);
      if (tvDetailWeight == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = (TextView) rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvH5Click;
      TextView tvH5Click = (TextView) rootView.findViewById(id);
      if (tvH5Click == null) {
        break missingId;
      }

      id = R.id.tv_job;
      TextView tvJob = (TextView) rootView.findViewById(id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tvOutline;
      TextView tvOutline = (TextView) rootView.findViewById(id);
      if (tvOutline == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = (TextView) rootView.findViewById(id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tvSkill;
      TextView tvSkill = (TextView) rootView.findViewById(id);
      if (tvSkill == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout; any other root
      // class fails here even though every child was found.
      return new ActivityEditProfileBinding((ConstraintLayout) rootView, audioIntroArrow,
          audioIntroLayout, audioIntroView, backBtn, birthday, city, detailHeight, detailWeight,
          draggableSquareView, etNickname, flTagCharacter, flTagOutline, flTagSkill, gender, job,
          llAvatarTip, nickname, roomBackground, sdvRoomBackground, sign, signLabel, skill, title,
          tvAudioIntroState, tvAvatarUnqualified, tvBirthday, tvCharacter, tvCity, tvDetailHeight,
          tvDetailWeight, tvGender, tvH5Click, tvJob, tvOutline, tvSign, tvSkill);
    }
    // The name is taken from the id of the last lookup, which is the one that returned null;
    // getResourceName gives the package, type and entry, as in <package>:id/tv_city.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
