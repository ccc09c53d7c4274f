/*
 * Holds the eight views of a contact row and creates them by plain view lookup. inflate inflates
 * the layout detached, adds it to parent only when asked, then calls bind, which finds each view
 * by id in alphabetical order of the ids and returns the binding or throws NullPointerException
 * naming the first missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GenderAgeView;

/**
 * Binding for R.layout.item_contact_list: a row of a contacts list.
 */
public final class ItemContactListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * dot is a plain View, so callers can change its visibility or background without a cast.
   */
  @NonNull
  public final View dot;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView sign;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LinearLayout statusLayout;

  /**
   * The parameters and bind's lookups share one order; adding a view means adding it to the
   * fields, this constructor and bind together.
   */
  private ItemContactListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar, @NonNull View dot, @NonNull GenderAgeView genderAgeView, @NonNull TextView nickname, @NonNull TextView sign, @NonNull TextView status, @NonNull ImageView statusIcon, @NonNull LinearLayout statusLayout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.dot = dot;
    this.genderAgeView = genderAgeView;
    this.nickname = nickname;
    this.sign = sign;
    this.status = status;
    this.statusIcon = statusIcon;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so root stays the row; adding to parent happens below.
    View root = inflater.inflate(R.layout.item_contact_list, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactListBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a failed check it names the missing view.
    int id;
    missingId: {
      // findViewById searches rootView and its descendants; if a view has this id but another
      // type, the assignment throws ClassCastException instead of reaching the missing-id path.
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.dot;
      View dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      LinearLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemContactListBinding((ConstraintLayout) rootView, avatar, dot, genderAgeView, nickname, sign, status, statusIcon, statusLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
