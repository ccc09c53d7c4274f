/*
 * Binds the seven children of the item_today_fate layout, whose root is a CardView, including a
 * CheckBox and a GenderAgeView. Creation always passes through bind, which checks the children in
 * field order. It either returns a fully populated binding or throws a NullPointerException naming
 * the first missing ID, so the fields never hold null.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GenderAgeView;

public final class ItemTodayFateBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * CardView so callers need no cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView itemTodayFateChatted;

  /**
   * A direct reference to the CheckBox; the binding keeps no copy of its checked state, so reads
   * through it always reflect the view.
   */
  @NonNull
  public final CheckBox itemTodayFateCheck;

  @NonNull
  public final GenderAgeView itemTodayFateGender;

  @NonNull
  public final ImageView itemTodayFateImg;

  @NonNull
  public final ImageView itemTodayFateInfoImg;

  @NonNull
  public final TextView itemTodayFateNickname;

  @NonNull
  public final TextView itemTodayFateTips;

  private ItemTodayFateBinding(@NonNull CardView rootView,
      @NonNull ImageView itemTodayFateChatted, @NonNull CheckBox itemTodayFateCheck,
      @NonNull GenderAgeView itemTodayFateGender, @NonNull ImageView itemTodayFateImg,
      @NonNull ImageView itemTodayFateInfoImg, @NonNull TextView itemTodayFateNickname,
      @NonNull TextView itemTodayFateTips) {
    this.rootView = rootView;
    this.itemTodayFateChatted = itemTodayFateChatted;
    this.itemTodayFateCheck = itemTodayFateCheck;
    this.itemTodayFateGender = itemTodayFateGender;
    this.itemTodayFateImg = itemTodayFateImg;
    this.itemTodayFateInfoImg = itemTodayFateInfoImg;
    this.itemTodayFateNickname = itemTodayFateNickname;
    this.itemTodayFateTips = itemTodayFateTips;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayFateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayFateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true. The parent only supplies layout
    // params, and addView below does the attaching, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_today_fate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayFateBinding bind(@NonNull View rootView) {
    int id;
    // If, say, itemTodayFateImg is absent, the first three lookups succeed, id is left as
    // R.id.itemTodayFateImg, and the break skips the remaining three lookups.
    missingId: {
      id = R.id.itemTodayFateChatted;
      ImageView itemTodayFateChatted = rootView.findViewById(id);
      if (itemTodayFateChatted == null) {
        break missingId;
      }

      id = R.id.itemTodayFateCheck;
      CheckBox itemTodayFateCheck = rootView.findViewById(id);
      if (itemTodayFateCheck == null) {
        break missingId;
      }

      id = R.id.itemTodayFateGender;
      GenderAgeView itemTodayFateGender = rootView.findViewById(id);
      if (itemTodayFateGender == null) {
        break missingId;
      }

      id = R.id.itemTodayFateImg;
      ImageView itemTodayFateImg = rootView.findViewById(id);
      if (itemTodayFateImg == null) {
        break missingId;
      }

      id = R.id.itemTodayFateInfoImg;
      ImageView itemTodayFateInfoImg = rootView.findViewById(id);
      if (itemTodayFateInfoImg == null) {
        break missingId;
      }

      id = R.id.itemTodayFateNickname;
      TextView itemTodayFateNickname = rootView.findViewById(id);
      if (itemTodayFateNickname == null) {
        break missingId;
      }

      id = R.id.itemTodayFateTips;
      TextView itemTodayFateTips = rootView.findViewById(id);
      if (itemTodayFateTips == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView; any other root throws ClassCastException
      // instead of the missing-view error.
      return new ItemTodayFateBinding((CardView) rootView, itemTodayFateChatted, itemTodayFateCheck,
          itemTodayFateGender, itemTodayFateImg, itemTodayFateInfoImg, itemTodayFateNickname,
          itemTodayFateTips);
    }
    // The message is the fixed prefix followed by the resource name of id, for example ending in
    // id/itemTodayFateImg in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
