/*
 * Declares the typed view fields and the bindable BannerListBean for the
 * index_live_list_item_type_banner layout on top of androidx data binding. Instances come from
 * ViewDataBinding's inflateInternal or bind, called with this layout's ID. The overloads without a
 * component argument supply DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * overloads that take one. The class is abstract and leaves setBean to a concrete subclass, while
 * getBean reads the protected mBean field.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.BannerListBean;

public abstract class IndexLiveListItemTypeBannerBinding extends ViewDataBinding {
  @NonNull
  public final ConvenientBanner bannerLeftBottom;

  @NonNull
  public final ConvenientBanner bannerLeftTop;

  @NonNull
  public final ConvenientBanner bannerRightBottom;

  @NonNull
  public final ConvenientBanner bannerRightTop;

  @NonNull
  public final CardView cardLeftBottom;

  @NonNull
  public final CardView cardLeftTop;

  @NonNull
  public final CardView cardRightBottom;

  @NonNull
  public final CardView cardRightTop;

  @Bindable
  protected BannerListBean mBean;

  /**
   * Hands the component, root and local field count to ViewDataBinding unchanged and stores the
   * view references; this constructor does not check them for null.
   */
  protected IndexLiveListItemTypeBannerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConvenientBanner bannerLeftBottom, ConvenientBanner bannerLeftTop,
      ConvenientBanner bannerRightBottom, ConvenientBanner bannerRightTop, CardView cardLeftBottom,
      CardView cardLeftTop, CardView cardRightBottom, CardView cardRightTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerLeftBottom = bannerLeftBottom;
    this.bannerLeftTop = bannerLeftTop;
    this.bannerRightBottom = bannerRightBottom;
    this.bannerRightTop = bannerRightTop;
    this.cardLeftBottom = cardLeftBottom;
    this.cardLeftTop = cardLeftTop;
    this.cardRightBottom = cardRightBottom;
    this.cardRightTop = cardRightTop;
  }

  public abstract void setBean(@Nullable BannerListBean bean);

  @Nullable
  public BannerListBean getBean() {
    return mBean;
  }

  @NonNull
  public static IndexLiveListItemTypeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IndexLiveListItemTypeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates through data binding using this layout's ID, the given parent and
    // attach flag, and the supplied component.
    return ViewDataBinding.<IndexLiveListItemTypeBannerBinding>inflateInternal(inflater, R.layout.index_live_list_item_type_banner, parent, attachToParent, component);
  }

  @NonNull
  public static IndexLiveListItemTypeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IndexLiveListItemTypeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned binding's root is left detached.
    return ViewDataBinding.<IndexLiveListItemTypeBannerBinding>inflateInternal(inflater, R.layout.index_live_list_item_type_banner, null, false, component);
  }

  @NonNull
  public static IndexLiveListItemTypeBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IndexLiveListItemTypeBannerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type, so the view should come from this
    // layout.
    return (IndexLiveListItemTypeBannerBinding)bind(component, view, R.layout.index_live_list_item_type_banner);
  }
}
