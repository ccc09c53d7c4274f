/*
 * Links a layout holding a refresh view and a load-more list to an adapter and a view model
 * through a dirty-flag scheme. The two setters and the LiveData callback in onFieldChange each set
 * one bit in mDirtyFlags under the object lock and request a rebind. executeBindings later takes
 * and clears those bits, re-reads the view model's list LiveData and keeps it observed in slot 0.
 * It then pushes the adapter and the current value into the two views.
 */
package com.pelvonor.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelvonor.chat.BR;

public class FragmentIndexLiveListChildBindingImpl extends FragmentIndexLiveListChildBinding {

    /**
     * Both are null: there are no included layouts and no views picked out only by ID, so
     * mapBindings finds the three views through their binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentIndexLiveListChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of three views. The private constructor
        // reads index 0 as the root, index 1 as the refresh layout and index 2 as the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentIndexLiveListChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields, matching the single LiveData slot 0 used by
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 1
            , (com.pelvonor.chat.customview.LoadMoreRecyclerView) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags mapBindings used to find these views; setRootTag then tags the root so
        // the binding can be found from it.
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value. 0x8 alone still passes both masks in
                // executeBindings, since 0x8 & 0xd = 0x8 and 0x8 & 0xa = 0x8.
                mDirtyFlags = 0x8L;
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
        // 1 and 9 are the variable IDs for adapter and viewModel, the same values passed to
        // notifyPropertyChanged. Any other ID changes nothing and returns false.
        if (1 == variableId) {
            setAdapter((com.pelvonor.chat.modules.index.IndexLiveListChildFragment3.LiveAdapter) variable);
        }
        else if (9 == variableId) {
            setViewModel((com.pelvonor.chat.modules.index.viewmodel.IndexLiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable com.pelvonor.chat.modules.index.IndexLiveListChildFragment3.LiveAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Sets only bit 0x2, so the next pass rebinds the list adapter but skips the LiveData
            // branch, since 0x2 & 0xd = 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.pelvonor.chat.modules.index.viewmodel.IndexLiveViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass fetch liveByListData from the new view model and move
            // the observation to it, since 0x4 & 0xd = 0x4.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveByListData((androidx.lifecycle.MutableLiveData<com.pelvonor.chat.result.ResultData<com.pelvonor.chat.common.list.PageModel<com.pelvonor.chat.model.LiveList2Model.LiveListModel>>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLiveByListData(androidx.lifecycle.MutableLiveData<com.pelvonor.chat.result.ResultData<com.pelvonor.chat.common.list.PageModel<com.pelvonor.chat.model.LiveList2Model.LiveListModel>>> ViewModelLiveByListData, int fieldId) {
        // Only a change reported as BR._all marks bit 0x1 and returns true; other field IDs are
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step. A setter that runs during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelvonor.chat.modules.index.IndexLiveListChildFragment3.LiveAdapter adapter = mAdapter;
        androidx.lifecycle.MutableLiveData<com.pelvonor.chat.result.ResultData<com.pelvonor.chat.common.list.PageModel<com.pelvonor.chat.model.LiveList2Model.LiveListModel>>> viewModelLiveByListData = null;
        com.pelvonor.chat.modules.index.viewmodel.IndexLiveViewModel viewModel = mViewModel;
        com.pelvonor.chat.result.ResultData<com.pelvonor.chat.common.list.PageModel<com.pelvonor.chat.model.LiveList2Model.LiveListModel>> viewModelLiveByListDataGetValue = null;

        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.liveByListData
                    viewModelLiveByListData = viewModel.getLiveByListData();
                }
                // Re-registered on every matching pass. With no view model this passes null, which
                // drops observation of any earlier LiveData.
                updateLiveDataRegistration(0, viewModelLiveByListData);


                if (viewModelLiveByListData != null) {
                    // read viewModel.liveByListData.getValue()
                    viewModelLiveByListDataGetValue = viewModelLiveByListData.getValue();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            com.pelvonor.chat.modules.index.adapter.IndexLiveBindingAdapterKt.bindAdapter(this.recyclerView, adapter);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Called with null when there is no view model, no LiveData or no value yet.
            com.pelvonor.chat.modules.index.adapter.IndexLiveBindingAdapterKt.bindAdapterList(this.refreshLayout, viewModelLiveByListDataGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.liveByListData
        flag 1 (0x2L): adapter
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
