/*
 * Binds the near-by list fragment's layout to its variables: three list adapters, two Boolean
 * switches and an IndexViewModel. Each setter stores its value, sets its own bit in mDirtyFlags
 * and requests a rebind. executeBindings later reads and clears those bits and refreshes only the
 * parts that depend on them. The nearCard and isBoy switches pick one adapter for the
 * RecyclerView. The view model's near-by LiveData is observed through listener slot 0, and each
 * value it emits goes to the refresh layout, so a new page of results re-runs only that part of
 * the binding.
 */
package com.pelvonor.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.index.IndexNearByFragment;
import com.pelvonor.chat.modules.index.viewmodel.IndexViewModel;

public class FragmentIndexNearByBindingImpl extends FragmentIndexNearByBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, slots 3 to 26; slots 0 to 2 have no
        // entry here, so the library finds those three views by tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topLine, 3);
        sViewsWithIds.put(R.id.vPerfectInformation, 4);
        sViewsWithIds.put(R.id.tvPerfect, 5);
        sViewsWithIds.put(R.id.tvPerfectDescribe, 6);
        sViewsWithIds.put(R.id.tvBtnPerfect, 7);
        sViewsWithIds.put(R.id.groupPerfect, 8);
        sViewsWithIds.put(R.id.noNetworkTips, 9);
        sViewsWithIds.put(R.id.v_bg_location_permissions, 10);
        sViewsWithIds.put(R.id.tv_location_permissions, 11);
        sViewsWithIds.put(R.id.tv_btn_location_permissions, 12);
        sViewsWithIds.put(R.id.group_location_permissions, 13);
        sViewsWithIds.put(R.id.freeCountText, 14);
        sViewsWithIds.put(R.id.massBtnLayout, 15);
        sViewsWithIds.put(R.id.massIcon, 16);
        sViewsWithIds.put(R.id.mass, 17);
        sViewsWithIds.put(R.id.tabLayout, 18);
        sViewsWithIds.put(R.id.speedDatingBg, 19);
        sViewsWithIds.put(R.id.speedDating, 20);
        sViewsWithIds.put(R.id.massLayout, 21);
        sViewsWithIds.put(R.id.sendText, 22);
        sViewsWithIds.put(R.id.sendPhoto, 23);
        sViewsWithIds.put(R.id.sendVideo, 24);
        sViewsWithIds.put(R.id.favAnim, 25);
        sViewsWithIds.put(R.id.accostGiftEffectView, 26);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentIndexNearByBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the size of the bindings array: slot 0 is the root and slots 1 to 26 are the child
        // views handed to the superclass below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentIndexNearByBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only slot 0, the view model's near-by
        // LiveData, is ever registered.
        super(bindingComponent, root, 1
            , (com.pelvonor.chat.customview.GiftEffectView) bindings[26]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (com.pelvonor.chat.refactor.widget.NoNetworkTipsView) bindings[9]
            , (com.pelvonor.chat.customview.LoadMoreRecyclerView) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (com.pelvonor.chatlibrary.widget.RoundWaveView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // These three views were found by tag, so their tags are cleared before setRootTag stores
        // this binding on the root.
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so the adapter and list data are applied even if no setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the "everything" bit; the 0xbe and 0xc1 masks in executeBindings both
                // contain it, so both parts are refreshed.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is recorded and executeBindings has not yet consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The numeric ids are this layout's variable ids; any other id returns false so the caller
        // knows the variable is not part of this layout.
        if (3 == variableId) {
            setBoyAdapter((IndexNearByFragment.NearListBoyAdapter) variable);
        }
        else if (6 == variableId) {
            setIsBoy((Boolean) variable);
        }
        else if (4 == variableId) {
            setCardAdapter((IndexNearByFragment.CardNearAdapter) variable);
        }
        else if (5 == variableId) {
            setGirlAdapter((IndexNearByFragment.NearListGirlAdapter) variable);
        }
        else if (8 == variableId) {
            setNearCard((Boolean) variable);
        }
        else if (9 == variableId) {
            setViewModel((IndexViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBoyAdapter(@Nullable IndexNearByFragment.NearListBoyAdapter BoyAdapter) {
        // Each setter follows the same order: store the value, set its dirty bit under the lock,
        // notify observers of this binding, then schedule a rebind; the bit makes executeBindings
        // re-evaluate only what reads this variable.
        this.mBoyAdapter = BoyAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setIsBoy(@Nullable Boolean IsBoy) {
        this.mIsBoy = IsBoy;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setCardAdapter(@Nullable IndexNearByFragment.CardNearAdapter CardAdapter) {
        this.mCardAdapter = CardAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setGirlAdapter(@Nullable IndexNearByFragment.NearListGirlAdapter GirlAdapter) {
        this.mGirlAdapter = GirlAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setNearCard(@Nullable Boolean NearCard) {
        this.mNearCard = NearCard;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable IndexViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNearByListData((androidx.lifecycle.LiveData<com.pelvonor.chat.result.ResultData<com.pelvonor.chat.common.list.PageModel<com.pelvonor.chat.modules.index.model.NearListModel.NearBean>>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNearByListData(androidx.lifecycle.LiveData<com.pelvonor.chat.result.ResultData<com.pelvonor.chat.common.list.PageModel<com.pelvonor.chat.modules.index.model.NearListModel.NearBean>>> ViewModelNearByListData, int fieldId) {
        // fieldId 0 means the whole LiveData value changed; any other id is ignored and triggers
        // no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Returning true after setting 0x1 makes the base class schedule a rebind, which
            // refreshes the list data through the 0xc1 mask.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setter that runs during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelvonor.chat.common.adapter.BaseListAdapter boyAdapter = mBoyAdapter;
        java.lang.Boolean isBoy = mIsBoy;
        com.pelvonor.chat.common.adapter.BaseListAdapter cardAdapter = mCardAdapter;
        com.pelvonor.chat.modules.index.IndexNearByFragment.NearListGirlAdapter girlAdapter = mGirlAdapter;
        java.lang.Boolean nearCard = mNearCard;
        com.pelvonor.chat.modules.index.viewmodel.IndexViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.pelvonor.chat.result.ResultData<com.pelvonor.chat.common.list.PageModel<com.pelvonor.chat.modules.index.model.NearListModel.NearBean>>> viewModelNearByListData = null;
        com.pelvonor.chat.result.ResultData viewModelNearByListDataValue = null;
        boolean isBoyJavaLangBooleanTrue = false;
        com.pelvonor.chat.common.adapter.BaseListAdapter nearCardCardAdapterBoyAdapter = null;
        boolean nearCardJavaLangBooleanFalse = false;

        // 0xbe covers invalidateAll and every adapter or switch setter (0x2, 0x4, 0x8, 0x10,
        // 0x20), so the chosen adapter is recomputed whenever any of them changes.
        if ((dirtyFlags & 0xbeL) != 0) {
            // read nearCard
            nearCardJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(nearCard);
            if ((dirtyFlags & 0xbeL) != 0) {
                // 0x200 marks nearCard true and 0x100 marks it false; isBoy is only read in the
                // false case.
                if (nearCardJavaLangBooleanFalse) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }

        // 0xc1 covers invalidateAll, a new view model (0x40) and a new LiveData value (0x1).
        if ((dirtyFlags & 0xc1L) != 0) {

                if (viewModel != null) {
                    // read viewModel.nearByListData
                    viewModelNearByListData = viewModel.getNearByListData();
                }
                // Called even when the LiveData is null, so switching to a null view model or
                // LiveData drops the observer on the old one, and a new LiveData is observed from
                // then on.
                updateLiveDataRegistration(0, viewModelNearByListData);

                if (viewModelNearByListData != null) {
                    // read viewModel.nearByListData.value
                    viewModelNearByListDataValue = viewModelNearByListData.getValue();
                }
        }
        if ((dirtyFlags & 0x100L) != 0) {

                // read isBoy
                isBoyJavaLangBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(isBoy);
            if ((dirtyFlags & 0x100L) != 0) {
                if (isBoyJavaLangBooleanTrue) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }

        if ((dirtyFlags & 0x100L) != 0) {

                // read isBoy ? girlAdapter : boyAdapter
                nearCardCardAdapterBoyAdapter = ((isBoyJavaLangBooleanTrue) ? (girlAdapter) : (boyAdapter));
        }
        if ((dirtyFlags & 0xbeL) != 0) {

                // read nearCard ? cardAdapter : isBoy ? girlAdapter : boyAdapter
                nearCardCardAdapterBoyAdapter = ((nearCardJavaLangBooleanFalse) ? (cardAdapter) : (nearCardCardAdapterBoyAdapter));
        }
        if ((dirtyFlags & 0xbeL) != 0) {

                // The chosen adapter can be null if its variable was never set.
                com.pelvonor.chat.modules.index.adapter.IndexBindingAdapterKt.bindAdapter(this.recyclerView, nearCardCardAdapterBoyAdapter);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

                // viewModelNearByListDataValue stays null when there is no view model, no LiveData
                // or no value yet, and that null is passed on as is.
                com.pelvonor.chat.modules.index.adapter.IndexBindingAdapterKt.bindAdapterList(this.refreshLayout, viewModelNearByListDataValue);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x80.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
