/*
 * Base binding for the nearby-list item layout: it holds final references to the views of that
 * layout and the bindable NearBean that drives them. All static inflate and bind overloads funnel
 * into ViewDataBinding's inflateInternal or bind with R.layout.item_index_near_by_boy. When the
 * caller gives no component, they pass the default binding component. The result is cast to this
 * abstract type, so the object returned is a subclass that implements setNearBeanModel.
 * getNearBeanModel returns whatever a subclass last stored in mNearBeanModel, which is null until
 * one is set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GenderAgeView;
import com.pelvonor.chat.modules.index.model.NearListModel;

public abstract class ItemIndexNearByBoyBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final CheckBox cbMassMessage;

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

  @Bindable
  protected NearListModel.NearBean mNearBeanModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; each view argument is
   * stored unchanged in the matching public final field.
   */
  protected ItemIndexNearByBoyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatar, CheckBox cbMassMessage, TextView city, TextView constellation,
      ImageView dot, SimpleDraweeView dynamicPic1, SimpleDraweeView dynamicPic2,
      SimpleDraweeView dynamicPic3, ImageView fav, GenderAgeView genderAgeView, TextView job,
      LinearLayout llFav, TextView location, TextView nickname, TextView online,
      ConstraintLayout onlineLayout, SimpleDraweeView sdvOnlineIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.cbMassMessage = cbMassMessage;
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

  public abstract void setNearBeanModel(@Nullable NearListModel.NearBean NearBeanModel);

  @Nullable
  public NearListModel.NearBean getNearBeanModel() {
    return mNearBeanModel;
  }

  @NonNull
  public static ItemIndexNearByBoyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument lets a caller supply its own DataBindingComponent for binding adapters;
   * null is passed straight through to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static ItemIndexNearByBoyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIndexNearByBoyBinding>inflateInternal(inflater, R.layout.item_index_near_by_boy, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIndexNearByBoyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIndexNearByBoyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ItemIndexNearByBoyBinding>inflateInternal(inflater, R.layout.item_index_near_by_boy, null, false, component);
  }

  public static ItemIndexNearByBoyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIndexNearByBoyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_index_near_by_boy.
    return (ItemIndexNearByBoyBinding)bind(component, view, R.layout.item_index_near_by_boy);
  }
}
