/*
 * Collects the twenty-one views of the activity_group_setting layout, among them two
 * ToggleButtons, a RecyclerView and fourteen TextViews, into public final fields of one object.
 * Inflation goes through an inflate overload that finishes in bind, while bind alone serves a tree
 * inflated by other means. bind looks up each view from the root in field order and calls the
 * private constructor only after every lookup has returned a view; otherwise it throws an
 * exception naming the first missing ID. The root is kept as a ConstraintLayout and returned by
 * getRoot.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityGroupSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; because of the cast in bind, this is the same object that was passed to
   * bind, seen as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNoticeArrowRight;

  /**
   * Declared as the base RecyclerView type, so the lookup in bind accepts any RecyclerView
   * subclass that carries this ID.
   */
  @NonNull
  public final RecyclerView rvUserList;

  /**
   * Held as a ToggleButton, so callers read its checked state directly; bind fails with
   * ClassCastException if the view with this ID is some other widget.
   */
  @NonNull
  public final ToggleButton setNoDisturbingBtn;

  @NonNull
  public final ToggleButton setTopBtn;

  @NonNull
  public final TextView tvDeleteChatHistory;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvGroupChat;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvGroupNameTitle;

  @NonNull
  public final TextView tvGroupNickname;

  @NonNull
  public final TextView tvGroupNicknameTitle;

  @NonNull
  public final TextView tvGroupNotice;

  @NonNull
  public final TextView tvGroupNoticeTitle;

  @NonNull
  public final TextView tvGroupUserNumber;

  @NonNull
  public final TextView tvGroupUserTitle;

  @NonNull
  public final TextView tvSetNoDisturbingTitle;

  @NonNull
  public final TextView tvSetTopTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so any widget with this ID satisfies the lookup in bind and no cast can
   * fail for it.
   */
  @NonNull
  public final View vGroupNotice;

  @NonNull
  public final View vGroupUser;

  /**
   * Each argument goes to the field of the same name; with fourteen TextView parameters in a row,
   * a reordered call in bind would compile yet bind text to the wrong views.
   */
  private ActivityGroupSettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivNoticeArrowRight, @NonNull RecyclerView rvUserList,
      @NonNull ToggleButton setNoDisturbingBtn, @NonNull ToggleButton setTopBtn,
      @NonNull TextView tvDeleteChatHistory, @NonNull TextView tvExit, @NonNull TextView tvGroupChat,
      @NonNull TextView tvGroupName, @NonNull TextView tvGroupNameTitle,
      @NonNull TextView tvGroupNickname, @NonNull TextView tvGroupNicknameTitle,
      @NonNull TextView tvGroupNotice, @NonNull TextView tvGroupNoticeTitle,
      @NonNull TextView tvGroupUserNumber, @NonNull TextView tvGroupUserTitle,
      @NonNull TextView tvSetNoDisturbingTitle, @NonNull TextView tvSetTopTitle,
      @NonNull TextView tvTitle, @NonNull View vGroupNotice, @NonNull View vGroupUser) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivNoticeArrowRight = ivNoticeArrowRight;
    this.rvUserList = rvUserList;
    this.setNoDisturbingBtn = setNoDisturbingBtn;
    this.setTopBtn = setTopBtn;
    this.tvDeleteChatHistory = tvDeleteChatHistory;
    this.tvExit = tvExit;
    this.tvGroupChat = tvGroupChat;
    this.tvGroupName = tvGroupName;
    this.tvGroupNameTitle = tvGroupNameTitle;
    this.tvGroupNickname = tvGroupNickname;
    this.tvGroupNicknameTitle = tvGroupNicknameTitle;
    this.tvGroupNotice = tvGroupNotice;
    this.tvGroupNoticeTitle = tvGroupNoticeTitle;
    this.tvGroupUserNumber = tvGroupUserNumber;
    this.tvGroupUserTitle = tvGroupUserTitle;
    this.tvSetNoDisturbingTitle = tvSetNoDisturbingTitle;
    this.tvSetTopTitle = tvSetTopTitle;
    this.tvTitle = tvTitle;
    this.vGroupNotice = vGroupNotice;
    this.vGroupUser = vGroupUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes only the root's layout params; adding the root to it is left to
    // the attachToParent check.
    View root = inflater.inflate(R.layout.activity_group_setting, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent for this addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first null result breaks out of this block with id still set
    // to that view's ID, and the later views are never searched.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivNoticeArrowRight;
      ImageView ivNoticeArrowRight = rootView.findViewById(id);
      if (ivNoticeArrowRight == null) {
        break missingId;
      }

      id = R.id.rvUserList;
      // The cast to RecyclerView comes from the generic return of findViewById; a view of an
      // unrelated type with this ID throws here instead of breaking out.
      RecyclerView rvUserList = rootView.findViewById(id);
      if (rvUserList == null) {
        break missingId;
      }

      id = R.id.setNoDisturbingBtn;
      ToggleButton setNoDisturbingBtn = rootView.findViewById(id);
      if (setNoDisturbingBtn == null) {
        break missingId;
      }

      id = R.id.setTopBtn;
      ToggleButton setTopBtn = rootView.findViewById(id);
      if (setTopBtn == null) {
        break missingId;
      }

      id = R.id.tvDeleteChatHistory;
      TextView tvDeleteChatHistory = rootView.findViewById(id);
      if (tvDeleteChatHistory == null) {
        break missingId;
      }

      id = R.id.tvExit;
      TextView tvExit = rootView.findViewById(id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tvGroupChat;
      TextView tvGroupChat = rootView.findViewById(id);
      if (tvGroupChat == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvGroupNameTitle;
      TextView tvGroupNameTitle = rootView.findViewById(id);
      if (tvGroupNameTitle == null) {
        break missingId;
      }

      id = R.id.tvGroupNickname;
      TextView tvGroupNickname = rootView.findViewById(id);
      if (tvGroupNickname == null) {
        break missingId;
      }

      id = R.id.tvGroupNicknameTitle;
      TextView tvGroupNicknameTitle = rootView.findViewById(id);
      if (tvGroupNicknameTitle == null) {
        break missingId;
      }

      id = R.id.tvGroupNotice;
      TextView tvGroupNotice = rootView.findViewById(id);
      if (tvGroupNotice == null) {
        break missingId;
      }

      id = R.id.tvGroupNoticeTitle;
      TextView tvGroupNoticeTitle = rootView.findViewById(id);
      if (tvGroupNoticeTitle == null) {
        break missingId;
      }

      id = R.id.tvGroupUserNumber;
      TextView tvGroupUserNumber = rootView.findViewById(id);
      if (tvGroupUserNumber == null) {
        break missingId;
      }

      id = R.id.tvGroupUserTitle;
      TextView tvGroupUserTitle = rootView.findViewById(id);
      if (tvGroupUserTitle == null) {
        break missingId;
      }

      id = R.id.tvSetNoDisturbingTitle;
      TextView tvSetNoDisturbingTitle = rootView.findViewById(id);
      if (tvSetNoDisturbingTitle == null) {
        break missingId;
      }

      id = R.id.tvSetTopTitle;
      TextView tvSetTopTitle = rootView.findViewById(id);
      if (tvSetTopTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vGroupNotice;
      View vGroupNotice = rootView.findViewById(id);
      if (vGroupNotice == null) {
        break missingId;
      }

      id = R.id.vGroupUser;
      View vGroupUser = rootView.findViewById(id);
      if (vGroupUser == null) {
        break missingId;
      }

      // All twenty-one lookups have succeeded by this point; the root must also be a
      // ConstraintLayout, or the cast throws.
      return new ActivityGroupSettingBinding((ConstraintLayout) rootView, ivBack,
          ivNoticeArrowRight, rvUserList, setNoDisturbingBtn, setTopBtn, tvDeleteChatHistory,
          tvExit, tvGroupChat, tvGroupName, tvGroupNameTitle, tvGroupNickname, tvGroupNicknameTitle,
          tvGroupNotice, tvGroupNoticeTitle, tvGroupUserNumber, tvGroupUserTitle,
          tvSetNoDisturbingTitle, tvSetTopTitle, tvTitle, vGroupNotice, vGroupUser);
    }
    // Only the resource name of the one missing ID reaches the exception message; the views
    // already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
