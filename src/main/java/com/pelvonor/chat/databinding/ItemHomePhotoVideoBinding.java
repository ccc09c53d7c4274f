/*
 * Holds a photo or video cell's FrameLayout root and its single ImageView, thumbView. inflate
 * builds the cell from item_home_photo_video and hands it to bind. bind finds thumbView by id and
 * throws a NullPointerException naming that id if the view is absent.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelvonor.chat.R;

/**
 * Binding for R.layout.item_home_photo_video: a photo or video of a home page's grid.
 */
public final class ItemHomePhotoVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView thumbView;

  private ItemHomePhotoVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView thumbView) {
    this.rootView = rootView;
    this.thumbView = thumbView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomePhotoVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomePhotoVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Adding to it happens below, and that step needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_home_photo_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomePhotoVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so the error path below can report it.
    missingId: {
      id = R.id.thumbView;
      ImageView thumbView = rootView.findViewById(id);
      if (thumbView == null) {
        break missingId;
      }

      // rootView must itself be a FrameLayout, since the cast is unchecked.
      return new ItemHomePhotoVideoBinding((FrameLayout) rootView, thumbView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
