/*
 * Holds the four views of the voice-room entry card and creates them without data-binding
 * machinery. inflate inflates the layout detached, attaches it to parent if asked, and hands the
 * root to bind; bind looks up each view by id in a fixed order and either returns a binding or
 * throws NullPointerException naming the first id it could not find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
/**
 * View binding of index_live_list_item_type_voice_room_number, the live list's card that leads to the voice rooms.
 */
public final class IndexLiveListItemTypeVoiceRoomNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView sdvAvatar1;

  @NonNull
  public final SimpleDraweeView sdvAvatar2;

  @NonNull
  public final SimpleDraweeView sdvAvatar3;

  @NonNull
  public final TextView tvPersonNum;

  private IndexLiveListItemTypeVoiceRoomNumberBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView sdvAvatar1, @NonNull SimpleDraweeView sdvAvatar2, @NonNull SimpleDraweeView sdvAvatar3, @NonNull TextView tvPersonNum) {
    this.rootView = rootView;
    this.sdvAvatar1 = sdvAvatar1;
    this.sdvAvatar2 = sdvAvatar2;
    this.sdvAvatar3 = sdvAvatar3;
    this.tvPersonNum = tvPersonNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexLiveListItemTypeVoiceRoomNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexLiveListItemTypeVoiceRoomNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and calling addView separately keeps root the row itself; inflating
    // attached would return parent instead.
    View root = inflater.inflate(R.layout.index_live_list_item_type_voice_room_number, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexLiveListItemTypeVoiceRoomNumberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before each lookup so the exception after the block names the view that failed;
      // a layout lacking tvPersonNum exits at the fourth check with id = R.id.tvPersonNum.
      id = R.id.sdvAvatar1;
      SimpleDraweeView sdvAvatar1 = rootView.findViewById(id);
      if (sdvAvatar1 == null) {
        break missingId;
      }

      id = R.id.sdvAvatar2;
      SimpleDraweeView sdvAvatar2 = rootView.findViewById(id);
      if (sdvAvatar2 == null) {
        break missingId;
      }

      id = R.id.sdvAvatar3;
      SimpleDraweeView sdvAvatar3 = rootView.findViewById(id);
      if (sdvAvatar3 == null) {
        break missingId;
      }

      id = R.id.tvPersonNum;
      TextView tvPersonNum = rootView.findViewById(id);
      if (tvPersonNum == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new IndexLiveListItemTypeVoiceRoomNumberBinding((ConstraintLayout) rootView, sdvAvatar1, sdvAvatar2, sdvAvatar3, tvPersonNum);
    }
    // getResourceName gives the id's full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
