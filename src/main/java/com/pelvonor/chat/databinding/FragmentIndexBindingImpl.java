/*
 * Binds the views of fragment_index for data binding, with no expressions to evaluate. The
 * constructor places the views into slots through sViewsWithIds, hands slots 1 to 6 to the
 * superclass, and ends by calling invalidateAll. A single dirty bit then marks the binding as
 * pending until executeBindings clears it.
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
 * Binding of fragment_index. The layout binds no expressions: slot 0 is the root, slots 1 to 6 the views with ids.
 */
public class FragmentIndexBindingImpl extends FragmentIndexBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id is put with the slot that mapBindings fills for it, and these numbers must match the
    // bindings[] indexes read in the private constructor. For example, R.id.searchButton is put at
    // 5 and read back as bindings[5].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topLayout, 1);
    sViewsWithIds.put(R.id.tabLayout, 2);
    sViewsWithIds.put(R.id.viewPagerIndicator, 3);
    sViewsWithIds.put(R.id.topBarLinearLayout, 4);
    sViewsWithIds.put(R.id.searchButton, 5);
    sViewsWithIds.put(R.id.viewPager, 6);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Starts with every bit set, so the binding counts as pending from the start. The constructor's
   * invalidateAll then narrows it to bit 0x1.
   */
  private long mDirtyFlags = -1L;

  public FragmentIndexBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the slot count: slot 0 for the root plus the six mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentIndexBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (com.pelvonor.chat.customview.XiaMiTabLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (com.pelvonor.chat.customview.BugFixedViewPager) bindings[6]
        , (android.view.View) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's tag is cleared, and then setRootTag stores this binding on the root view.
    this.mboundView0.setTag(null);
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
    // No variables exist for this layout, so every id ends with variableSet false and the call
    // reports it was not handled.
    boolean variableSet = true;
    variableSet = false;
    return variableSet;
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
        // Taking and clearing the flags under the lock is the whole rebind here. Afterwards
        // hasPendingBindings returns false until invalidateAll runs again.
        mDirtyFlags = 0;
    }
    // batch finished
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
