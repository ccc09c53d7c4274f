/*
 * Abstract data-binding type for the near_by2 card: it holds six view references and the bound
 * NearBean. Its static inflate and bind methods return a concrete instance through the
 * data-binding library. Callers set the model with setNearBeanModel; ItemIndexNearBy2BindingImpl
 * implements it by storing the bean, marking the binding dirty and requesting a rebind.
 * getNearBeanModel only reads the protected field that the implementation writes.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.index.model.NearListModel.NearBean;
/**
 * Data-binding base for item_index_near_by2, a card of the nearby grid: the user's square picture with the name and
 * distance bound from nearBeanModel, the online or room state, and the video-chat button with its price.
 */
public abstract class ItemIndexNearBy2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView avChatBgImg;

  @NonNull
  public final TextView avChatPrice;

  @NonNull
  public final TextView avChatText;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView roomState;

  @NonNull
  public final TextView status;

  @Bindable
  protected NearBean mNearBeanModel;

  protected ItemIndexNearBy2Binding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avChatBgImg, TextView avChatPrice, TextView avChatText, SimpleDraweeView avatar, TextView roomState, TextView status) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avChatBgImg = avChatBgImg;
    this.avChatPrice = avChatPrice;
    this.avChatText = avChatText;
    this.avatar = avatar;
    this.roomState = roomState;
    this.status = status;
  }

  public abstract void setNearBeanModel(@Nullable NearBean nearBeanModel);

  @Nullable
  public NearBean getNearBeanModel() {
    return mNearBeanModel;
  }

  @NonNull
  public static ItemIndexNearBy2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil's default component, so every
    // inflate path ends in inflateInternal with the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIndexNearBy2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_index_near_by2 and creates the binding registered for
    // that layout; the result is typed as this class.
    return ViewDataBinding.<ItemIndexNearBy2Binding>inflateInternal(inflater, R.layout.item_index_near_by2, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIndexNearBy2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIndexNearBy2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemIndexNearBy2Binding>inflateInternal(inflater, R.layout.item_index_near_by2, null, false, component);
  }

  /**
   * Same default-component fallback as inflate, used when the view was inflated elsewhere.
   */
  public static ItemIndexNearBy2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIndexNearBy2Binding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind creates the binding for an existing view under this layout id;
    // the result is cast to this type.
    return (ItemIndexNearBy2Binding)bind(component, view, R.layout.item_index_near_by2);
  }
}
