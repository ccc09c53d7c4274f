/*
 * Collects the nine views of the chatting layout, most of them custom widget classes, behind one
 * typed holder. inflate attaches the layout's views to a caller-supplied parent and binds against
 * that parent; bind looks each view up by id in a fixed order and throws as soon as one is
 * missing, so a holder only exists when all nine were found.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.refactor.module.avchat.widget.AVChatBottomBar;
import com.pelvonor.chat.refactor.module.avchat.widget.AVChatMsgView;
import com.pelvonor.chat.refactor.module.avchat.widget.AVChatNetStateView;
import com.pelvonor.chat.refactor.module.avchat.widget.AVChatTopInfoView;
import com.pelvonor.chat.refactor.module.avchat.widget.TimeAndPriceView;

import java.util.Objects;

public final class LayoutAvchatChattingBinding implements ViewBinding {
  /**
   * The searched view; after inflate it is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AVChatBottomBar avChatBottomControlBar;

  @NonNull
  public final AVChatMsgView avChatMessageListView;

  @NonNull
  public final AVChatNetStateView avChatNetStateView;

  @NonNull
  public final TimeAndPriceView avChatTimeAndPriceView;

  @NonNull
  public final AVChatTopInfoView avChatTopUserInfoViewNew;

  @NonNull
  public final ImageView closeTag;

  /**
   * A ConstraintLayout guideline is bound like any other view, so its id is required too even
   * though it draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView videoSwitch;

  private LayoutAvchatChattingBinding(@NonNull View rootView,
      @NonNull AVChatBottomBar avChatBottomControlBar,
      @NonNull AVChatMsgView avChatMessageListView, @NonNull AVChatNetStateView avChatNetStateView,
      @NonNull TimeAndPriceView avChatTimeAndPriceView,
      @NonNull AVChatTopInfoView avChatTopUserInfoViewNew, @NonNull ImageView closeTag,
      @NonNull Guideline guideline, @NonNull View statusView, @NonNull TextView videoSwitch) {
    this.rootView = rootView;
    this.avChatBottomControlBar = avChatBottomControlBar;
    this.avChatMessageListView = avChatMessageListView;
    this.avChatNetStateView = avChatNetStateView;
    this.avChatTimeAndPriceView = avChatTimeAndPriceView;
    this.avChatTopUserInfoViewNew = avChatTopUserInfoViewNew;
    this.closeTag = closeTag;
    this.guideline = guideline;
    this.statusView = statusView;
    this.videoSwitch = videoSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Because bind searches all of parent, a view already under parent with one of these ids could
   * be returned instead of the newly inflated one.
   */
  @NonNull
  public static LayoutAvchatChattingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation with message parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_avchat_chatting, parent);
    return bind(parent);
  }

  /**
   * Lookups run in the order below; the first null one breaks out of the labelled block, skipping
   * the constructor. Each assignment also casts to the field's type, so a view of the wrong class
   * under a matching id throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static LayoutAvchatChattingBinding bind(@NonNull View rootView) {
    // Kept outside the block so the error path knows which id failed; for example, with closeTag
    // and videoSwitch both absent, it holds closeTag's id.
    int id;
    missingId: {
      id = R.id.avChatBottomControlBar;
      AVChatBottomBar avChatBottomControlBar = rootView.findViewById(id);
      if (avChatBottomControlBar == null) {
        break missingId;
      }

      id = R.id.avChatMessageListView;
      AVChatMsgView avChatMessageListView = rootView.findViewById(id);
      if (avChatMessageListView == null) {
        break missingId;
      }

      id = R.id.avChatNetStateView;
      AVChatNetStateView avChatNetStateView = rootView.findViewById(id);
      if (avChatNetStateView == null) {
        break missingId;
      }

      id = R.id.avChatTimeAndPriceView;
      TimeAndPriceView avChatTimeAndPriceView = rootView.findViewById(id);
      if (avChatTimeAndPriceView == null) {
        break missingId;
      }

      id = R.id.avChatTopUserInfoViewNew;
      AVChatTopInfoView avChatTopUserInfoViewNew = rootView.findViewById(id);
      if (avChatTopUserInfoViewNew == null) {
        break missingId;
      }

      id = R.id.closeTag;
      ImageView closeTag = rootView.findViewById(id);
      if (closeTag == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.statusView;
      View statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.videoSwitch;
      TextView videoSwitch = rootView.findViewById(id);
      if (videoSwitch == null) {
        break missingId;
      }

      // Reached only after all nine lookups found a view.
      return new LayoutAvchatChattingBinding(rootView, avChatBottomControlBar,
          avChatMessageListView, avChatNetStateView, avChatTimeAndPriceView,
          avChatTopUserInfoViewNew, closeTag, guideline, statusView, videoSwitch);
    }
    // getResourceName gives a readable name for the failing id in the unchecked exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
