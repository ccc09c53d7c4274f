/*
 * Binds thirty-three views of the main_layout tree, whose root is a ConstraintLayout, to public
 * final fields. Both inflate overloads lead to bind, which finds each view by ID in the same order
 * as the fields. It stops at the first one absent with a NullPointerException naming it, so a
 * returned binding has no null field. One field, mainRoot, is not looked up but is the root
 * itself, so it and getRoot refer to the same object. The fields hold references only, and callers
 * change the views through them directly.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BugFixedViewPager;

public final class MainLayoutBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout. getRoot returns it, and mainRoot holds the
   * same reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as plain View, like bgGuideNear, bgGuideSlide, msgGuideBottom, msgGuideEmpty and
   * msgGuideTop, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View actionButtonFullBg;

  @NonNull
  public final View bgGuideNear;

  @NonNull
  public final View bgGuideSlide;

  @NonNull
  public final TextView drawBtn;

  @NonNull
  public final SimpleDraweeView guideHandGif;

  @NonNull
  public final ImageView ivBackTop;

  @NonNull
  public final ImageView ivGuideHand;

  @NonNull
  public final ImageView ivGuideSlideHand;

  @NonNull
  public final ImageView ivGuideSlideUp;

  /**
   * Not found by ID: bind assigns the root itself here, so this is the same object as getRoot()
   * rather than a child layout. Changes made through either reference affect the one view.
   */
  @NonNull
  public final ConstraintLayout mainRoot;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final View msgGuideBottom;

  @NonNull
  public final View msgGuideEmpty;

  @NonNull
  public final View msgGuideTop;

  /**
   * msgGuideView, nav, newUserTask and newUserTaskLayout are ConstraintLayouts found under the
   * root. findViewById searches the whole subtree, so they may sit at any depth.
   */
  @NonNull
  public final ConstraintLayout msgGuideView;

  @NonNull
  public final TextView msgUnread;

  @NonNull
  public final ConstraintLayout nav;

  @NonNull
  public final ImageView navDynamic;

  @NonNull
  public final ImageView navDynamicBackTop;

  @NonNull
  public final ImageView navHome;

  @NonNull
  public final ImageView navHomeBackTop;

  @NonNull
  public final ImageView navLive;

  @NonNull
  public final ImageView navMe;

  @NonNull
  public final ImageView navMsg;

  @NonNull
  public final ImageView navPlus;

  @NonNull
  public final ConstraintLayout newUserTask;

  @NonNull
  public final SimpleDraweeView newUserTaskIcon;

  @NonNull
  public final ConstraintLayout newUserTaskLayout;

  @NonNull
  public final TextView newUserTaskTitle;

  @NonNull
  public final ImageView plus;

  @NonNull
  public final Space spaceEndNewTask;

  @NonNull
  public final ProgressBar taskProgress;

  @NonNull
  public final BugFixedViewPager viewPager;

  /**
   * Private, so an instance can be obtained only through inflate or bind, which make sure every
   * argument was found.
   */
  private MainLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View actionButtonFullBg,
      @NonNull View bgGuideNear, @NonNull View bgGuideSlide, @NonNull TextView drawBtn,
      @NonNull SimpleDraweeView guideHandGif, @NonNull ImageView ivBackTop,
      @NonNull ImageView ivGuideHand, @NonNull ImageView ivGuideSlideHand,
      @NonNull ImageView ivGuideSlideUp, @NonNull ConstraintLayout mainRoot,
      @NonNull ImageView moreIcon, @NonNull View msgGuideBottom, @NonNull View msgGuideEmpty,
      @NonNull View msgGuideTop, @NonNull ConstraintLayout msgGuideView, @NonNull TextView msgUnread,
      @NonNull ConstraintLayout nav, @NonNull ImageView navDynamic,
      @NonNull ImageView navDynamicBackTop, @NonNull ImageView navHome,
      @NonNull ImageView navHomeBackTop, @NonNull ImageView navLive, @NonNull ImageView navMe,
      @NonNull ImageView navMsg, @NonNull ImageView navPlus, @NonNull ConstraintLayout newUserTask,
      @NonNull SimpleDraweeView newUserTaskIcon, @NonNull ConstraintLayout newUserTaskLayout,
      @NonNull TextView newUserTaskTitle, @NonNull ImageView plus,
      @NonNull Space spaceEndNewTask, @NonNull ProgressBar taskProgress,
      @NonNull BugFixedViewPager viewPager) {
    this.rootView = rootView;
    this.actionButtonFullBg = actionButtonFullBg;
    this.bgGuideNear = bgGuideNear;
    this.bgGuideSlide = bgGuideSlide;
    this.drawBtn = drawBtn;
    this.guideHandGif = guideHandGif;
    this.ivBackTop = ivBackTop;
    this.ivGuideHand = ivGuideHand;
    this.ivGuideSlideHand = ivGuideSlideHand;
    this.ivGuideSlideUp = ivGuideSlideUp;
    this.mainRoot = mainRoot;
    this.moreIcon = moreIcon;
    this.msgGuideBottom = msgGuideBottom;
    this.msgGuideEmpty = msgGuideEmpty;
    this.msgGuideTop = msgGuideTop;
    this.msgGuideView = msgGuideView;
    this.msgUnread = msgUnread;
    this.nav = nav;
    this.navDynamic = navDynamic;
    this.navDynamicBackTop = navDynamicBackTop;
    this.navHome = navHome;
    this.navHomeBackTop = navHomeBackTop;
    this.navLive = navLive;
    this.navMe = navMe;
    this.navMsg = navMsg;
    this.navPlus = navPlus;
    this.newUserTask = newUserTask;
    this.newUserTaskIcon = newUserTaskIcon;
    this.newUserTaskLayout = newUserTaskLayout;
    this.newUserTaskTitle = newUserTaskTitle;
    this.plus = plus;
    this.spaceEndNewTask = spaceEndNewTask;
    this.taskProgress = taskProgress;
    this.viewPager = viewPager;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the root is neither given container layout params
    // nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that attaching happens in one place below. The parent only lends its
    // layout params type, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The block labelled missingId is left either by the return at its end or by a break. id is
    // assigned before each lookup, so a break leaves it naming the view that was missing. Each
    // findViewById result is cast to the declared type on assignment, so a view of another class
    // under a listed ID throws ClassCastException instead.
    missingId: {
      id = R.id.actionButtonFullBg;
      View actionButtonFullBg = rootView.findViewById(id);
      if (actionButtonFullBg == null) {
        break missingId;
      }

      id = R.id.bgGuideNear;
      View bgGuideNear = rootView.findViewById(id);
      if (bgGuideNear == null) {
        break missingId;
      }

      id = R.id.bgGuideSlide;
      View bgGuideSlide = rootView.findViewById(id);
      if (bgGuideSlide == null) {
        break missingId;
      }

      id = R.id.drawBtn;
      TextView drawBtn = rootView.findViewById(id);
      if (drawBtn == null) {
        break missingId;
      }

      id = R.id.guideHandGif;
      SimpleDraweeView guideHandGif = rootView.findViewById(id);
      if (guideHandGif == null) {
        break missingId;
      }

      id = R.id.ivBackTop;
      ImageView ivBackTop = rootView.findViewById(id);
      if (ivBackTop == null) {
        break missingId;
      }

      id = R.id.ivGuideHand;
      ImageView ivGuideHand = rootView.findViewById(id);
      if (ivGuideHand == null) {
        break missingId;
      }

      id = R.id.ivGuideSlideHand;
      ImageView ivGuideSlideHand = rootView.findViewById(id);
      if (ivGuideSlideHand == null) {
        break missingId;
      }

      id = R.id.ivGuideSlideUp;
      ImageView ivGuideSlideUp = rootView.findViewById(id);
      if (ivGuideSlideUp == null) {
        break missingId;
      }

      // The root itself fills mainRoot without a lookup, so id is not changed here. If rootView is
      // not a ConstraintLayout, this cast throws before the lookups from moreIcon onward are made.
      ConstraintLayout mainRoot = (ConstraintLayout) rootView;

      id = R.id.moreIcon;
      ImageView moreIcon = rootView.findViewById(id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.msgGuideBottom;
      View msgGuideBottom = rootView.findViewById(id);
      if (msgGuideBottom == null) {
        break missingId;
      }

      id = R.id.msgGuideEmpty;
      View msgGuideEmpty = rootView.findViewById(id);
      if (msgGuideEmpty == null) {
        break missingId;
      }

      id = R.id.msgGuideTop;
      View msgGuideTop = rootView.findViewById(id);
      if (msgGuideTop == null) {
        break missingId;
      }

      id = R.id.msgGuideView;
      ConstraintLayout msgGuideView = rootView.findViewById(id);
      if (msgGuideView == null) {
        break missingId;
      }

      id = R.id.msgUnread;
      TextView msgUnread = rootView.findViewById(id);
      if (msgUnread == null) {
        break missingId;
      }

      id = R.id.nav;
      ConstraintLayout nav = rootView.findViewById(id);
      if (nav == null) {
        break missingId;
      }

      id = R.id.navDynamic;
      ImageView navDynamic = rootView.findViewById(id);
      if (navDynamic == null) {
        break missingId;
      }

      id = R.id.navDynamicBackTop;
      ImageView navDynamicBackTop = rootView.findViewById(id);
      if (navDynamicBackTop == null) {
        break missingId;
      }

      id = R.id.navHome;
      ImageView navHome = rootView.findViewById(id);
      if (navHome == null) {
        break missingId;
      }

      id = R.id.navHomeBackTop;
      ImageView navHomeBackTop = rootView.findViewById(id);
      if (navHomeBackTop == null) {
        break missingId;
      }

      id = R.id.navLive;
      ImageView navLive = rootView.findViewById(id);
      if (navLive == null) {
        break missingId;
      }

      id = R.id.navMe;
      ImageView navMe = rootView.findViewById(id);
      if (navMe == null) {
        break missingId;
      }

      id = R.id.navMsg;
      ImageView navMsg = rootView.findViewById(id);
      if (navMsg == null) {
        break missingId;
      }

      id = R.id.navPlus;
      ImageView navPlus = rootView.findViewById(id);
      if (navPlus == null) {
        break missingId;
      }

      id = R.id.newUserTask;
      ConstraintLayout newUserTask = rootView.findViewById(id);
      if (newUserTask == null) {
        break missingId;
      }

      id = R.id.newUserTaskIcon;
      SimpleDraweeView newUserTaskIcon = rootView.findViewById(id);
      if (newUserTaskIcon == null) {
        break missingId;
      }

      id = R.id.newUserTaskLayout;
      ConstraintLayout newUserTaskLayout = rootView.findViewById(id);
      if (newUserTaskLayout == null) {
        break missingId;
      }

      id = R.id.newUserTaskTitle;
      TextView newUserTaskTitle = rootView.findViewById(id);
      if (newUserTaskTitle == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = rootView.findViewById(id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.spaceEndNewTask;
      Space spaceEndNewTask = rootView.findViewById(id);
      if (spaceEndNewTask == null) {
        break missingId;
      }

      id = R.id.taskProgress;
      ProgressBar taskProgress = rootView.findViewById(id);
      if (taskProgress == null) {
        break missingId;
      }

      id = R.id.viewPager;
      BugFixedViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached after all thirty-two lookups succeeded. The root is cast again for the rootView
      // field, giving it and mainRoot the same object.
      return new MainLayoutBinding((ConstraintLayout) rootView, actionButtonFullBg, bgGuideNear,
          bgGuideSlide, drawBtn, guideHandGif, ivBackTop, ivGuideHand, ivGuideSlideHand,
          ivGuideSlideUp, mainRoot, moreIcon, msgGuideBottom, msgGuideEmpty, msgGuideTop, msgGuideView,
          msgUnread, nav, navDynamic, navDynamicBackTop, navHome, navHomeBackTop, navLive, navMe,
          navMsg, navPlus, newUserTask, newUserTaskIcon, newUserTaskLayout, newUserTaskTitle, plus,
          spaceEndNewTask, taskProgress, viewPager);
    }
    // For example, in a layout lacking navLive, the lookups through navHomeBackTop succeed and id
    // stays R.id.navLive. The message is then the prefix plus its package:id/navLive resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
