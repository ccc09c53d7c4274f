/*
 * Wraps the login layout's view tree and hands out typed, final references to its views, one of
 * which (layout) is the root itself. A caller gets an instance either from inflate, which inflates
 * R.layout.activity_login and then calls bind, or from bind directly on an existing tree. bind
 * resolves each child by ID once, in a fixed order, and throws as soon as one is missing, so a
 * constructed instance never holds a null field. Only the private constructor sets the fields, and
 * none of them change afterwards.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of the tree. It is returned by getRoot and is the same object exposed publicly as layout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView, so callers get only TextView methods on it unless they cast.
   */
  @NonNull
  public final TextView agreementCheckBox;

  @NonNull
  public final TextView agreementHint1;

  @NonNull
  public final ConstraintLayout agreementLayout;

  @NonNull
  public final FrameLayout bg;

  @NonNull
  public final LinearLayout btnPhone;

  @NonNull
  public final LinearLayout btnQq;

  @NonNull
  public final TextView btnQuickLogin;

  @NonNull
  public final LinearLayout btnWx;

  @NonNull
  public final TextView channel;

  @NonNull
  public final TextView content;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so it is identical to getRoot().
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final LinearLayout llLoginType;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ConstraintLayout loginLayout;

  @NonNull
  public final TextView privacyAgreementButton;

  @NonNull
  public final LinearLayout quickLogin;

  /**
   * The three radio buttons are resolved by their own IDs, not through rgSwitchForDebug, so each
   * must exist somewhere under the root even when the group is found.
   */
  @NonNull
  public final RadioButton rbOnline;

  @NonNull
  public final RadioButton rbPro;

  @NonNull
  public final RadioButton rbTest;

  @NonNull
  public final RadioGroup rgSwitchForDebug;

  @NonNull
  public final RelativeLayout rlLogo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView userAgreementButton;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null. The
   * argument order must match the order in which bind passes them.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView agreementCheckBox, @NonNull TextView agreementHint1,
      @NonNull ConstraintLayout agreementLayout, @NonNull FrameLayout bg,
      @NonNull LinearLayout btnPhone, @NonNull LinearLayout btnQq, @NonNull TextView btnQuickLogin,
      @NonNull LinearLayout btnWx, @NonNull TextView channel, @NonNull TextView content,
      @NonNull RelativeLayout layout, @NonNull LinearLayout llLoginType,
      @NonNull LinearLayout llTitle, @NonNull ConstraintLayout loginLayout,
      @NonNull TextView privacyAgreementButton, @NonNull LinearLayout quickLogin,
      @NonNull RadioButton rbOnline, @NonNull RadioButton rbPro, @NonNull RadioButton rbTest,
      @NonNull RadioGroup rgSwitchForDebug, @NonNull RelativeLayout rlLogo, @NonNull TextView tvTitle,
      @NonNull TextView userAgreementButton) {
    this.rootView = rootView;
    this.agreementCheckBox = agreementCheckBox;
    this.agreementHint1 = agreementHint1;
    this.agreementLayout = agreementLayout;
    this.bg = bg;
    this.btnPhone = btnPhone;
    this.btnQq = btnQq;
    this.btnQuickLogin = btnQuickLogin;
    this.btnWx = btnWx;
    this.channel = channel;
    this.content = content;
    this.layout = layout;
    this.llLoginType = llLoginType;
    this.llTitle = llTitle;
    this.loginLayout = loginLayout;
    this.privacyAgreementButton = privacyAgreementButton;
    this.quickLogin = quickLogin;
    this.rbOnline = rbOnline;
    this.rbPro = rbPro;
    this.rbTest = rbTest;
    this.rgSwitchForDebug = rgSwitchForDebug;
    this.rlLogo = rlLogo;
    this.tvTitle = tvTitle;
    this.userAgreementButton = userAgreementButton;
  }

  /**
   * Returns the outermost view of the layout, typed as RelativeLayout rather than plain View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the tree gets no parent-derived layout params and is
   * left unattached, so the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater only so the root gets layout params suited to it; attaching
   * is done here with addView, never by the inflater. When attachToParent is true, parent must be
   * non-null because addView is called on it directly.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is bound whether or not it was attached, so the returned binding works in both
    // cases.
    return bind(root);
  }

  /**
   * The given view must be the root of this layout. Each child is found with findViewById, which
   * searches the whole subtree, and the root is cast to RelativeLayout.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // id always holds the ID of the latest lookup, so when a break leaves the block it names
    // exactly the first missing view. If several are absent, this lookup order decides which one
    // is reported.
    missingId: {
      id = R.id.agreementCheckBox;
      TextView agreementCheckBox = rootView.findViewById(id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.agreementHint1;
      TextView agreementHint1 = rootView.findViewById(id);
      if (agreementHint1 == null) {
        break missingId;
      }

      id = R.id.agreementLayout;
      ConstraintLayout agreementLayout = rootView.findViewById(id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.bg;
      FrameLayout bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_phone;
      LinearLayout btnPhone = rootView.findViewById(id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.btn_qq;
      LinearLayout btnQq = rootView.findViewById(id);
      if (btnQq == null) {
        break missingId;
      }

      id = R.id.btn_quick_login;
      TextView btnQuickLogin = rootView.findViewById(id);
      if (btnQuickLogin == null) {
        break missingId;
      }

      id = R.id.btn_wx;
      LinearLayout btnWx = rootView.findViewById(id);
      if (btnWx == null) {
        break missingId;
      }

      id = R.id.channel;
      TextView channel = rootView.findViewById(id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // Cast instead of looked up, so layout is the root object. A root that is not a
      // RelativeLayout throws ClassCastException here, after the first ten lookups and before the
      // rest.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.ll_login_type;
      LinearLayout llLoginType = rootView.findViewById(id);
      if (llLoginType == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.login_layout;
      ConstraintLayout loginLayout = rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.privacyAgreementButton;
      TextView privacyAgreementButton = rootView.findViewById(id);
      if (privacyAgreementButton == null) {
        break missingId;
      }

      id = R.id.quick_login;
      LinearLayout quickLogin = rootView.findViewById(id);
      if (quickLogin == null) {
        break missingId;
      }

      id = R.id.rb_online;
      RadioButton rbOnline = rootView.findViewById(id);
      if (rbOnline == null) {
        break missingId;
      }

      id = R.id.rb_pro;
      RadioButton rbPro = rootView.findViewById(id);
      if (rbPro == null) {
        break missingId;
      }

      id = R.id.rb_test;
      RadioButton rbTest = rootView.findViewById(id);
      if (rbTest == null) {
        break missingId;
      }

      id = R.id.rg_switch_for_debug;
      RadioGroup rgSwitchForDebug = rootView.findViewById(id);
      if (rgSwitchForDebug == null) {
        break missingId;
      }

      id = R.id.rl_logo;
      RelativeLayout rlLogo = rootView.findViewById(id);
      if (rlLogo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.userAgreementButton;
      TextView userAgreementButton = rootView.findViewById(id);
      if (userAgreementButton == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The root is cast once more for the
      // private rootView field.
      return new ActivityLoginBinding((RelativeLayout) rootView, agreementCheckBox, agreementHint1,
          agreementLayout, bg, btnPhone, btnQq, btnQuickLogin, btnWx, channel, content, layout,
          llLoginType, llTitle, loginLayout, privacyAgreementButton, quickLogin, rbOnline, rbPro,
          rbTest, rgSwitchForDebug, rlLogo, tvTitle, userAgreementButton);
    }
    // getResourceName gives the full name of the failed ID, of the form package:id/bg when the bg
    // lookup failed, so the message identifies the view exactly.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
