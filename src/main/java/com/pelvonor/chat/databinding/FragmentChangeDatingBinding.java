/*
 * Binds the inflated layout rooted in a ConstraintLayout, keeping typed references to a
 * ConvenientBanner, a CardView, a ToggleButton, three PickDatingView slots and several text and
 * image views. Callers reach it through inflate, which inflates the layout and passes the root to
 * bind, or through bind on a view they already hold. bind resolves the twelve children by ID in
 * order and throws on the first missing one, so a returned binding has every field set. References
 * are final and assigned once, in the private constructor.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.index.dating.PickDatingView;

public final class FragmentChangeDatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConvenientBanner banner;

  /**
   * A ToggleButton, so its checked state is read and set through this reference; this class
   * attaches no listener to it.
   */
  @NonNull
  public final ToggleButton cameraCheck;

  /**
   * The CardView and the banner are separate fields, each located by its own ID.
   */
  @NonNull
  public final CardView cardBanner;

  @NonNull
  public final ImageView ivExplain;

  /**
   * The three pickDating fields share one type and differ only by ID; swapping their IDs in the
   * layout would swap which view each field holds without any error.
   */
  @NonNull
  public final PickDatingView pickDating1;

  @NonNull
  public final PickDatingView pickDating2;

  @NonNull
  public final PickDatingView pickDating3;

  @NonNull
  public final TextView tvBtnRandom;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvChangeBatch;

  @NonNull
  public final TextView tvExplain1;

  @NonNull
  public final TextView tvExplain2;

  /**
   * Private; bind is the only caller and has checked each argument for null first.
   */
  private FragmentChangeDatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConvenientBanner banner, @NonNull ToggleButton cameraCheck,
      @NonNull CardView cardBanner, @NonNull ImageView ivExplain,
      @NonNull PickDatingView pickDating1, @NonNull PickDatingView pickDating2,
      @NonNull PickDatingView pickDating3, @NonNull TextView tvBtnRandom,
      @NonNull TextView tvCamera, @NonNull TextView tvChangeBatch, @NonNull TextView tvExplain1,
      @NonNull TextView tvExplain2) {
    this.rootView = rootView;
    this.banner = banner;
    this.cameraCheck = cameraCheck;
    this.cardBanner = cardBanner;
    this.ivExplain = ivExplain;
    this.pickDating1 = pickDating1;
    this.pickDating2 = pickDating2;
    this.pickDating3 = pickDating3;
    this.tvBtnRandom = tvBtnRandom;
    this.tvCamera = tvCamera;
    this.tvChangeBatch = tvChangeBatch;
    this.tvExplain1 = tvExplain1;
    this.tvExplain2 = tvExplain2;
  }

  /**
   * Returns the root given to bind, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeDatingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build LayoutParams for the root, so its layout_
    // attributes wait until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeDatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root for bind; the parent is passed
    // only so matching LayoutParams are produced.
    View root = inflater.inflate(R.layout.fragment_change_dating, parent, false);
    // parent is not null-checked, so passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeDatingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup and remains on the failing ID after a break. Example: if
    // banner, cameraCheck and cardBanner resolve but ivExplain does not, the message names
    // ivExplain and the pickDating lookups never happen.
    missingId: {
      id = R.id.banner;
      ConvenientBanner banner = (ConvenientBanner) rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.cameraCheck;
      ToggleButton cameraCheck = (ToggleButton) rootView.findViewById(id);
      if (cameraCheck == null) {
        break missingId;
      }

      id = R.id.cardBanner;
      CardView cardBanner = (CardView) rootView.findViewById(id);
      if (cardBanner == null) {
        break missingId;
      }

      id = R.id.ivExplain;
      ImageView ivExplain = (ImageView) rootView.findViewById(id);
      if (ivExplain == null) {
        break missingId;
      }

      id = R.id.pickDating1;
      PickDatingView pickDating1 = (PickDatingView) rootView.findViewById(id);
      if (pickDating1 == null) {
        break missingId;
      }

      id = R.id.pickDating2;
      PickDatingView pickDating2 = (PickDatingView) rootView.findViewById(id);
      if (pickDating2 == null) {
        break missingId;
      }

      id = R.id.pickDating3;
      PickDatingView pickDating3 = (PickDatingView) rootView.findViewById(id);
      if (pickDating3 == null) {
        break missingId;
      }

      id = R.id.tvBtnRandom;
      TextView tvBtnRandom = (TextView) rootView.findViewById(id);
      if (tvBtnRandom == null) {
        break missingId;
      }

      id = R.id.tvCamera;
      TextView tvCamera = (TextView) rootView.findViewById(id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tvChangeBatch;
      TextView tvChangeBatch = (TextView) rootView.findViewById(id);
      if (tvChangeBatch == null) {
        break missingId;
      }

      id = R.id.tvExplain1;
      TextView tvExplain1 = (TextView) rootView.findViewById(id);
      if (tvExplain1 == null) {
        break missingId;
      }

      id = R.id.tvExplain2;
      TextView tvExplain2 = (TextView) rootView.findViewById(id);
      if (tvExplain2 == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; another type fails here with
      // ClassCastException, after all child checks have passed.
      return new FragmentChangeDatingBinding((ConstraintLayout) rootView, banner, cameraCheck,
          cardBanner, ivExplain, pickDating1, pickDating2, pickDating3, tvBtnRandom, tvCamera,
          tvChangeBatch, tvExplain1, tvExplain2);
    }
    // Only reached via break, so id holds a real ID whose package:type/entry name getResourceName
    // can return for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
