/*
 * Collects the views of the chat_input layout into typed, final fields, with a LinearLayout as
 * root rather than the ConstraintLayout of ChatGroupActivityBinding. inflate always passes through
 * bind, which looks up forty ids in a fixed order. It stops at the first id that yields no view
 * and throws with that id's name; otherwise it hands every found view to the private constructor.
 * getRoot returns the tree the fields came from, and no field changes after construction.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;
import com.pelvonor.chat.im.ui.group.widget.TEditText;

/**
 * Because getRoot here returns LinearLayout, code that handles this holder and
 * ChatGroupActivityBinding alike must go through the ViewBinding interface, whose getRoot returns
 * a plain View.
 */
public final class ChatInputBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the cast in bind; reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and non-null; bind builds the holder only when all forty lookups
   * have returned a view.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView btnAdd;

  /**
   * The LinearLayout and its Selector ImageView come from two separate ids searched from the root,
   * so bind does not require the ImageView to sit inside the LinearLayout.
   */
  @NonNull
  public final LinearLayout btnAvChatImage;

  @NonNull
  public final ImageView btnAvChatImageSelector;

  @NonNull
  public final ImageView btnChatGift;

  /**
   * A CheckBox rather than a plain button, so it carries a checked state that callers can read or
   * set.
   */
  @NonNull
  public final CheckBox btnEmoticon;

  @NonNull
  public final LinearLayout btnGift;

  @NonNull
  public final ImageView btnGiftSelector;

  @NonNull
  public final LinearLayout btnHelp;

  @NonNull
  public final ImageView btnHelpSelector;

  @NonNull
  public final RelativeLayout btnKeyboardRl;

  @NonNull
  public final LinearLayout btnPrivatePhoto;

  @NonNull
  public final ImageView btnPrivatePhotoSelector;

  @NonNull
  public final LinearLayout btnPrivateVideo;

  @NonNull
  public final ImageView btnPrivateVideoSelector;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final LinearLayout btnStaffVideo;

  @NonNull
  public final ImageView btnStaffVideoSelector;

  @NonNull
  public final RelativeLayout btnVoiceRl;

  @NonNull
  public final ConstraintLayout emotionLayout;

  @NonNull
  public final RecyclerView emotionTab;

  @NonNull
  public final ViewPager emotionViewPager;

  @NonNull
  public final FrameLayout flPhrase;

  /**
   * icon1 to icon7 share one type, so a mix-up between them in bind or the constructor compiles
   * without error; each is matched to the id with the same number.
   */
  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final ImageView icon6;

  @NonNull
  public final ImageView icon7;

  /**
   * Typed as TEditText from the app's own widget package; the layout's view with this id must be
   * that class or a subclass.
   */
  @NonNull
  public final TEditText input;

  @NonNull
  public final RecyclerView listViewGifface;

  @NonNull
  public final LinearLayout llStaffLine;

  @NonNull
  public final RelativeLayout morePanel;

  @NonNull
  public final LinearLayout morePanelFirstLayout;

  @NonNull
  public final ImageView pay;

  @NonNull
  public final LinearLayout textPanel;

  /**
   * Declared as a plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View unread;

  @NonNull
  public final ImageView videoChat;

  @NonNull
  public final TextView voicePanel;

  /**
   * Private so instances come only from bind. With forty-one parameters, many of the same type,
   * the order here must match the call in bind argument for argument, because the compiler does
   * not catch a swap.
   */
  private ChatInputBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageView btnAdd,
      @NonNull LinearLayout btnAvChatImage, @NonNull ImageView btnAvChatImageSelector,
      @NonNull ImageView btnChatGift, @NonNull CheckBox btnEmoticon,
      @NonNull LinearLayout btnGift, @NonNull ImageView btnGiftSelector,
      @NonNull LinearLayout btnHelp, @NonNull ImageView btnHelpSelector,
      @NonNull RelativeLayout btnKeyboardRl, @NonNull LinearLayout btnPrivatePhoto,
      @NonNull ImageView btnPrivatePhotoSelector, @NonNull LinearLayout btnPrivateVideo,
      @NonNull ImageView btnPrivateVideoSelector, @NonNull TextView btnSend,
      @NonNull LinearLayout btnStaffVideo, @NonNull ImageView btnStaffVideoSelector,
      @NonNull RelativeLayout btnVoiceRl, @NonNull ConstraintLayout emotionLayout,
      @NonNull RecyclerView emotionTab, @NonNull ViewPager emotionViewPager,
      @NonNull FrameLayout flPhrase, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull ImageView icon5,
      @NonNull ImageView icon6, @NonNull ImageView icon7, @NonNull TEditText input,
      @NonNull RecyclerView listViewGifface, @NonNull LinearLayout llStaffLine,
      @NonNull RelativeLayout morePanel, @NonNull LinearLayout morePanelFirstLayout,
      @NonNull ImageView pay, @NonNull LinearLayout textPanel, @NonNull View unread,
      @NonNull ImageView videoChat, @NonNull TextView voicePanel) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnAdd = btnAdd;
    this.btnAvChatImage = btnAvChatImage;
    this.btnAvChatImageSelector = btnAvChatImageSelector;
    this.btnChatGift = btnChatGift;
    this.btnEmoticon = btnEmoticon;
    this.btnGift = btnGift;
    this.btnGiftSelector = btnGiftSelector;
    this.btnHelp = btnHelp;
    this.btnHelpSelector = btnHelpSelector;
    this.btnKeyboardRl = btnKeyboardRl;
    this.btnPrivatePhoto = btnPrivatePhoto;
    this.btnPrivatePhotoSelector = btnPrivatePhotoSelector;
    this.btnPrivateVideo = btnPrivateVideo;
    this.btnPrivateVideoSelector = btnPrivateVideoSelector;
    this.btnSend = btnSend;
    this.btnStaffVideo = btnStaffVideo;
    this.btnStaffVideoSelector = btnStaffVideoSelector;
    this.btnVoiceRl = btnVoiceRl;
    this.emotionLayout = emotionLayout;
    this.emotionTab = emotionTab;
    this.emotionViewPager = emotionViewPager;
    this.flPhrase = flPhrase;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.icon7 = icon7;
    this.input = input;
    this.listViewGifface = listViewGifface;
    this.llStaffLine = llStaffLine;
    this.morePanel = morePanel;
    this.morePanelFirstLayout = morePanelFirstLayout;
    this.pay = pay;
    this.textPanel = textPanel;
    this.unread = unread;
    this.videoChat = videoChat;
    this.voicePanel = voicePanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view given to bind, the same tree every field was found in.
    return rootView;
  }

  @NonNull
  public static ChatInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, since an attaching inflate
    // returns the parent, and bind must receive the layout's own root to cast it to LinearLayout.
    View root = inflater.inflate(R.layout.chat_input, parent, false);
    if (attachToParent) {
      // Only this branch dereferences parent, so a caller asking to attach must pass one.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout root of chat_input: any other type runs through all the
   * lookups that succeed and then fails the cast on return with ClassCastException.
   */
  @NonNull
  public static ChatInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup that returns null breaks out of this block, skipping every later lookup, and the
    // success path returns from inside, so code after the block runs only on failure. For example,
    // if every id through icon3 resolves but icon4 does not, id holds R.id.icon4 at the break. The
    // message then names icon4 even though icon5 to icon7 were never checked.
    missingId: {
      // Ids mix snake_case and camelCase (bottom_layout, btnEmoticon, morePanel_first_layout)
      // while the fields are all camelCase, so search the layout by the R.id name used here, not
      // by the field name.
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_add;
      ImageView btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_av_chat_image;
      LinearLayout btnAvChatImage = rootView.findViewById(id);
      if (btnAvChatImage == null) {
        break missingId;
      }

      id = R.id.btn_av_chat_image_selector;
      ImageView btnAvChatImageSelector = rootView.findViewById(id);
      if (btnAvChatImageSelector == null) {
        break missingId;
      }

      id = R.id.btn_chat_gift;
      ImageView btnChatGift = rootView.findViewById(id);
      if (btnChatGift == null) {
        break missingId;
      }

      id = R.id.btnEmoticon;
      // findViewById casts to the declared type, so a view with this id that is not a CheckBox
      // throws ClassCastException here rather than reaching the missing-view path.
      CheckBox btnEmoticon = rootView.findViewById(id);
      if (btnEmoticon == null) {
        break missingId;
      }

      id = R.id.btn_gift;
      LinearLayout btnGift = rootView.findViewById(id);
      if (btnGift == null) {
        break missingId;
      }

      id = R.id.btn_gift_selector;
      ImageView btnGiftSelector = rootView.findViewById(id);
      if (btnGiftSelector == null) {
        break missingId;
      }

      id = R.id.btn_help;
      LinearLayout btnHelp = rootView.findViewById(id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_help_selector;
      ImageView btnHelpSelector = rootView.findViewById(id);
      if (btnHelpSelector == null) {
        break missingId;
      }

      id = R.id.btn_keyboard_rl;
      RelativeLayout btnKeyboardRl = rootView.findViewById(id);
      if (btnKeyboardRl == null) {
        break missingId;
      }

      id = R.id.btn_private_photo;
      LinearLayout btnPrivatePhoto = rootView.findViewById(id);
      if (btnPrivatePhoto == null) {
        break missingId;
      }

      id = R.id.btn_private_photo_selector;
      ImageView btnPrivatePhotoSelector = rootView.findViewById(id);
      if (btnPrivatePhotoSelector == null) {
        break missingId;
      }

      id = R.id.btn_private_video;
      LinearLayout btnPrivateVideo = rootView.findViewById(id);
      if (btnPrivateVideo == null) {
        break missingId;
      }

      id = R.id.btn_private_video_selector;
      ImageView btnPrivateVideoSelector = rootView.findViewById(id);
      if (btnPrivateVideoSelector == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_staff_video;
      LinearLayout btnStaffVideo = rootView.findViewById(id);
      if (btnStaffVideo == null) {
        break missingId;
      }

      id = R.id.btn_staff_video_selector;
      ImageView btnStaffVideoSelector = rootView.findViewById(id);
      if (btnStaffVideoSelector == null) {
        break missingId;
      }

      id = R.id.btn_voice_rl;
      RelativeLayout btnVoiceRl = rootView.findViewById(id);
      if (btnVoiceRl == null) {
        break missingId;
      }

      id = R.id.emotionLayout;
      ConstraintLayout emotionLayout = rootView.findViewById(id);
      if (emotionLayout == null) {
        break missingId;
      }

      id = R.id.emotionTab;
      RecyclerView emotionTab = rootView.findViewById(id);
      if (emotionTab == null) {
        break missingId;
      }

      id = R.id.emotionViewPager;
      ViewPager emotionViewPager = rootView.findViewById(id);
      if (emotionViewPager == null) {
        break missingId;
      }

      id = R.id.flPhrase;
      FrameLayout flPhrase = rootView.findViewById(id);
      if (flPhrase == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = rootView.findViewById(id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = rootView.findViewById(id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      ImageView icon4 = rootView.findViewById(id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.icon5;
      ImageView icon5 = rootView.findViewById(id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.icon6;
      ImageView icon6 = rootView.findViewById(id);
      if (icon6 == null) {
        break missingId;
      }

      id = R.id.icon7;
      ImageView icon7 = rootView.findViewById(id);
      if (icon7 == null) {
        break missingId;
      }

      id = R.id.input;
      // Searches rootView and its descendants; if the id occurs more than once, only one of those
      // views is bound.
      TEditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.listView_gifface;
      RecyclerView listViewGifface = rootView.findViewById(id);
      if (listViewGifface == null) {
        break missingId;
      }

      id = R.id.ll_staff_line;
      LinearLayout llStaffLine = rootView.findViewById(id);
      if (llStaffLine == null) {
        break missingId;
      }

      id = R.id.morePanel;
      RelativeLayout morePanel = rootView.findViewById(id);
      if (morePanel == null) {
        break missingId;
      }

      id = R.id.morePanel_first_layout;
      LinearLayout morePanelFirstLayout = rootView.findViewById(id);
      if (morePanelFirstLayout == null) {
        break missingId;
      }

      id = R.id.pay;
      ImageView pay = rootView.findViewById(id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.text_panel;
      LinearLayout textPanel = rootView.findViewById(id);
      if (textPanel == null) {
        break missingId;
      }

      id = R.id.unread;
      View unread = rootView.findViewById(id);
      if (unread == null) {
        break missingId;
      }

      id = R.id.videoChat;
      ImageView videoChat = rootView.findViewById(id);
      if (videoChat == null) {
        break missingId;
      }

      id = R.id.voice_panel;
      TextView voicePanel = rootView.findViewById(id);
      if (voicePanel == null) {
        break missingId;
      }

      // Argument order mirrors the constructor; when adding or removing a view, change the field
      // list, the constructor, the lookups and this call together.
      return new ChatInputBinding((LinearLayout) rootView, bottomLayout, btnAdd, btnAvChatImage,
          btnAvChatImageSelector, btnChatGift, btnEmoticon, btnGift, btnGiftSelector, btnHelp,
          btnHelpSelector, btnKeyboardRl, btnPrivatePhoto, btnPrivatePhotoSelector, btnPrivateVideo,
          btnPrivateVideoSelector, btnSend, btnStaffVideo, btnStaffVideoSelector, btnVoiceRl,
          emotionLayout, emotionTab, emotionViewPager, flPhrase, icon1, icon2, icon3, icon4, icon5,
          icon6, icon7, input, listViewGifface, llStaffLine, morePanel, morePanelFirstLayout, pay,
          textPanel, unread, videoChat, voicePanel);
    }
    // Runs only after a break, turning the numeric id into its resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout lacking any of the forty views fails when bind is called, before any
    // field can be read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
