/*
 * Gives a favourites row typed fields for its sixteen child views under a ConstraintLayout root:
 * avatar, text details, three photo slots, online indicator group and follow control. inflate
 * creates the row from item_index_near_by and delegates to bind. bind resolves the ids one by one
 * in alphabetical field order and either returns a complete binding or throws on the first id it
 * cannot find. The binding keeps no state beyond these references.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GenderAgeView;
/**
 * View binding of item_index_near_by, a row of the favourites list: the user, their details, photos, online or room
 * state and the follow button.
 */
public final class ItemIndexNearByBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView constellation;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final SimpleDraweeView dynamicPic1;

  @NonNull
  public final SimpleDraweeView dynamicPic2;

  @NonNull
  public final SimpleDraweeView dynamicPic3;

  @NonNull
  public final ImageView fav;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final TextView job;

  @NonNull
  public final LinearLayout llFav;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView online;

  @NonNull
  public final ConstraintLayout onlineLayout;

  @NonNull
  public final SimpleDraweeView sdvOnlineIcon;

  private ItemIndexNearByBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView avatar, @NonNull TextView city, @NonNull TextView constellation, @NonNull ImageView dot, @NonNull SimpleDraweeView dynamicPic1, @NonNull SimpleDraweeView dynamicPic2, @NonNull SimpleDraweeView dynamicPic3, @NonNull ImageView fav, @NonNull GenderAgeView genderAgeView, @NonNull TextView job, @NonNull LinearLayout llFav, @NonNull TextView location, @NonNull TextView nickname, @NonNull TextView online, @NonNull ConstraintLayout onlineLayout, @NonNull SimpleDraweeView sdvOnlineIcon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.city = city;
    this.constellation = constellation;
    this.dot = dot;
    this.dynamicPic1 = dynamicPic1;
    this.dynamicPic2 = dynamicPic2;
    this.dynamicPic3 = dynamicPic3;
    this.fav = fav;
    this.genderAgeView = genderAgeView;
    this.job = job;
    this.llFav = llFav;
    this.location = location;
    this.nickname = nickname;
    this.online = online;
    this.onlineLayout = onlineLayout;
    this.sdvOnlineIcon = sdvOnlineIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexNearByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexNearByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only provides layout params. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_index_near_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexNearByBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A single id variable serves every error report: each step records its id first, so breaking
    // out names exactly the view that failed. Lookups stop at the first failure, so later ids are
    // not checked.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      id = R.id.constellation;
      TextView constellation = rootView.findViewById(id);
      if (constellation == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.dynamicPic1;
      // All three photo slots are required; a layout with fewer than three dynamicPic views cannot
      // be bound.
      SimpleDraweeView dynamicPic1 = rootView.findViewById(id);
      if (dynamicPic1 == null) {
        break missingId;
      }

      id = R.id.dynamicPic2;
      SimpleDraweeView dynamicPic2 = rootView.findViewById(id);
      if (dynamicPic2 == null) {
        break missingId;
      }

      id = R.id.dynamicPic3;
      SimpleDraweeView dynamicPic3 = rootView.findViewById(id);
      if (dynamicPic3 == null) {
        break missingId;
      }

      id = R.id.fav;
      ImageView fav = rootView.findViewById(id);
      if (fav == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      // findViewById returns whatever view carries the id, and the assignment casts it. A
      // different view type at this id throws ClassCastException instead of the missing-view
      // error.
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.job;
      TextView job = rootView.findViewById(id);
      if (job == null) {
        break missingId;
      }

      id = R.id.llFav;
      // llFav is a LinearLayout separate from the fav ImageView, and both ids must be present.
      LinearLayout llFav = rootView.findViewById(id);
      if (llFav == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.online;
      TextView online = rootView.findViewById(id);
      if (online == null) {
        break missingId;
      }

      id = R.id.onlineLayout;
      // onlineLayout is a nested ConstraintLayout, distinct from the root ConstraintLayout passed
      // to the constructor.
      ConstraintLayout onlineLayout = rootView.findViewById(id);
      if (onlineLayout == null) {
        break missingId;
      }

      // The resource id keeps its underscore form while the field uses camel case, so renaming the
      // view in the layout means changing R.id.sdv_online_icon here.
      id = R.id.sdv_online_icon;
      SimpleDraweeView sdvOnlineIcon = rootView.findViewById(id);
      if (sdvOnlineIcon == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new ItemIndexNearByBinding((ConstraintLayout) rootView, avatar, city, constellation, dot, dynamicPic1, dynamicPic2, dynamicPic3, fav, genderAgeView, job, llFav, location, nickname, online, onlineLayout, sdvOnlineIcon);
    }
    // Reached only after a break; the message names the failing id in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
