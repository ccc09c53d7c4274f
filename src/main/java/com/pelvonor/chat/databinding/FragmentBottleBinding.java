/*
 * Binds the inflated layout with a ConstraintLayout root, holding typed references to its
 * background image, three VideoEffectView instances, a back icon, a throw button with its icon and
 * text, a plain divider view and three text labels. inflate builds the tree and delegates to bind,
 * which looks up each of the twelve children by ID in a fixed order and stops at the first absent
 * one with an exception naming it. On success all fields are final and non-null, set once by the
 * private constructor.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.widgets.VideoEffectView;

public final class FragmentBottleBinding implements ViewBinding {
  /**
   * Private, and reachable by callers only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final VideoEffectView bgEffectView;

  @NonNull
  public final VideoEffectView fishEffectView;

  @NonNull
  public final ImageView ivBack;

  /**
   * The throw button is itself a ConstraintLayout container; its icon and text are separate
   * fields, each found by its own ID rather than read out of it.
   */
  @NonNull
  public final ConstraintLayout throwButton;

  @NonNull
  public final ImageView throwButtonIcon;

  @NonNull
  public final TextView throwButtonText;

  @NonNull
  public final VideoEffectView throwEffectView;

  /**
   * Typed as a plain View, so callers get no subclass methods through this field.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvFish;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after confirming that each view exists.
   */
  private FragmentBottleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull VideoEffectView bgEffectView, @NonNull VideoEffectView fishEffectView,
      @NonNull ImageView ivBack, @NonNull ConstraintLayout throwButton,
      @NonNull ImageView throwButtonIcon, @NonNull TextView throwButtonText,
      @NonNull VideoEffectView throwEffectView, @NonNull View topLine, @NonNull TextView tvFish,
      @NonNull TextView tvManage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgEffectView = bgEffectView;
    this.fishEffectView = fishEffectView;
    this.ivBack = ivBack;
    this.throwButton = throwButton;
    this.throwButtonIcon = throwButtonIcon;
    this.throwButtonText = throwButtonText;
    this.throwEffectView = throwEffectView;
    this.topLine = topLine;
    this.tvFish = tvFish;
    this.tvManage = tvManage;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout; the object returned is the one given
   * to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no LayoutParams from a container at inflation time, so its
    // layout_ attributes wait until it is attached elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent supplies LayoutParams, and the
    // call returns the inflated root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_bottle, parent, false);
    // Requires parent to be non-null whenever attachToParent is true, since it is dereferenced
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each findViewById the target ID is stored in id, so a break carries the failing ID
    // out of the block. Example: if the first four views resolve and throwButton does not, id is
    // R.id.throwButton and the remaining seven lookups are skipped.
    missingId: {
      id = R.id.bg;
      ImageView bg = (ImageView) rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bgEffectView;
      VideoEffectView bgEffectView = (VideoEffectView) rootView.findViewById(id);
      if (bgEffectView == null) {
        break missingId;
      }

      id = R.id.fishEffectView;
      VideoEffectView fishEffectView = (VideoEffectView) rootView.findViewById(id);
      if (fishEffectView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.throwButton;
      ConstraintLayout throwButton = (ConstraintLayout) rootView.findViewById(id);
      if (throwButton == null) {
        break missingId;
      }

      id = R.id.throwButtonIcon;
      ImageView throwButtonIcon = (ImageView) rootView.findViewById(id);
      if (throwButtonIcon == null) {
        break missingId;
      }

      id = R.id.throwButtonText;
      TextView throwButtonText = (TextView) rootView.findViewById(id);
      if (throwButtonText == null) {
        break missingId;
      }

      id = R.id.throwEffectView;
      VideoEffectView throwEffectView = (VideoEffectView) rootView.findViewById(id);
      if (throwEffectView == null) {
        break missingId;
      }

      id = R.id.topLine;
      // No cast is needed because the field type is View, so a view of any type carrying this ID
      // is accepted.
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvFish;
      TextView tvFish = (TextView) rootView.findViewById(id);
      if (tvFish == null) {
        break missingId;
      }

      id = R.id.tvManage;
      TextView tvManage = (TextView) rootView.findViewById(id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast means bind only accepts a ConstraintLayout; another root type fails here
      // with ClassCastException, after every child was found.
      return new FragmentBottleBinding((ConstraintLayout) rootView, bg, bgEffectView,
          fishEffectView, ivBack, throwButton, throwButtonIcon, throwButtonText, throwEffectView,
          topLine, tvFish, tvManage, tvTitle);
    }
    // getResourceName converts the stored int ID to its package:type/entry name, so the exception
    // names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
