/*
 * Gives typed access to seven views of the moments tab's top bar and pager, found under the root
 * that bind receives. inflate inflates without attaching, adds the root to the parent itself when
 * attachToParent is true, and then calls bind. bind checks the ids one by one in a fixed order and
 * builds the instance only when all are found. Otherwise it throws NullPointerException naming the
 * first missing one.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.BugFixedViewPager;
import com.pelvonor.chat.customview.XiaMiTabLayout;
/**
 * View binding of fragment_main_dynamic, the moments tab: top bar with tabs, search, skin buttons and the add button
 * (vDynamic), over the pager of moment lists.
 */
public final class FragmentMainDynamicBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. bind casts its argument to ConstraintLayout, so
   * another root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final XiaMiTabLayout tabLayout;

  @NonNull
  public final LinearLayout topBarLinearLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ImageView vDynamic;

  @NonNull
  public final BugFixedViewPager viewPager;

  @NonNull
  public final View viewPagerIndicator;

  private FragmentMainDynamicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView searchButton, @NonNull XiaMiTabLayout tabLayout, @NonNull LinearLayout topBarLinearLayout, @NonNull ConstraintLayout topLayout, @NonNull ImageView vDynamic, @NonNull BugFixedViewPager viewPager, @NonNull View viewPagerIndicator) {
    this.rootView = rootView;
    this.searchButton = searchButton;
    this.tabLayout = tabLayout;
    this.topBarLinearLayout = topBarLinearLayout;
    this.topLayout = topLayout;
    this.vDynamic = vDynamic;
    this.viewPager = viewPager;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params; addView below does the attaching. With a
    // null parent and attachToParent true, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_main_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainDynamicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed lookup breaks out of this labeled block. Leaving the block by falling through
    // is therefore the missing-view path, and the only way out with a binding is the return inside
    // it.
    missingId: {
      id = R.id.searchButton;
      ImageView searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // XiaMiTabLayout and BugFixedViewPager are app classes, so the layout must declare these ids
      // with those classes. A view of another class throws ClassCastException at the assignment.
      XiaMiTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topBarLinearLayout;
      LinearLayout topBarLinearLayout = rootView.findViewById(id);
      if (topBarLinearLayout == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.vDynamic;
      ImageView vDynamic = rootView.findViewById(id);
      if (vDynamic == null) {
        break missingId;
      }

      id = R.id.viewPager;
      BugFixedViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      View viewPagerIndicator = rootView.findViewById(id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // Arguments are in constructor order, which is alphabetical by field rather than the order
      // of the lookups above.
      return new FragmentMainDynamicBinding((ConstraintLayout) rootView, searchButton, tabLayout, topBarLinearLayout, topLayout, vDynamic, viewPager, viewPagerIndicator);
    }
    // id still holds the id whose lookup failed. For example, a layout without vDynamic yields
    // "Missing required view with ID: " followed by the package's id/vDynamic name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
