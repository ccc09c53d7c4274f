/*
 * Concrete binding for the nearby card that writes the bean's nickname and distance text into the
 * two views without ids and leaves the six views with ids to other code. setNearBeanModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears the flags and, if bit 0x1 or 0x2 is set, reads the bean once and pushes text and
 * visibility to the two views. Every read and write of mDirtyFlags after construction is
 * synchronized on the instance.
 */
package com.pelvonor.chat.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.index.model.NearListModel;

/**
 * Binding of item_index_near_by2. Two views without ids are bound from nearBeanModel: the nickname
 * (slot 1) and the distance (slot 2, hidden when empty). The card adapter fills the views with ids
 * (slots 3 to 8) itself. mDirtyFlags bit 0x1 means the model changed, 0x2 rebuild everything.
 */
public class ItemIndexNearBy2BindingImpl extends ItemIndexNearBy2Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each view id maps to its index in the bindings array. Slot 0 is the root and slots 1 and 2
    // are the two views without ids, so the numbers here start at 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatar, 3);
    sViewsWithIds.put(R.id.status, 4);
    sViewsWithIds.put(R.id.roomState, 5);
    sViewsWithIds.put(R.id.avChatBgImg, 6);
    sViewsWithIds.put(R.id.avChatText, 7);
    sViewsWithIds.put(R.id.avChatPrice, 8);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;

  /**
   * Starts with all bits set, so a binding is pending from construction; invalidateAll in the
   * constructor then narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;

  public ItemIndexNearBy2BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 is the size of the bindings array, holding slots 0 through 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ItemIndexNearBy2BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 passed up is the count of observable local fields, matching onFieldChange never
    // reacting. The casts follow the base constructor's parameter order, so slots 6, 8, 7, 3, 5, 4
    // appear out of numeric order.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // The first rebind therefore runs with a null bean, clearing both text views and hiding the
    // distance.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending, including the all-ones start value.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 7 is the id of nearBeanModel.
    if (7 == variableId) {
      setNearBeanModel((NearListModel.NearBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setNearBeanModel(@Nullable NearListModel.NearBean NearBeanModel) {
    this.mNearBeanModel = NearBeanModel;
    synchronized(this) {
        // The field is written before the lock is taken; the 0x1 bit makes the next
        // executeBindings read it.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    // Observers hear of the change right away, while the views are updated later by the requested
    // rebind.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observable fields registered there is nothing to react to, so this reports no
    // change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Copying and zeroing the flags in one locked step means a setter that runs during this
        // pass sets fresh bits and gets its own rebind.
        mDirtyFlags = 0;
    }
    NearListModel.NearBean nearBeanModel = mNearBeanModel;
    java.lang.String nicknameValue = null;
    java.lang.String distanceTextValue = null;
    int distanceVisibility = 0;

    // 0x3 covers both the bean bit and the full-rebuild bit, so either a new bean or invalidateAll
    // recomputes every value.
    if ((dirtyFlags & 0x3L) != 0) {
        if (nearBeanModel != null) {
            // read nearBeanModel.nickname
            nicknameValue = nearBeanModel.getNickname();
            // read nearBeanModel.distance_text
            distanceTextValue = nearBeanModel.getDistance_text();
        }
        // A null bean leaves distanceTextValue null, which isEmpty treats as empty, so the
        // distance is hidden. For example "1.2km" gives VISIBLE, while "" or null gives GONE.
        boolean distanceTextValueIsEmpty = TextUtils.isEmpty(distanceTextValue);
        if ((dirtyFlags & 0x3L) != 0) {
            if (distanceTextValueIsEmpty) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
        distanceVisibility = ((distanceTextValueIsEmpty) ? (View.GONE) : (View.VISIBLE));
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        // Views are written only after all values are computed, so a null bean writes null text
        // into both views.
        TextViewBindingAdapter.setText(this.mboundView1, nicknameValue);
        TextViewBindingAdapter.setText(this.mboundView2, distanceTextValue);
        this.mboundView2.setVisibility(distanceVisibility);
    }
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): nearBeanModel
      flag 1 (0x2L): null
      flag 2 (0x4L): TextUtils.isEmpty(nearBeanModel.distance_text) ? View.GONE : View.VISIBLE
      flag 3 (0x8L): TextUtils.isEmpty(nearBeanModel.distance_text) ? View.GONE : View.VISIBLE
  flag mapping end*/
}
