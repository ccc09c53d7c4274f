/*
 * Gives typed access to the avatar and two text views of the item_room_mic_order_list layout,
 * whose root is a RelativeLayout. Both inflate overloads end in bind, which finds each child by ID
 * and builds the binding only when all three exist; otherwise it throws a NullPointerException
 * naming the missing one.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ItemRoomMicOrderListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView SimpleDraweeViewAvatar;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewOpera;

  private ItemRoomMicOrderListBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView SimpleDraweeViewAvatar, @NonNull TextView textViewName,
      @NonNull TextView textViewOpera) {
    this.rootView = rootView;
    this.SimpleDraweeViewAvatar = SimpleDraweeViewAvatar;
    this.textViewName = textViewName;
    this.textViewOpera = textViewOpera;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomMicOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomMicOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params. Attaching
    // happens below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_room_mic_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomMicOrderListBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the ID of the first view not
    // found.
    missingId: {
      id = R.id.SimpleDraweeView_avatar;
      SimpleDraweeView SimpleDraweeViewAvatar = rootView.findViewById(id);
      if (SimpleDraweeViewAvatar == null) {
        break missingId;
      }

      id = R.id.textView_name;
      TextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textView_opera;
      TextView textViewOpera = rootView.findViewById(id);
      if (textViewOpera == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ItemRoomMicOrderListBinding((RelativeLayout) rootView, SimpleDraweeViewAvatar,
          textViewName, textViewOpera);
    }
    // getResourceName gives the package:type/entry form, so a missing name view yields a message
    // ending in id/textView_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
