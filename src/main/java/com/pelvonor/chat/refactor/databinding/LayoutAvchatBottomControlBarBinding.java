/*
 * Holds typed references to the fourteen views of the bottom control bar layout. inflate adds the
 * layout's views directly into a caller-supplied parent and passes that parent to bind, which
 * finds each view by id in a fixed order. bind either returns a holder whose fields are set once
 * and never reassigned, or throws naming the first id it could not find.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.refactor.widget.AlwaysMarqueeTextView;

import java.util.Objects;

public final class LayoutAvchatBottomControlBarBinding implements ViewBinding {
  /**
   * The view that bind searched; after inflate this is the caller's parent, not a view owned by
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final RelativeLayout cameraOrKanTaLayout;

  @NonNull
  public final FrameLayout flSendMessage;

  @NonNull
  public final ImageView giftButton;

  @NonNull
  public final ImageView kanTaIcon;

  @NonNull
  public final ImageView luckyGiftIcon;

  @NonNull
  public final ConstraintLayout luckyGiftLayout;

  @NonNull
  public final ImageView luckyGiftTag;

  @NonNull
  public final ImageView mallButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView privateMsgButton;

  /**
   * findViewById returns a generic type, so the cast to this widget class happens at the
   * assignment in bind; a view of another class under this id throws ClassCastException instead of
   * the missing-view error.
   */
  @NonNull
  public final AlwaysMarqueeTextView sendMessage;

  @NonNull
  public final View unreadNumberTip;

  @NonNull
  public final View vGift;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private LayoutAvchatBottomControlBarBinding(@NonNull View rootView, @NonNull ImageView cameraIcon,
      @NonNull RelativeLayout cameraOrKanTaLayout, @NonNull FrameLayout flSendMessage,
      @NonNull ImageView giftButton, @NonNull ImageView kanTaIcon, @NonNull ImageView luckyGiftIcon,
      @NonNull ConstraintLayout luckyGiftLayout, @NonNull ImageView luckyGiftTag,
      @NonNull ImageView mallButton, @NonNull ImageView moreButton,
      @NonNull ImageView privateMsgButton, @NonNull AlwaysMarqueeTextView sendMessage,
      @NonNull View unreadNumberTip, @NonNull View vGift) {
    this.rootView = rootView;
    this.cameraIcon = cameraIcon;
    this.cameraOrKanTaLayout = cameraOrKanTaLayout;
    this.flSendMessage = flSendMessage;
    this.giftButton = giftButton;
    this.kanTaIcon = kanTaIcon;
    this.luckyGiftIcon = luckyGiftIcon;
    this.luckyGiftLayout = luckyGiftLayout;
    this.luckyGiftTag = luckyGiftTag;
    this.mallButton = mallButton;
    this.moreButton = moreButton;
    this.privateMsgButton = privateMsgButton;
    this.sendMessage = sendMessage;
    this.unreadNumberTip = unreadNumberTip;
    this.vGift = vGift;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The search in bind covers all of parent, so if parent already holds a view with one of these
   * ids, the lookup may return that earlier view.
   */
  @NonNull
  public static LayoutAvchatBottomControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before anything is inflated, with a NullPointerException whose message
    // is parent.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this inflate overload attaches the new views to parent; its return
    // value is dropped because bind works from parent.
    inflater.inflate(R.layout.layout_avchat_bottom_control_bar, parent);
    return bind(parent);
  }

  /**
   * Each lookup that finds nothing breaks out of the labelled block, skipping the constructor and
   * leaving id set to the failed id. Example: if cameraIcon and vGift are both absent, the search
   * stops at cameraIcon and only that id is reported.
   */
  @NonNull
  public static LayoutAvchatBottomControlBarBinding bind(@NonNull View rootView) {
    // Declared outside the block so the error path can read the last id tried.
    int id;
    missingId: {
      id = R.id.cameraIcon;
      ImageView cameraIcon = rootView.findViewById(id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.cameraOrKanTaLayout;
      RelativeLayout cameraOrKanTaLayout = rootView.findViewById(id);
      if (cameraOrKanTaLayout == null) {
        break missingId;
      }

      id = R.id.flSendMessage;
      FrameLayout flSendMessage = rootView.findViewById(id);
      if (flSendMessage == null) {
        break missingId;
      }

      id = R.id.giftButton;
      ImageView giftButton = rootView.findViewById(id);
      if (giftButton == null) {
        break missingId;
      }

      id = R.id.kanTaIcon;
      ImageView kanTaIcon = rootView.findViewById(id);
      if (kanTaIcon == null) {
        break missingId;
      }

      id = R.id.luckyGiftIcon;
      ImageView luckyGiftIcon = rootView.findViewById(id);
      if (luckyGiftIcon == null) {
        break missingId;
      }

      id = R.id.luckyGiftLayout;
      ConstraintLayout luckyGiftLayout = rootView.findViewById(id);
      if (luckyGiftLayout == null) {
        break missingId;
      }

      id = R.id.luckyGiftTag;
      ImageView luckyGiftTag = rootView.findViewById(id);
      if (luckyGiftTag == null) {
        break missingId;
      }

      id = R.id.mallButton;
      ImageView mallButton = rootView.findViewById(id);
      if (mallButton == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.privateMsgButton;
      ImageView privateMsgButton = rootView.findViewById(id);
      if (privateMsgButton == null) {
        break missingId;
      }

      id = R.id.sendMessage;
      AlwaysMarqueeTextView sendMessage = rootView.findViewById(id);
      if (sendMessage == null) {
        break missingId;
      }

      id = R.id.unreadNumberTip;
      View unreadNumberTip = rootView.findViewById(id);
      if (unreadNumberTip == null) {
        break missingId;
      }

      id = R.id.vGift;
      View vGift = rootView.findViewById(id);
      if (vGift == null) {
        break missingId;
      }

      return new LayoutAvchatBottomControlBarBinding(rootView, cameraIcon, cameraOrKanTaLayout,
          flSendMessage, giftButton, kanTaIcon, luckyGiftIcon, luckyGiftLayout, luckyGiftTag,
          mallButton, moreButton, privateMsgButton, sendMessage, unreadNumberTip, vGift);
    }
    // Reached only through a break; converts the numeric id to its resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block, but a layout lacking any listed id
    // fails here at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
