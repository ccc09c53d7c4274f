/*
 * Binds the views of the activity_evaluate_customer_service layout to typed, non-null fields so
 * that callers reach each child directly. An inflate method inflates the layout and passes its
 * root to bind, or bind is called on a root inflated elsewhere. bind resolves the 19 child ids
 * under that root in alphabetical field order. It throws on the first absent id or builds the
 * binding through the private constructor. The binding holds references only and sets no content
 * or listeners.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.NoScrollGridView;

/**
 * The fields are final, so the binding stays tied to one view tree; a new inflate or bind is
 * needed for another.
 */
public final class ActivityEvaluateCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView contentCount;

  @NonNull
  public final EditText editContent;

  /**
   * An app class, so the layout must declare it or a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final NoScrollGridView gridView;

  @NonNull
  public final TextView msgContent;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The five stars are separate fields rather than an array, so code that walks them has to name
   * all five.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  /**
   * A nested ConstraintLayout. bind finds its children from the outer root too, since findViewById
   * searches every descendant.
   */
  @NonNull
  public final ConstraintLayout starLayout;

  @NonNull
  public final TextView starText;

  @NonNull
  public final TextView starTips;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final View titleBG;

  private ActivityEvaluateCustomerServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull ImageView backBtn,
      @NonNull TextView contentCount, @NonNull EditText editContent,
      @NonNull NoScrollGridView gridView, @NonNull TextView msgContent,
      @NonNull TextView nickname, @NonNull RecyclerView recyclerView, @NonNull ScrollView scrollView,
      @NonNull ImageView star1, @NonNull ImageView star2, @NonNull ImageView star3,
      @NonNull ImageView star4, @NonNull ImageView star5, @NonNull ConstraintLayout starLayout,
      @NonNull TextView starText, @NonNull TextView starTips, @NonNull TextView submitBtn,
      @NonNull View titleBG) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.backBtn = backBtn;
    this.contentCount = contentCount;
    this.editContent = editContent;
    this.gridView = gridView;
    this.msgContent = msgContent;
    this.nickname = nickname;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.starLayout = starLayout;
    this.starText = starText;
    this.starTips = starTips;
    this.submitBtn = submitBtn;
    this.titleBG = titleBG;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returned as ConstraintLayout rather than View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityEvaluateCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluateCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only supplies layout params, and attaching is
    // left to addView, which throws on a null parent.
    View root = inflater.inflate(R.layout.activity_evaluate_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluateCustomerServiceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // With both star3 and submitBtn missing, star3 is checked first and is the one named in the
    // error; later ids are not looked up.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = (SimpleDraweeView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = (ImageView) rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.contentCount;
      TextView contentCount = (TextView) rootView.findViewById(id);
      if (contentCount == null) {
        break missingId;
      }

      id = R.id.editContent;
      EditText editContent = (EditText) rootView.findViewById(id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.gridView;
      // A view with this id but a different class fails the cast with ClassCastException instead
      // of the missing-view error.
      NoScrollGridView gridView = (NoScrollGridView) rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.msgContent;
      TextView msgContent = (TextView) rootView.findViewById(id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = (TextView) rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.star1;
      ImageView star1 = (ImageView) rootView.findViewById(id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      ImageView star2 = (ImageView) rootView.findViewById(id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      ImageView star3 = (ImageView) rootView.findViewById(id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      ImageView star4 = (ImageView) rootView.findViewById(id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      ImageView star5 = (ImageView) rootView.findViewById(id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.starLayout;
      ConstraintLayout starLayout = (ConstraintLayout) rootView.findViewById(id);
      if (starLayout == null) {
        break missingId;
      }

      id = R.id.starText;
      TextView starText = (TextView) rootView.findViewById(id);
      if (starText == null) {
        break missingId;
      }

      id = R.id.starTips;
      TextView starTips = (TextView) rootView.findViewById(id);
      if (starTips == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      TextView submitBtn = (TextView) rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.titleBG;
      // Kept as a plain View, so any view class with this id is accepted.
      View titleBG = rootView.findViewById(id);
      if (titleBG == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root class fails this cast even when every
      // child was found.
      return new ActivityEvaluateCustomerServiceBinding((ConstraintLayout) rootView, avatar,
          backBtn, contentCount, editContent, gridView, msgContent, nickname, recyclerView,
          scrollView, star1, star2, star3, star4, star5, starLayout, starText, starTips, submitBtn,
          titleBG);
    }
    // Built from the id of the lookup that returned null, giving a message like "Missing required
    // view with ID: <package>:id/star3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
