/*
 * Wraps the dialog_debug_setting layout, whose root is a ScrollView, in thirty-one typed final
 * fields: thirteen buttons, one checkbox, nine radio buttons, three radio groups, four text views
 * and one edit text. The inflate overloads build the tree and pass it to bind. bind looks up every
 * child by id in a fixed order and calls the private constructor only once all of them are found.
 * A missing view ends binding at the first failed lookup with a NullPointerException that names
 * that id. The class holds only view references; any listeners, checked state or text that these
 * views carry is read and set by callers through the fields.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogDebugSettingBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a ScrollView, so callers can use scroll methods without
   * casting.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAVEDialog;

  @NonNull
  public final Button btnBottle;

  @NonNull
  public final Button btnChangeAvatarEDialog;

  @NonNull
  public final Button btnFemaleRob;

  @NonNull
  public final Button btnFlipCardsDialog;

  @NonNull
  public final Button btnGive20Dialog;

  @NonNull
  public final Button btnMxDialog;

  @NonNull
  public final Button btnMxV2Dialog;

  @NonNull
  public final Button btnOverdueLimoDialog;

  @NonNull
  public final Button btnOverdueVipDialog;

  @NonNull
  public final Button btnTaskDialog;

  @NonNull
  public final Button btnTestApi;

  @NonNull
  public final Button btnVoiceSign;

  @NonNull
  public final CheckBox cbTrtcLog;

  @NonNull
  public final TextView checkX5;

  @NonNull
  public final RadioButton rbAvTc;

  @NonNull
  public final RadioButton rbAvUser0;

  @NonNull
  public final RadioButton rbAvUser1;

  @NonNull
  public final RadioButton rbAvUser2;

  @NonNull
  public final RadioButton rbAvUser3;

  @NonNull
  public final RadioButton rbAvUser4;

  @NonNull
  public final RadioButton rbAvZego;

  @NonNull
  public final RadioButton rbUrlOnline;

  @NonNull
  public final RadioButton rbUrlTest;

  /**
   * The radio groups and their radio buttons are bound as separate fields. Nothing here links a
   * button to its group, so which buttons are mutually exclusive depends only on how the layout
   * nests them.
   */
  @NonNull
  public final RadioGroup rgAv;

  @NonNull
  public final RadioGroup rgAvUser;

  @NonNull
  public final RadioGroup rgUrl;

  /**
   * test, title, webGo and checkX5 are typed as TextView. Even if the layout declares a TextView
   * subclass for one of them, only TextView methods can be reached through these fields without a
   * cast.
   */
  @NonNull
  public final TextView test;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView webGo;

  @NonNull
  public final EditText webUrl;

  private DialogDebugSettingBinding(@NonNull ScrollView rootView, @NonNull Button btnAVEDialog,
      @NonNull Button btnBottle, @NonNull Button btnChangeAvatarEDialog,
      @NonNull Button btnFemaleRob, @NonNull Button btnFlipCardsDialog,
      @NonNull Button btnGive20Dialog, @NonNull Button btnMxDialog,
      @NonNull Button btnMxV2Dialog, @NonNull Button btnOverdueLimoDialog,
      @NonNull Button btnOverdueVipDialog, @NonNull Button btnTaskDialog,
      @NonNull Button btnTestApi, @NonNull Button btnVoiceSign, @NonNull CheckBox cbTrtcLog,
      @NonNull TextView checkX5, @NonNull RadioButton rbAvTc, @NonNull RadioButton rbAvUser0,
      @NonNull RadioButton rbAvUser1, @NonNull RadioButton rbAvUser2,
      @NonNull RadioButton rbAvUser3, @NonNull RadioButton rbAvUser4,
      @NonNull RadioButton rbAvZego, @NonNull RadioButton rbUrlOnline,
      @NonNull RadioButton rbUrlTest, @NonNull RadioGroup rgAv, @NonNull RadioGroup rgAvUser,
      @NonNull RadioGroup rgUrl, @NonNull TextView test, @NonNull TextView title,
      @NonNull TextView webGo, @NonNull EditText webUrl) {
    this.rootView = rootView;
    this.btnAVEDialog = btnAVEDialog;
    this.btnBottle = btnBottle;
    this.btnChangeAvatarEDialog = btnChangeAvatarEDialog;
    this.btnFemaleRob = btnFemaleRob;
    this.btnFlipCardsDialog = btnFlipCardsDialog;
    this.btnGive20Dialog = btnGive20Dialog;
    this.btnMxDialog = btnMxDialog;
    this.btnMxV2Dialog = btnMxV2Dialog;
    this.btnOverdueLimoDialog = btnOverdueLimoDialog;
    this.btnOverdueVipDialog = btnOverdueVipDialog;
    this.btnTaskDialog = btnTaskDialog;
    this.btnTestApi = btnTestApi;
    this.btnVoiceSign = btnVoiceSign;
    this.cbTrtcLog = cbTrtcLog;
    this.checkX5 = checkX5;
    this.rbAvTc = rbAvTc;
    this.rbAvUser0 = rbAvUser0;
    this.rbAvUser1 = rbAvUser1;
    this.rbAvUser2 = rbAvUser2;
    this.rbAvUser3 = rbAvUser3;
    this.rbAvUser4 = rbAvUser4;
    this.rbAvZego = rbAvZego;
    this.rbUrlOnline = rbUrlOnline;
    this.rbUrlTest = rbUrlTest;
    this.rgAv = rgAv;
    this.rgAvUser = rgAvUser;
    this.rgUrl = rgUrl;
    this.test = test;
    this.title = title;
    this.webGo = webGo;
    this.webUrl = webUrl;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDebugSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDebugSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root while still letting a non-null
    // parent generate its layout params; attaching is handled separately below.
    View root = inflater.inflate(R.layout.dialog_debug_setting, parent, false);
    // When attachToParent is true, parent must be non-null, because a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDebugSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in the order the fields are declared. A break leaves this block with id still
    // set to the failed lookup, skipping the return, so when several views are missing only the
    // earliest, such as btnAVEDialog before webUrl, is reported.
    missingId: {
      id = R.id.btnAVEDialog;
      Button btnAVEDialog = rootView.findViewById(id);
      if (btnAVEDialog == null) {
        break missingId;
      }

      // From here the ids mix underscore and camelCase forms, such as btn_bottle and
      // btn_femaleRob. Each R.id constant must match the layout's id exactly, while the Java field
      // name has no effect on which view is bound.
      id = R.id.btn_bottle;
      Button btnBottle = rootView.findViewById(id);
      if (btnBottle == null) {
        break missingId;
      }

      id = R.id.btnChangeAvatarEDialog;
      Button btnChangeAvatarEDialog = rootView.findViewById(id);
      if (btnChangeAvatarEDialog == null) {
        break missingId;
      }

      id = R.id.btn_femaleRob;
      Button btnFemaleRob = rootView.findViewById(id);
      if (btnFemaleRob == null) {
        break missingId;
      }

      id = R.id.btn_flip_cards_dialog;
      Button btnFlipCardsDialog = rootView.findViewById(id);
      if (btnFlipCardsDialog == null) {
        break missingId;
      }

      id = R.id.btn_give20_dialog;
      Button btnGive20Dialog = rootView.findViewById(id);
      if (btnGive20Dialog == null) {
        break missingId;
      }

      id = R.id.btn_mx_dialog;
      Button btnMxDialog = rootView.findViewById(id);
      if (btnMxDialog == null) {
        break missingId;
      }

      id = R.id.btn_mx_v2_dialog;
      Button btnMxV2Dialog = rootView.findViewById(id);
      if (btnMxV2Dialog == null) {
        break missingId;
      }

      id = R.id.btn_OverdueLimoDialog;
      Button btnOverdueLimoDialog = rootView.findViewById(id);
      if (btnOverdueLimoDialog == null) {
        break missingId;
      }

      id = R.id.btn_OverdueVipDialog;
      Button btnOverdueVipDialog = rootView.findViewById(id);
      if (btnOverdueVipDialog == null) {
        break missingId;
      }

      id = R.id.btn_task_dialog;
      Button btnTaskDialog = rootView.findViewById(id);
      if (btnTaskDialog == null) {
        break missingId;
      }

      id = R.id.btn_test_api;
      Button btnTestApi = rootView.findViewById(id);
      if (btnTestApi == null) {
        break missingId;
      }

      id = R.id.btn_voiceSign;
      Button btnVoiceSign = rootView.findViewById(id);
      if (btnVoiceSign == null) {
        break missingId;
      }

      id = R.id.cb_trtc_log;
      CheckBox cbTrtcLog = rootView.findViewById(id);
      if (cbTrtcLog == null) {
        break missingId;
      }

      id = R.id.check_x5;
      TextView checkX5 = rootView.findViewById(id);
      if (checkX5 == null) {
        break missingId;
      }

      id = R.id.rb_av_tc;
      RadioButton rbAvTc = rootView.findViewById(id);
      if (rbAvTc == null) {
        break missingId;
      }

      id = R.id.rb_av_user0;
      RadioButton rbAvUser0 = rootView.findViewById(id);
      if (rbAvUser0 == null) {
        break missingId;
      }

      id = R.id.rb_av_user1;
      RadioButton rbAvUser1 = rootView.findViewById(id);
      if (rbAvUser1 == null) {
        break missingId;
      }

      id = R.id.rb_av_user2;
      RadioButton rbAvUser2 = rootView.findViewById(id);
      if (rbAvUser2 == null) {
        break missingId;
      }

      id = R.id.rb_av_user3;
      RadioButton rbAvUser3 = rootView.findViewById(id);
      if (rbAvUser3 == null) {
        break missingId;
      }

      id = R.id.rb_av_user4;
      RadioButton rbAvUser4 = rootView.findViewById(id);
      if (rbAvUser4 == null) {
        break missingId;
      }

      id = R.id.rb_av_zego;
      RadioButton rbAvZego = rootView.findViewById(id);
      if (rbAvZego == null) {
        break missingId;
      }

      id = R.id.rb_url_online;
      RadioButton rbUrlOnline = rootView.findViewById(id);
      if (rbUrlOnline == null) {
        break missingId;
      }

      id = R.id.rb_url_test;
      RadioButton rbUrlTest = rootView.findViewById(id);
      if (rbUrlTest == null) {
        break missingId;
      }

      id = R.id.rg_av;
      RadioGroup rgAv = rootView.findViewById(id);
      if (rgAv == null) {
        break missingId;
      }

      id = R.id.rg_av_user;
      RadioGroup rgAvUser = rootView.findViewById(id);
      if (rgAvUser == null) {
        break missingId;
      }

      id = R.id.rg_url;
      RadioGroup rgUrl = rootView.findViewById(id);
      if (rgUrl == null) {
        break missingId;
      }

      // findViewById returns the first view it finds with this id anywhere under rootView. For
      // that reason, generic ids such as test and title must be unique in this layout for the
      // intended TextView to be bound.
      id = R.id.test;
      TextView test = rootView.findViewById(id);
      if (test == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webGo;
      TextView webGo = rootView.findViewById(id);
      if (webGo == null) {
        break missingId;
      }

      id = R.id.webUrl;
      EditText webUrl = rootView.findViewById(id);
      if (webUrl == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ScrollView, or ClassCastException is
      // thrown. A ScrollView allows only one direct child, so all the views found above sit below
      // that child.
      return new DialogDebugSettingBinding((ScrollView) rootView, btnAVEDialog, btnBottle,
          btnChangeAvatarEDialog, btnFemaleRob, btnFlipCardsDialog, btnGive20Dialog, btnMxDialog,
          btnMxV2Dialog, btnOverdueLimoDialog, btnOverdueVipDialog, btnTaskDialog, btnTestApi,
          btnVoiceSign, cbTrtcLog, checkX5, rbAvTc, rbAvUser0, rbAvUser1, rbAvUser2, rbAvUser3,
          rbAvUser4, rbAvZego, rbUrlOnline, rbUrlTest, rgAv, rgAvUser, rgUrl, test, title, webGo,
          webUrl);
    }
    // Converts the numeric id left by the failed lookup into its full resource name, so the
    // exception message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
