/*
 * Holds typed references to the views of the fragment_main_live layout: a top bar with a tab
 * layout, a search button and a gift icon, a ViewPager2 with an indicator view, and a no-network
 * tips view. inflate builds the layout and hands its root to bind. bind looks up each required
 * child by id and throws on the first one that is missing, so a binding object is only created
 * when all eight child views were found.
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
import androidx.viewpager2.widget.ViewPager2;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.XiaMiTabLayout2;
import com.pelvonor.chat.refactor.widget.NoNetworkTipsView;

public final class FragmentMainLiveBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFirstChargeGift;

  @NonNull
  public final NoNetworkTipsView noNetworkTips;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final XiaMiTabLayout2 tabLayout;

  @NonNull
  public final LinearLayout topBarLinearLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View viewPagerIndicator;

  private FragmentMainLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFirstChargeGift, @NonNull NoNetworkTipsView noNetworkTips,
      @NonNull ImageView searchButton, @NonNull XiaMiTabLayout2 tabLayout,
      @NonNull LinearLayout topBarLinearLayout, @NonNull ConstraintLayout topLayout,
      @NonNull ViewPager2 viewPager, @NonNull View viewPagerIndicator) {
    this.rootView = rootView;
    this.ivFirstChargeGift = ivFirstChargeGift;
    this.noNetworkTips = noNetworkTips;
    this.searchButton = searchButton;
    this.tabLayout = tabLayout;
    this.topBarLinearLayout = topBarLinearLayout;
    this.topLayout = topLayout;
    this.viewPager = viewPager;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params; attaching is done separately
    // below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_main_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainLiveBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each lookup writes its id before the search, so when a break leaves the block, id names the
    // view that was not found.
    missingId: {
      id = R.id.ivFirstChargeGift;
      ImageView ivFirstChargeGift = rootView.findViewById(id);
      if (ivFirstChargeGift == null) {
        break missingId;
      }

      id = R.id.noNetworkTips;
      NoNetworkTipsView noNetworkTips = rootView.findViewById(id);
      if (noNetworkTips == null) {
        break missingId;
      }

      id = R.id.searchButton;
      ImageView searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      XiaMiTabLayout2 tabLayout = rootView.findViewById(id);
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

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      View viewPagerIndicator = rootView.findViewById(id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root type makes this cast throw.
      return new FragmentMainLiveBinding((ConstraintLayout) rootView, ivFirstChargeGift,
          noNetworkTips, searchButton, tabLayout, topBarLinearLayout, topLayout, viewPager,
          viewPagerIndicator);
    }
    // Turns the numeric id into its resource name, so the exception names the layout's missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
