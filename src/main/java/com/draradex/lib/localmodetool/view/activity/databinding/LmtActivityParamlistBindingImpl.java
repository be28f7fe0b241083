/*
 * Binds the parameter-list screen's layout to a ParamListViewModel and a showLog flag. The
 * constructor finds the views, and invalidateAll then schedules a first full pass. The two setters
 * and the LiveData callbacks each set a bit in mDirtyFlags under the object's lock and request a
 * rebind. executeBindings later takes and clears those bits and touches only the affected views:
 * the group title, the child title, which of the two lists is visible, and the log text
 * visibility. Three view-model LiveData objects are observed through local field slots 0 to 2, and
 * onFieldChange maps each slot back to its dirty bit.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.lib.localmodetool.view.activity.BR;
import com.draradex.lib.localmodetool.view.activity.R;

/**
 * Unchecked warnings are suppressed because onFieldChange casts plain Objects to parameterized
 * MutableLiveData types.
 */
@SuppressWarnings("unchecked")
public class LmtActivityParamlistBindingImpl extends LmtActivityParamlistBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The views referenced only by id take slots 6 to 9 of the bindings array, and
        // executeBindings never writes to them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 6);
        sViewsWithIds.put(R.id.back, 7);
        sViewsWithIds.put(R.id.refresh, 8);
        sViewsWithIds.put(R.id.tab, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public LmtActivityParamlistBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots hold the bound views at indices 0 to 5 and the id-only views at 6 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LmtActivityParamlistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local field slots, one for each observed LiveData: childTitle,
        // currentGroup and showChildGroupList.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags on the bound views removes the markers mapBindings used to find them.
        this.childGroupList.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.paramList.setTag(null);
        this.tvLog.setTag(null);
        // Stores this binding on the root view, so a later lookup through the root returns it.
        setRootTag(root);
        // Leaves only bit 0x20 set, and 0x20 falls inside every mask in executeBindings, so the
        // first pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flags, because 0x20 alone already selects every
                // branch of executeBindings.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a change is still waiting, since executeBindings resets the
            // flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false, telling the caller the variable does not belong to this
        // layout; a value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.showLog == variableId) {
            setShowLog((Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.draradex.lib.localmodetool.viewmodel.ParamListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowLog(@Nullable Boolean ShowLog) {
        this.mShowLog = ShowLog;
        synchronized(this) {
            // Setting the bit under the lock keeps it from being lost if executeBindings is
            // clearing the flags at the same moment; 0x8 selects only the tvLog visibility step.
            mDirtyFlags |= 0x8L;
        }
        // Observers of this binding's own showLog property are notified before the rebind is
        // queued.
        notifyPropertyChanged(BR.showLog);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.draradex.lib.localmodetool.viewmodel.ParamListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 lies in masks 0x31, 0x32 and 0x34, so a new view model re-reads and
            // re-registers all three LiveData; tvLog is left alone because 0x10 & 0x28 is 0.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the first argument of each updateLiveDataRegistration call in
        // executeBindings, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelChildTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentGroup((androidx.lifecycle.MutableLiveData<com.draradex.lib.localmodetool.bean.protocol.ParentGroup>) object, fieldId);
            case 2 :
                return onChangeViewModelShowChildGroupList((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelChildTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelChildTitle, int fieldId) {
        // Only a whole-value change (BR._all) marks bit 0x1; returning true lets the base class
        // schedule a rebind, and any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentGroup(androidx.lifecycle.MutableLiveData<com.draradex.lib.localmodetool.bean.protocol.ParentGroup> ViewModelCurrentGroup, int fieldId) {
        // Follows the same rule as the child-title handler, using bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowChildGroupList(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowChildGroupList, int fieldId) {
        // Follows the same rule, using bit 0x4, which drives the two list visibilities.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showLog = mShowLog;
        com.draradex.lib.localmodetool.viewmodel.ParamListViewModel viewModel = mViewModel;
        int showLogViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelChildTitle = null;
        java.lang.String viewModelChildTitleGet = null;
        androidx.lifecycle.MutableLiveData<com.draradex.lib.localmodetool.bean.protocol.ParentGroup> viewModelCurrentGroup = null;
        com.draradex.lib.localmodetool.bean.protocol.ParentGroup viewModelCurrentGroupGetValue = null;
        java.lang.String viewModelCurrentGroupGetValueTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowChildGroupList = null;
        java.lang.Boolean viewModelShowChildGroupListGetValue = null;
        int viewModelShowChildGroupListViewVISIBLEViewGONE = 0;
        int viewModelShowChildGroupListViewModelShowChildGroupListViewGONEViewVISIBLE = 0;

        // Mask 0x28 is showLog or a full refresh; safeUnbox treats a null showLog as false, so
        // tvLog becomes GONE.
        if ((dirtyFlags & 0x28L) != 0) {
            if((dirtyFlags & 0x28L) != 0) {
                if(androidx.databinding.ViewDataBinding.safeUnbox(showLog)) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                    // read showLog ? View.VISIBLE : View.GONE
                    showLogViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(showLog))) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // Mask 0x37 covers the three LiveData bits, the view-model bit and a full refresh, so a
        // showLog change alone (0x8) skips this block.
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.childTitle
                    viewModelChildTitle = viewModel.getChildTitle();
                }
                // Registration runs even when the LiveData is null, so slot 0 follows whichever
                // view model is current; the value is read only after registering.
                updateLiveDataRegistration(0, viewModelChildTitle);

                if (viewModelChildTitle != null) {
                    // read viewModel.childTitle.getValue()
                    viewModelChildTitleGet = viewModelChildTitle.getValue();
                }
            }


            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.currentGroup
                    viewModelCurrentGroup = viewModel.getCurrentGroup();
                }
                // If the view model, the LiveData or the group value is null, the title stays null
                // and the group title text is cleared.
                updateLiveDataRegistration(1, viewModelCurrentGroup);

                if (viewModelCurrentGroup != null) {
                    // read viewModel.currentGroup.getValue()
                    viewModelCurrentGroupGetValue = viewModelCurrentGroup.getValue();
                }


                if (viewModelCurrentGroupGetValue != null) {
                    // read viewModel.currentGroup.getValue().title
                    viewModelCurrentGroupGetValueTitle = viewModelCurrentGroupGetValue.getTitle();
                }
            }


            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showChildGroupList
                    viewModelShowChildGroupList = viewModel.getShowChildGroupList();
                }
                updateLiveDataRegistration(2, viewModelShowChildGroupList);

                if (viewModelShowChildGroupList != null) {
                    // read viewModel.showChildGroupList.getValue()
                    viewModelShowChildGroupListGetValue = viewModelShowChildGroupList.getValue();
                }

                // safeUnbox treats a null value as false, so by default paramList is shown and
                // childGroupList is hidden.
                if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowChildGroupListGetValue)) {
                        dirtyFlags |= 0xa00L;
                }
                else {
                        dirtyFlags |= 0x500L;
                }

                    // read ViewModel.showChildGroupList.getValue() ? View.VISIBLE : View.GONE
                    viewModelShowChildGroupListViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowChildGroupListGetValue))) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    // read ViewModel.showChildGroupList.getValue() ? View.GONE : View.VISIBLE
                    viewModelShowChildGroupListViewModelShowChildGroupListViewGONEViewVISIBLE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowChildGroupListGetValue))) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
        }
        // Both visibilities come from the same value with opposite results, so one list is shown
        // and the other hidden; for example, true gives childGroupList VISIBLE and paramList GONE.
        if ((dirtyFlags & 0x34L) != 0) {

            this.childGroupList.setVisibility(viewModelShowChildGroupListViewVISIBLEViewGONE);
            this.paramList.setVisibility(viewModelShowChildGroupListViewModelShowChildGroupListViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // mboundView1 shows the title of the current group, read through currentGroup.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelCurrentGroupGetValueTitle);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // mboundView2 shows the text held by the childTitle LiveData.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelChildTitleGet);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // tvLog is updated only when showLog changed or a full refresh ran.
            this.tvLog.setVisibility(showLogViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.childTitle
        flag 1 (0x2L): viewModel.currentGroup
        flag 2 (0x4L): viewModel.showChildGroupList
        flag 3 (0x8L): showLog
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
