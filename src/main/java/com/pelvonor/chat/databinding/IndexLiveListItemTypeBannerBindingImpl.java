/*
 * Binds the four card-and-banner pairs of a live-list banner row. The constructor places the views
 * into slots through sViewsWithIds, passes slots 1 to 8 to the superclass, and calls
 * invalidateAll. setVariable routes a single variable id to setBean, which only stores the bean.
 * executeBindings just clears the dirty bit, so no view reads the bean through this binding.
 */
package com.pelvonor.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelvonor.chat.R;

/**
 * Binding of index_live_list_item_type_banner. The bean variable is kept but no view binds it (the banner helper fills the
 * banners): slot 0 is the root, slots 1 to 8 the cards and their banners.
 */
public class IndexLiveListItemTypeBannerBindingImpl extends IndexLiveListItemTypeBannerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers here must match the bindings[] indexes in the private constructor. For example,
    // cardLeftTop is put at 1 and read as bindings[1].
    sViewsWithIds.put(R.id.cardLeftTop, 1);
    sViewsWithIds.put(R.id.bannerLeftTop, 2);
    sViewsWithIds.put(R.id.cardLeftBottom, 3);
    sViewsWithIds.put(R.id.bannerLeftBottom, 4);
    sViewsWithIds.put(R.id.cardRightTop, 5);
    sViewsWithIds.put(R.id.bannerRightTop, 6);
    sViewsWithIds.put(R.id.cardRightBottom, 7);
    sViewsWithIds.put(R.id.bannerRightBottom, 8);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * All bits are set at first, so the binding is pending. The constructor's invalidateAll narrows
   * this to bit 0x1.
   */
  private long mDirtyFlags = -1L;

  public IndexLiveListItemTypeBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the slot count: slot 0 for the root plus the eight mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private IndexLiveListItemTypeBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass's parameter order, not slot order. The banners come first as
    // slots 4, 2, 8 and 6, then the cards as 3, 1, 7 and 5.
    super(bindingComponent, root, 0
        , (com.bigkoo.convenientbanner.ConvenientBanner) bindings[4]
        , (com.bigkoo.convenientbanner.ConvenientBanner) bindings[2]
        , (com.bigkoo.convenientbanner.ConvenientBanner) bindings[8]
        , (com.bigkoo.convenientbanner.ConvenientBanner) bindings[6]
        , (androidx.cardview.widget.CardView) bindings[3]
        , (androidx.cardview.widget.CardView) bindings[1]
        , (androidx.cardview.widget.CardView) bindings[7]
        , (androidx.cardview.widget.CardView) bindings[5]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The root's tag is cleared, and then setRootTag stores this binding on the root view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 2 is accepted, and its value is cast to BannerListBean, which throws
    // ClassCastException for any other type. Every other id returns false.
    if (2 == variableId) {
      setBean((com.pelvonor.chat.model.BannerListBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBean(@Nullable com.pelvonor.chat.model.BannerListBean Bean) {
    // Stores the bean without setting a dirty bit or requesting a rebind, and executeBindings
    // reads nothing from it.
    this.mBean = Bean;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Clearing the flags under the lock is the whole rebind, after which hasPendingBindings
        // returns false until invalidateAll runs again.
        mDirtyFlags = 0;
    }
    // batch finished
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
