/*
 * Holds typed references to the views of the voice-room cover and the static factories that create
 * it. Overloads without a component forward to deprecated twins using DataBindingUtil's default
 * component; these pass R.layout.index_live_list_item_type_voice_room to ViewDataBinding, which
 * inflates or looks up the tree and returns the concrete subclass as this type.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
/**
 * Data-binding base for index_live_list_item_type_voice_room, the voice-room cover of the live list: a room's cover,
 * three avatars of people in voice rooms and how many they are.
 */
public abstract class IndexLiveListItemTypeVoiceRoomBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatar;

  /**
   * The three chosenAvatar fields are separate views, so code filling them from a list of people
   * must itself handle fewer than three entries.
   */
  @NonNull
  public final SimpleDraweeView chosenAvatar1;

  @NonNull
  public final SimpleDraweeView chosenAvatar2;

  @NonNull
  public final SimpleDraweeView chosenAvatar3;

  @NonNull
  public final ImageView ivAnim;

  @NonNull
  public final TextView onlineCount;

  /**
   * Parameters follow the field order, not the layout's slot order: the subclass passes ivAnim
   * fifth although it sits in slot 2.
   */
  protected IndexLiveListItemTypeVoiceRoomBinding(Object _bindingComponent, View _root, int _localFieldCount, SimpleDraweeView avatar, SimpleDraweeView chosenAvatar1, SimpleDraweeView chosenAvatar2, SimpleDraweeView chosenAvatar3, ImageView ivAnim, TextView onlineCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.chosenAvatar1 = chosenAvatar1;
    this.chosenAvatar2 = chosenAvatar2;
    this.chosenAvatar3 = chosenAvatar3;
    this.ivAnim = ivAnim;
    this.onlineCount = onlineCount;
  }

  @NonNull
  public static IndexLiveListItemTypeVoiceRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params; the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IndexLiveListItemTypeVoiceRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IndexLiveListItemTypeVoiceRoomBinding>inflateInternal(inflater, R.layout.index_live_list_item_type_voice_room, root, attachToRoot, component);
  }

  @NonNull
  public static IndexLiveListItemTypeVoiceRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IndexLiveListItemTypeVoiceRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's XML layout params are dropped until it is added
    // somewhere.
    return ViewDataBinding.<IndexLiveListItemTypeVoiceRoomBinding>inflateInternal(inflater, R.layout.index_live_list_item_type_voice_room, null, false, component);
  }

  public static IndexLiveListItemTypeVoiceRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IndexLiveListItemTypeVoiceRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding of an inflated view by this layout id and casts it to this type.
    return (IndexLiveListItemTypeVoiceRoomBinding)bind(component, view, R.layout.index_live_list_item_type_voice_room);
  }
}
