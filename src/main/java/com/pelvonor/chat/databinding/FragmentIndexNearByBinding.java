/*
 * Declares the binding base for the fragment_index_near_by data-binding layout: final references
 * to its views plus six bindable variables holding a view model, three adapters and two flags. The
 * static inflate and bind methods hand the layout id to ViewDataBinding, which returns a concrete
 * subclass implementing the abstract setters; the getters only read the protected fields those
 * setters store. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones that take it.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GiftEffectView;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.modules.index.IndexNearByFragment;
import com.pelvonor.chat.modules.index.viewmodel.IndexViewModel;
import com.pelvonor.chat.refactor.widget.NoNetworkTipsView;
import com.pelvonor.chatlibrary.widget.RoundWaveView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Being abstract, it cannot be constructed directly; callers obtain instances from the static
 * factories below.
 */
public abstract class FragmentIndexNearByBinding extends ViewDataBinding {
  @NonNull
  public final GiftEffectView accostGiftEffectView;

  @NonNull
  public final ImageView favAnim;

  @NonNull
  public final TextView freeCountText;

  @NonNull
  public final Group groupLocationPermissions;

  @NonNull
  public final Group groupPerfect;

  @NonNull
  public final TextView mass;

  @NonNull
  public final LinearLayout massBtnLayout;

  @NonNull
  public final ImageView massIcon;

  @NonNull
  public final ConstraintLayout massLayout;

  @NonNull
  public final NoNetworkTipsView noNetworkTips;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView sendPhoto;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final TextView sendVideo;

  @NonNull
  public final TextView speedDating;

  @NonNull
  public final RoundWaveView speedDatingBg;

  @NonNull
  public final RecyclerView tabLayout;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvBtnLocationPermissions;

  @NonNull
  public final TextView tvBtnPerfect;

  @NonNull
  public final TextView tvLocationPermissions;

  @NonNull
  public final TextView tvPerfect;

  @NonNull
  public final TextView tvPerfectDescribe;

  @NonNull
  public final View vBgLocationPermissions;

  @NonNull
  public final View vPerfectInformation;

  @Bindable
  protected IndexViewModel mViewModel;

  @Bindable
  protected IndexNearByFragment.NearListBoyAdapter mBoyAdapter;

  @Bindable
  protected IndexNearByFragment.NearListGirlAdapter mGirlAdapter;

  @Bindable
  protected IndexNearByFragment.CardNearAdapter mCardAdapter;

  /**
   * These are boxed Booleans, so each flag has three states: true, false, and null before a value
   * is set. Unboxing one in Java code throws on null.
   */
  @Bindable
  protected Boolean mNearCard;

  @Bindable
  protected Boolean mIsBoy;

  /**
   * Protected so only subclasses call it. _localFieldCount is passed to ViewDataBinding, which
   * uses it to size the slots for observable fields the layout watches; the views arrive already
   * found in the inflated tree and are stored as given.
   */
  protected FragmentIndexNearByBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GiftEffectView accostGiftEffectView, ImageView favAnim, TextView freeCountText,
      Group groupLocationPermissions, Group groupPerfect, TextView mass,
      LinearLayout massBtnLayout, ImageView massIcon, ConstraintLayout massLayout,
      NoNetworkTipsView noNetworkTips, LoadMoreRecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, TextView sendPhoto, TextView sendText,
      TextView sendVideo, TextView speedDating, RoundWaveView speedDatingBg,
      RecyclerView tabLayout, View topLine, TextView tvBtnLocationPermissions,
      TextView tvBtnPerfect, TextView tvLocationPermissions, TextView tvPerfect,
      TextView tvPerfectDescribe, View vBgLocationPermissions, View vPerfectInformation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accostGiftEffectView = accostGiftEffectView;
    this.favAnim = favAnim;
    this.freeCountText = freeCountText;
    this.groupLocationPermissions = groupLocationPermissions;
    this.groupPerfect = groupPerfect;
    this.mass = mass;
    this.massBtnLayout = massBtnLayout;
    this.massIcon = massIcon;
    this.massLayout = massLayout;
    this.noNetworkTips = noNetworkTips;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.sendPhoto = sendPhoto;
    this.sendText = sendText;
    this.sendVideo = sendVideo;
    this.speedDating = speedDating;
    this.speedDatingBg = speedDatingBg;
    this.tabLayout = tabLayout;
    this.topLine = topLine;
    this.tvBtnLocationPermissions = tvBtnLocationPermissions;
    this.tvBtnPerfect = tvBtnPerfect;
    this.tvLocationPermissions = tvLocationPermissions;
    this.tvPerfect = tvPerfect;
    this.tvPerfectDescribe = tvPerfectDescribe;
    this.vBgLocationPermissions = vBgLocationPermissions;
    this.vPerfectInformation = vPerfectInformation;
  }

  /**
   * Abstract: the subclass decides how the model is stored in mViewModel and when bound
   * expressions are refreshed; getViewModel only returns what was last stored.
   */
  public abstract void setViewModel(@Nullable IndexViewModel viewModel);

  @Nullable
  public IndexViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setBoyAdapter(@Nullable IndexNearByFragment.NearListBoyAdapter boyAdapter);

  @Nullable
  public IndexNearByFragment.NearListBoyAdapter getBoyAdapter() {
    return mBoyAdapter;
  }

  public abstract void setGirlAdapter(@Nullable IndexNearByFragment.NearListGirlAdapter girlAdapter);

  @Nullable
  public IndexNearByFragment.NearListGirlAdapter getGirlAdapter() {
    return mGirlAdapter;
  }

  public abstract void setCardAdapter(@Nullable IndexNearByFragment.CardNearAdapter cardAdapter);

  @Nullable
  public IndexNearByFragment.CardNearAdapter getCardAdapter() {
    return mCardAdapter;
  }

  public abstract void setNearCard(@Nullable Boolean nearCard);

  @Nullable
  public Boolean getNearCard() {
    return mNearCard;
  }

  public abstract void setIsBoy(@Nullable Boolean isBoy);

  @Nullable
  public Boolean getIsBoy() {
    return mIsBoy;
  }

  /**
   * Passes DataBindingUtil's default component, so callers need not supply one.
   */
  @NonNull
  public static FragmentIndexNearByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIndexNearByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and returns the binding for it; the explicit
    // type argument fixes the return type, so no cast is needed here.
    return ViewDataBinding.<FragmentIndexNearByBinding>inflateInternal(inflater, R.layout.fragment_index_near_by, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIndexNearByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIndexNearByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no root and no attaching, so the caller must add the returned root to a
    // parent itself.
    return ViewDataBinding.<FragmentIndexNearByBinding>inflateInternal(inflater, R.layout.fragment_index_near_by, null, false, component);
  }

  @NonNull
  public static FragmentIndexNearByBinding bind(@NonNull View view) {
    // Binds a tree already inflated from this layout, again with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIndexNearByBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind looks up the binding for the given layout id; the cast narrows the
    // ViewDataBinding it returns to this type.
    return (FragmentIndexNearByBinding)bind(component, view, R.layout.fragment_index_near_by);
  }
}
