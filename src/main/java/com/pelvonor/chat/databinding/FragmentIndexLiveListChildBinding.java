/*
 * Base type of the data binding for one page of the live tab. It keeps the two located views in
 * public final fields and holds two bindable values, an adapter and an IndexLiveViewModel, whose
 * setters a subclass implements. Every static factory ends in ViewDataBinding.inflateInternal or
 * bind with R.layout.fragment_index_live_list_child. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() in its place.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.modules.index.IndexLiveListChildFragment3;
import com.pelvonor.chat.modules.index.viewmodel.IndexLiveViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Data-binding base for fragment_index_live_list_child, one page of the live tab: a refresh layout
 * around the rooms' grid, bound to the page's adapter and to the view model's list of rooms.
 */
public abstract class FragmentIndexLiveListChildBinding extends ViewDataBinding {
  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @Bindable
  protected IndexLiveListChildFragment3.LiveAdapter mAdapter;

  @Bindable
  protected IndexLiveViewModel mViewModel;

  /**
   * The views arrive already located by the subclass and are stored as given. _localFieldCount
   * goes straight to ViewDataBinding.
   */
  protected FragmentIndexLiveListChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadMoreRecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  /**
   * Abstract: the subclass decides how a new adapter is stored and rebound.
   */
  public abstract void setAdapter(@Nullable IndexLiveListChildFragment3.LiveAdapter adapter);

  @Nullable
  public IndexLiveListChildFragment3.LiveAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setViewModel(@Nullable IndexLiveViewModel viewModel);

  @Nullable
  public IndexLiveViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentIndexLiveListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the component-taking overload it calls is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIndexLiveListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding for the new view.
    return ViewDataBinding.<FragmentIndexLiveListChildBinding>inflateInternal(inflater, R.layout.fragment_index_live_list_child, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIndexLiveListChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIndexLiveListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and no attach, so the new root gets no
    // layout params from a parent.
    return ViewDataBinding.<FragmentIndexLiveListChildBinding>inflateInternal(inflater, R.layout.fragment_index_live_list_child, null, false, component);
  }

  public static FragmentIndexLiveListChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIndexLiveListChildBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if view was inflated from a layout whose binding is of
    // another type.
    return (FragmentIndexLiveListChildBinding)bind(component, view, R.layout.fragment_index_live_list_child);
  }
}
