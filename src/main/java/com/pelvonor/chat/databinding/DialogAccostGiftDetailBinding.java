/*
 * Binds the dialog_accost_gift_detail layout, whose root is a LinearLayout, to six typed fields: a
 * close image, a Fresco SimpleDraweeView for the gift picture and four text views. inflate
 * produces the detached root and passes it to bind, which finds each view by id and only then
 * calls the private constructor. A binding therefore exists only when all six views were found.
 * The class fills in no data itself; callers write text and images into the fields.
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
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

/**
 * View binding for dialog_accost_gift_detail: the accost gift, its worth and who sent it.
 */
public final class DialogAccostGiftDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * The layout must declare this id on a Fresco drawee view. Any other view type under this id
   * makes the assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView giftImg;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView giftNumber;

  @NonNull
  public final TextView textSendOrReceive;

  @NonNull
  public final TextView tvCoinNum;

  private DialogAccostGiftDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull SimpleDraweeView giftImg, @NonNull TextView giftName, @NonNull TextView giftNumber, @NonNull TextView textSendOrReceive, @NonNull TextView tvCoinNum) {
    this.rootView = rootView;
    this.close = close;
    this.giftImg = giftImg;
    this.giftName = giftName;
    this.giftNumber = giftNumber;
    this.textSendOrReceive = textSendOrReceive;
    this.tvCoinNum = tvCoinNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccostGiftDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccostGiftDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached from the parent even when attachToParent is true, so inflate
    // returns the new root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_accost_gift_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccostGiftDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order. On the first missing view, id still holds that view's id for the
    // message below.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.gift_img;
      SimpleDraweeView giftImg = rootView.findViewById(id);
      if (giftImg == null) {
        break missingId;
      }

      id = R.id.gift_name;
      TextView giftName = rootView.findViewById(id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.gift_number;
      TextView giftNumber = rootView.findViewById(id);
      if (giftNumber == null) {
        break missingId;
      }

      id = R.id.text_send_or_receive;
      TextView textSendOrReceive = rootView.findViewById(id);
      if (textSendOrReceive == null) {
        break missingId;
      }

      id = R.id.tv_coin_num;
      TextView tvCoinNum = rootView.findViewById(id);
      if (tvCoinNum == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new DialogAccostGiftDetailBinding((LinearLayout) rootView, close, giftImg, giftName, giftNumber, textSendOrReceive, tvCoinNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
