/*
 * Holds the single list view of the new-anchors row and the static ways to create it. Overloads
 * without a component forward to deprecated twins with DataBindingUtil's default component, which
 * pass R.layout.index_live_list_item_type_recycler to ViewDataBinding for inflating or binding and
 * return the concrete subclass as this type.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
/**
 * Data-binding base for index_live_list_item_type_recycler, the live list's row of new anchors (a horizontal list).
 */
public abstract class IndexLiveListItemTypeRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The subclass passes the RecyclerView it mapped from the layout; the field is final, so one
   * binding always refers to the same list.
   */
  protected IndexLiveListItemTypeRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static IndexLiveListItemTypeRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller adds the row
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IndexLiveListItemTypeRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IndexLiveListItemTypeRecyclerBinding>inflateInternal(inflater, R.layout.index_live_list_item_type_recycler, root, attachToRoot, component);
  }

  @NonNull
  public static IndexLiveListItemTypeRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IndexLiveListItemTypeRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's XML layout params are dropped until the row is added to a
    // parent.
    return ViewDataBinding.<IndexLiveListItemTypeRecyclerBinding>inflateInternal(inflater, R.layout.index_live_list_item_type_recycler, null, false, component);
  }

  public static IndexLiveListItemTypeRecyclerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IndexLiveListItemTypeRecyclerBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding of view by this layout id and casts it to this type.
    return (IndexLiveListItemTypeRecyclerBinding)bind(component, view, R.layout.index_live_list_item_type_recycler);
  }
}
