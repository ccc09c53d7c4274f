/*
 * Wraps the dialog_five_heart_notify layout in typed references to its title image and five text
 * views, so callers avoid repeated findViewById calls. Both inflate overloads pass the inflated
 * root into bind, which looks each view up by id under that root. bind only builds the object once
 * all six views are found and otherwise throws, so every public field is non-null on any instance.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogFiveHeartNotifyBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot; bind casts the
   * view it receives to RelativeLayout, so a root of any other class fails there with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewTitle;

  @NonNull
  public final TextView textViewOk;

  @NonNull
  public final TextView textViewPriceMsg;

  @NonNull
  public final TextView textViewPriceVideoChat;

  @NonNull
  public final TextView textViewPriceVoiceChat;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private DialogFiveHeartNotifyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewTitle, @NonNull TextView textViewOk,
      @NonNull TextView textViewPriceMsg, @NonNull TextView textViewPriceVideoChat,
      @NonNull TextView textViewPriceVoiceChat, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewTitle = imageViewTitle;
    this.textViewOk = textViewOk;
    this.textViewPriceMsg = textViewPriceMsg;
    this.textViewPriceVideoChat = textViewPriceVideoChat;
    this.textViewPriceVoiceChat = textViewPriceVoiceChat;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout attributes on the root element are not turned into
   * LayoutParams and the view stays detached.
   */
  @NonNull
  public static DialogFiveHeartNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets matching LayoutParams; attaching is done
   * separately with addView, and attachToParent true with a null parent throws
   * NullPointerException at that call.
   */
  @NonNull
  public static DialogFiveHeartNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_five_heart_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first miss: if both textView_ok and textView_title
   * are absent, the error names textView_ok.
   */
  @NonNull
  public static DialogFiveHeartNotifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.imageView_title;
      ImageView imageViewTitle = (ImageView) rootView.findViewById(id);
      if (imageViewTitle == null) {
        break missingId;
      }

      id = R.id.textView_ok;
      TextView textViewOk = (TextView) rootView.findViewById(id);
      if (textViewOk == null) {
        break missingId;
      }

      id = R.id.textView_price_msg;
      TextView textViewPriceMsg = (TextView) rootView.findViewById(id);
      if (textViewPriceMsg == null) {
        break missingId;
      }

      id = R.id.textView_price_video_chat;
      TextView textViewPriceVideoChat = (TextView) rootView.findViewById(id);
      if (textViewPriceVideoChat == null) {
        break missingId;
      }

      id = R.id.textView_price_voice_chat;
      TextView textViewPriceVoiceChat = (TextView) rootView.findViewById(id);
      if (textViewPriceVoiceChat == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = (TextView) rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new DialogFiveHeartNotifyBinding((RelativeLayout) rootView, imageViewTitle, textViewOk,
          textViewPriceMsg, textViewPriceVideoChat, textViewPriceVoiceChat, textViewTitle);
    }
    // id still holds the lookup that failed, e.g. "Missing required view with ID:
    // com.pelvonor.chat:id/textView_ok".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
