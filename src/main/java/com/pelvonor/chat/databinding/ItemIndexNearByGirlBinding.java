/*
 * Base binding for the girl variant of the nearby-list item: it holds final references to its
 * eleven views plus the bindable NearBean. Compared with the boy layout it adds myTag and lacks
 * job, constellation, location, fav, llFav, onlineLayout and sdvOnlineIcon. Inflate and bind
 * overloads route to ViewDataBinding's inflateInternal or bind with
 * R.layout.item_index_near_by_girl, using the default component when none is given. Storing the
 * bean and scheduling a rebind is left to the subclass's setNearBeanModel.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GenderAgeView;
import com.pelvonor.chat.modules.index.model.NearListModel;

public abstract class ItemIndexNearByGirlBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final CheckBox cbMassMessage;

  @NonNull
  public final TextView city;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final SimpleDraweeView dynamicPic1;

  @NonNull
  public final SimpleDraweeView dynamicPic2;

  @NonNull
  public final SimpleDraweeView dynamicPic3;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final TextView myTag;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView online;

  @Bindable
  protected NearListModel.NearBean mNearBeanModel;

  protected ItemIndexNearByGirlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatar, CheckBox cbMassMessage, TextView city, ImageView dot,
      SimpleDraweeView dynamicPic1, SimpleDraweeView dynamicPic2, SimpleDraweeView dynamicPic3,
      GenderAgeView genderAgeView, TextView myTag, TextView nickname, TextView online) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.cbMassMessage = cbMassMessage;
    this.city = city;
    this.dot = dot;
    this.dynamicPic1 = dynamicPic1;
    this.dynamicPic2 = dynamicPic2;
    this.dynamicPic3 = dynamicPic3;
    this.genderAgeView = genderAgeView;
    this.myTag = myTag;
    this.nickname = nickname;
    this.online = online;
  }

  public abstract void setNearBeanModel(@Nullable NearListModel.NearBean NearBeanModel);

  /**
   * Returns mNearBeanModel, which stays null until a subclass stores a bean there.
   */
  @Nullable
  public NearListModel.NearBean getNearBeanModel() {
    return mNearBeanModel;
  }

  @NonNull
  public static ItemIndexNearByGirlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIndexNearByGirlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A caller-supplied component may be null and is passed through as is.
    return ViewDataBinding.<ItemIndexNearByGirlBinding>inflateInternal(inflater, R.layout.item_index_near_by_girl, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIndexNearByGirlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIndexNearByGirlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching; the caller must add the root view itself.
    return ViewDataBinding.<ItemIndexNearByGirlBinding>inflateInternal(inflater, R.layout.item_index_near_by_girl, null, false, component);
  }

  public static ItemIndexNearByGirlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIndexNearByGirlBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_index_near_by_girl.
    return (ItemIndexNearByGirlBinding)bind(component, view, R.layout.item_index_near_by_girl);
  }
}
