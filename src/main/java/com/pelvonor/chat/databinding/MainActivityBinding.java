/*
 * Declares the data-binding type for main_activity, whose only exposed view is a ViewStubProxy.
 * All static inflate and bind overloads route to ViewDataBinding, which builds the concrete
 * subclass for this layout. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), and those that take a component are deprecated.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.pelvonor.chat.R;

/**
 * Data-binding base for main_activity: a root that holds only the stub of the main screen
 * (main_layout), inflated when the main activity is ready for it.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final ViewStubProxy viewStub;

  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy viewStub) {
    // The superclass keeps the binding component, root and local field count, and the proxy is
    // stored after that call.
    super(_bindingComponent, _root, _localFieldCount);
    this.viewStub = viewStub;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.main_activity and binds the result. attachToRoot is
    // forwarded, so with true the view is added to root.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, null, false, component);
  }

  public static MainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind of ViewDataBinding binds the view as main_activity and returns a general
    // binding, hence the cast.
    return (MainActivityBinding)bind(component, view, R.layout.main_activity);
  }
}
