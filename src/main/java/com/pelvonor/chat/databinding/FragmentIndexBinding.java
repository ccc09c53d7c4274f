/*
 * Declares the data-binding type for fragment_index, with typed fields for the search button, tab
 * layout, top bar, top layout, pager and pager indicator. The class is abstract. Every inflate and
 * bind path goes through ViewDataBinding, which creates the concrete binding for
 * R.layout.fragment_index, so the layout must be a data-binding layout. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(), while the deprecated ones take the
 * component explicitly.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BugFixedViewPager;
import com.pelvonor.chat.customview.XiaMiTabLayout;
/**
 * Data-binding base for fragment_index, the home page: its top bar (tabs, indicator, search and skin buttons) over the pager of home tabs.
 */
public abstract class FragmentIndexBinding extends ViewDataBinding {
  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final XiaMiTabLayout tabLayout;

  @NonNull
  public final LinearLayout topBarLinearLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final BugFixedViewPager viewPager;

  @NonNull
  public final View viewPagerIndicator;

  /**
   * Subclasses supply the root and the views they have already found. The first three arguments go
   * unchanged to ViewDataBinding.
   */
  protected FragmentIndexBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView searchButton, XiaMiTabLayout tabLayout, LinearLayout topBarLinearLayout, ConstraintLayout topLayout, BugFixedViewPager viewPager, View viewPagerIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchButton = searchButton;
    this.tabLayout = tabLayout;
    this.topBarLinearLayout = topBarLinearLayout;
    this.topLayout = topLayout;
    this.viewPager = viewPager;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the plain inflate-then-addView path, attachToRoot goes to the inflater itself, and
    // the binding is built from the inflated layout.
    return ViewDataBinding.<FragmentIndexBinding>inflateInternal(inflater, R.layout.fragment_index, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentIndexBinding>inflateInternal(inflater, R.layout.fragment_index, null, false, component);
  }

  public static FragmentIndexBinding bind(@NonNull View view) {
    // This uses the default component, as the inflate overloads without one do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIndexBinding bind(@NonNull View view, @Nullable Object component) {
    // bind(component, view, layoutId) builds the binding from a view already inflated from
    // fragment_index. The cast narrows the returned ViewDataBinding to this type.
    return (FragmentIndexBinding)bind(component, view, R.layout.fragment_index);
  }
}
