/*
 * Binds a merge layout whose count text and user list are inflated directly into the parent passed
 * to inflate. That parent becomes the binding's root. bind requires both lookAtMeCountView and
 * userList somewhere under it and throws a NullPointerException naming the first one missing.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelvonor.chat.refactor.R;

/**
 * Binding for layout_avchat_look_at_me (merge): how many users look at you during speed dating, and who.
 */
public final class LayoutAvchatLookAtMeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView lookAtMeCountView;

  @NonNull
  public final RecyclerView userList;

  private LayoutAvchatLookAtMeBinding(@NonNull View rootView, @NonNull TextView lookAtMeCountView, @NonNull RecyclerView userList) {
    this.rootView = rootView;
    this.lookAtMeCountView = lookAtMeCountView;
    this.userList = userList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The merge layout is inflated into parent, which is then bound (getRoot is parent). */
  @NonNull
  public static LayoutAvchatLookAtMeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, inflate attaches the merged children to parent, which a
    // merge layout requires. It returns parent, so its result is ignored and bind is given parent
    // directly.
    inflater.inflate(R.layout.layout_avchat_look_at_me, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAvchatLookAtMeBinding bind(@NonNull View rootView) {
    // findViewById searches the whole tree under rootView. If parent already holds another view
    // with one of these ids, that view may be the one bound.
    int id;
    missingId: {
      id = R.id.lookAtMeCountView;
      TextView lookAtMeCountView = rootView.findViewById(id);
      if (lookAtMeCountView == null) {
        break missingId;
      }

      id = R.id.userList;
      RecyclerView userList = rootView.findViewById(id);
      if (userList == null) {
        break missingId;
      }

      return new LayoutAvchatLookAtMeBinding((View) rootView, lookAtMeCountView, userList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
