/*
 * Holds typed references to the views of one live-room row and offers static factories that create
 * the binding for that row. Each inflate or bind overload without a component forwards to a
 * deprecated twin with DataBindingUtil's default component. The twins pass
 * R.layout.index_live_list_item_type_default to ViewDataBinding, which inflates the layout or
 * looks up the existing tree and returns the concrete subclass as this type.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pelvonor.chat.R;
/**
 * Data-binding base for index_live_list_item_type_default, one live room of the live list: its cover with the preview
 * player over it, the PK, hot, chosen and city flags, the host's nickname and the heat.
 */
public abstract class IndexLiveListItemTypeDefaultBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView animationView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView hotFlag;

  @NonNull
  public final ImageView ivPkLevelFlag;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView onlineCount;

  /**
   * Typed as a plain View, so callers can change its visibility or background but need a cast for
   * anything more specific.
   */
  @NonNull
  public final View pkFlag;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvCityFlag;

  @NonNull
  public final FrameLayout videoContainer;

  /**
   * Stores the views the subclass found in the inflated tree; the fields are final, so each
   * binding keeps the same views for its whole life.
   */
  protected IndexLiveListItemTypeDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount, SimpleDraweeView animationView, SimpleDraweeView avatar, ImageView hotFlag, ImageView ivPkLevelFlag, ImageView ivTag, TextView nickname, TextView onlineCount, View pkFlag, PlayerView playerView, TextView tvCityFlag, FrameLayout videoContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.avatar = avatar;
    this.hotFlag = hotFlag;
    this.ivPkLevelFlag = ivPkLevelFlag;
    this.ivTag = ivTag;
    this.nickname = nickname;
    this.onlineCount = onlineCount;
    this.pkFlag = pkFlag;
    this.playerView = playerView;
    this.tvCityFlag = tvCityFlag;
    this.videoContainer = videoContainer;
  }

  @NonNull
  public static IndexLiveListItemTypeDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller adds the row later,
    // which is what a RecyclerView adapter's onCreateViewHolder needs.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IndexLiveListItemTypeDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument fixes the return type; inflation and the mapping of views happen
    // inside inflateInternal.
    return ViewDataBinding.<IndexLiveListItemTypeDefaultBinding>inflateInternal(inflater, R.layout.index_live_list_item_type_default, root, attachToRoot, component);
  }

  @NonNull
  public static IndexLiveListItemTypeDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IndexLiveListItemTypeDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent, so the root's layout params from the XML are dropped until the
    // row is added somewhere.
    return ViewDataBinding.<IndexLiveListItemTypeDefaultBinding>inflateInternal(inflater, R.layout.index_live_list_item_type_default, null, false, component);
  }

  public static IndexLiveListItemTypeDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IndexLiveListItemTypeDefaultBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout, cast to this type.
    return (IndexLiveListItemTypeDefaultBinding)bind(component, view, R.layout.index_live_list_item_type_default);
  }
}
