/*
 * Collects the child views of the dialog_one_key_recharge layout, wrapping three of them as
 * RechargeItemBinding objects, so callers use typed fields instead of lookups. inflate builds the
 * layout and hands its root to bind. bind finds each child by id in field order and passes
 * recharge, recharge1 and recharge2 on to RechargeItemBinding.bind as soon as each is found. It
 * throws a NullPointerException naming the first id it cannot find. The finished instance exposes
 * these fields and the root through getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogOneKeyRechargeBinding implements ViewBinding {
  /**
   * The same view bind received; getRoot returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final ImageView imgClose;

  /**
   * Holds the binding built from the view with id recharge, not that view itself; recharge1 and
   * recharge2 follow the same pattern.
   */
  @NonNull
  public final RechargeItemBinding recharge;

  @NonNull
  public final RechargeItemBinding recharge1;

  @NonNull
  public final RechargeItemBinding recharge2;

  @NonNull
  public final RecyclerView rvPay;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvMoreTips;

  @NonNull
  public final TextView tvMoreTips2;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView tvVipOpen;

  @NonNull
  public final ConstraintLayout vMoreRecharge;

  /**
   * Only bind calls this, once every lookup, including the three nested binds, has succeeded.
   */
  private DialogOneKeyRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAgreement, @NonNull ImageView imgClose, @NonNull RechargeItemBinding recharge,
      @NonNull RechargeItemBinding recharge1, @NonNull RechargeItemBinding recharge2,
      @NonNull RecyclerView rvPay, @NonNull TextView tvAgreement, @NonNull TextView tvMore,
      @NonNull TextView tvMoreTips, @NonNull TextView tvMoreTips2, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvVip, @NonNull TextView tvVipOpen,
      @NonNull ConstraintLayout vMoreRecharge) {
    this.rootView = rootView;
    this.cbAgreement = cbAgreement;
    this.imgClose = imgClose;
    this.recharge = recharge;
    this.recharge1 = recharge1;
    this.recharge2 = recharge2;
    this.rvPay = rvPay;
    this.tvAgreement = tvAgreement;
    this.tvMore = tvMore;
    this.tvMoreTips = tvMoreTips;
    this.tvMoreTips2 = tvMoreTips2;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvVip = tvVip;
    this.tvVipOpen = tvVipOpen;
    this.vMoreRecharge = vMoreRecharge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOneKeyRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOneKeyRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the layout root; parent, if
    // given, only supplies layout parameters. A true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.dialog_one_key_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOneKeyRechargeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Any break jumps past the return to the throw below, carrying in id the first id that was not
    // found. All later lookups are skipped.
    missingId: {
      id = R.id.cb_agreement;
      CheckBox cbAgreement = (CheckBox) rootView.findViewById(id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = (ImageView) rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.recharge;
      // Looked up as a plain View, since its children are reached through RechargeItemBinding.bind
      // rather than through a cast.
      View recharge = rootView.findViewById(id);
      if (recharge == null) {
        break missingId;
      }
      // Runs before the next lookup, so any exception thrown while binding this view escapes bind
      // before recharge1 is looked up.
      RechargeItemBinding binding_recharge = RechargeItemBinding.bind(recharge);

      id = R.id.recharge1;
      View recharge1 = rootView.findViewById(id);
      if (recharge1 == null) {
        break missingId;
      }
      RechargeItemBinding binding_recharge1 = RechargeItemBinding.bind(recharge1);

      id = R.id.recharge2;
      View recharge2 = rootView.findViewById(id);
      if (recharge2 == null) {
        break missingId;
      }
      RechargeItemBinding binding_recharge2 = RechargeItemBinding.bind(recharge2);

      // Example: if rvPay is missing, the three nested bindings have already been built but are
      // dropped, and the error names rvPay.
      id = R.id.rvPay;
      RecyclerView rvPay = (RecyclerView) rootView.findViewById(id);
      if (rvPay == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = (TextView) rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = (TextView) rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvMoreTips;
      TextView tvMoreTips = (TextView) rootView.findViewById(id);
      if (tvMoreTips == null) {
        break missingId;
      }

      id = R.id.tvMoreTips2;
      TextView tvMoreTips2 = (TextView) rootView.findViewById(id);
      if (tvMoreTips2 == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = (TextView) rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVip;
      TextView tvVip = (TextView) rootView.findViewById(id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.tvVipOpen;
      TextView tvVipOpen = (TextView) rootView.findViewById(id);
      if (tvVipOpen == null) {
        break missingId;
      }

      id = R.id.vMoreRecharge;
      // The last required view. Control reaches the constructor call only when this view is found.
      ConstraintLayout vMoreRecharge = (ConstraintLayout) rootView.findViewById(id);
      if (vMoreRecharge == null) {
        break missingId;
      }

      return new DialogOneKeyRechargeBinding((ConstraintLayout) rootView, cbAgreement, imgClose,
          binding_recharge, binding_recharge1, binding_recharge2, rvPay, tvAgreement, tvMore,
          tvMoreTips, tvMoreTips2, tvSubTitle, tvTitle, tvVip, tvVipOpen, vMoreRecharge);
    }
    // getResourceName turns the numeric id into a package:id/entry name so the thrown message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
