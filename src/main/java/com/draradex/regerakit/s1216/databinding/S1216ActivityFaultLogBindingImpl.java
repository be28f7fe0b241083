/*
 * Fills the bound text views of the fault-log layout from a FaultLogViewModel and keeps them
 * current. A long of dirty bits records what has changed: one bit for each LiveData source
 * (totalPage, currentPage, deviceSN), one for a new view model and one for a full invalidate.
 * Setters and LiveData callbacks only set bits and ask for a rebind. executeBindings later takes
 * and clears the bits under the lock, re-reads only the sources whose masks match, re-registers
 * their observers and writes the resulting strings into the views. The observer slots 0 to 2 used
 * by updateLiveDataRegistration must match the cases in onFieldChange.
 */
package com.draradex.regerakit.s1216.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerakit.s1216.BindingIds;
import com.draradex.regerakit.s1216.ResourceIds;

public class S1216ActivityFaultLogBindingImpl extends S1216ActivityFaultLogBinding {

    /**
     * Null: mapBindings is given no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a resource id to its slot in the array that mapBindings returns. Slots 0 to 3 are not
     * listed because those views are located another way; their tags are cleared in the
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The base class has no field for this text view, so the subclass keeps its own reference in
     * order to write deviceSN into it.
     */
    @NonNull
    private final TextView deviceSNText;
    // dirty flag
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 4 to 23 are filled by id; with slots 0 to 3 as well, the array needs the 24
        // entries requested in the public constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.id.btn_back, 4);
        sViewsWithIds.put(ResourceIds.id.btn_refresh, 5);
        sViewsWithIds.put(ResourceIds.id.rl_content, 6);
        sViewsWithIds.put(ResourceIds.id.tv_header1, 7);
        sViewsWithIds.put(ResourceIds.id.hs_header, 8);
        sViewsWithIds.put(ResourceIds.id.tv_header2, 9);
        sViewsWithIds.put(ResourceIds.id.tv_header3, 10);
        sViewsWithIds.put(ResourceIds.id.tv_header4, 11);
        sViewsWithIds.put(ResourceIds.id.tv_header5, 12);
        sViewsWithIds.put(ResourceIds.id.tv_header6, 13);
        sViewsWithIds.put(ResourceIds.id.sv_data, 14);
        sViewsWithIds.put(ResourceIds.id.tv_NoData, 15);
        sViewsWithIds.put(ResourceIds.id.lv_left, 16);
        sViewsWithIds.put(ResourceIds.id.hs_content, 17);
        sViewsWithIds.put(ResourceIds.id.lv_right, 18);
        sViewsWithIds.put(ResourceIds.id.divider_bottomLine, 19);
        sViewsWithIds.put(ResourceIds.id.ly_bottom, 20);
        sViewsWithIds.put(ResourceIds.id.tv_count, 21);
        sViewsWithIds.put(ResourceIds.id.iv_left, 22);
        sViewsWithIds.put(ResourceIds.id.iv_right, 23);
    }

    /**
     * mapBindings walks root once and returns the views indexed by the slots above; the private
     * constructor then unpacks them.
     */
    public S1216ActivityFaultLogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    /**
     * Arguments follow the base constructor's parameter order, not slot order. For example,
     * countText takes slot 21 (tv_count), while currentPageText and totalPageText take slots 2 and
     * 3, which are not in the id table. The leading 3 is the number of observed LiveData slots.
     */
    private S1216ActivityFaultLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.view.View) bindings[19]
            , (com.draradex.regerabusinesskit.widget.SubHorizontalScrollView) bindings[17]
            , (com.draradex.regerabusinesskit.widget.SubHorizontalScrollView) bindings[8]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (com.draradex.regerabusinesskit.widget.ListViewForScrollView) bindings[16]
            , (com.draradex.regerabusinesskit.widget.ListViewForScrollView) bindings[18]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ScrollView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.deviceSNText = (android.widget.TextView) bindings[1];
        // Tags on the three bound text views are cleared once they have been mapped. setRootTag
        // then marks root so the binding can be retrieved from that view.
        this.deviceSNText.setTag(null);
        this.currentPageText.setTag(null);
        this.totalPageText.setTag(null);
        setRootTag(root);
        // Schedules the first full pass; until executeBindings runs, hasPendingBindings reports
        // true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also replaces the -1L start value during
                // construction. 0x10 on its own matches all three masks (0x19, 0x1a, 0x1c), so
                // every source is re-read.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, which holds from construction until executeBindings
            // first clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than viewModel, so the caller can tell the value
        // was not taken; a value of the wrong type fails the cast.
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((com.draradex.regerakit.s1216.viewModel.FaultLogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.draradex.regerakit.s1216.viewModel.FaultLogViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of all three masks, so a new model, or null, makes every source be
            // re-read and its observer slot re-registered.
            mDirtyFlags |= 0x8L;
        }
        // Property listeners are told about the new model before the rebind is queued.
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are the slot numbers passed to updateLiveDataRegistration; any other
        // slot returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTotalPage((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentPage((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelDeviceSN((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTotalPage(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalPage, int fieldId) {
        // Only a whole-value notification (_all) sets bit 0x1; returning true lets the base class
        // schedule a rebind, while false leaves the views as they are.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentPage(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCurrentPage, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeviceSN(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDeviceSN, int fieldId) {
        if (fieldId == BindingIds._all) {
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
        synchronized(this) {
            // The snapshot is taken and reset under the lock, so a change flagged while the views
            // are being written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTotalPage = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelTotalPageViewModel = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelCurrentPage = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageViewModel = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDeviceSN = null;
        com.draradex.regerakit.s1216.viewModel.FaultLogViewModel viewModel = this.viewModel;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelDeviceSN = null;
        java.lang.Integer viewModelTotalPageGetValue = null;
        java.lang.Integer viewModelCurrentPageGetValue = null;

        // 0x1f covers all five bits; each inner block then tests only its own mask.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: if only currentPage changed, dirtyFlags is 0x2. Then 0x2 & 0x19 is 0, so
            // totalPage is skipped; 0x2 & 0x1a is 0x2, so currentPage is re-read; and 0x2 & 0x1c
            // is 0.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalPage
                        viewModelTotalPage = viewModel.getTotalPage();
                    }
                    // Runs even when viewModelTotalPage is null, so slot 0 follows whatever the
                    // current model returns, including nothing.
                    updateLiveDataRegistration(0, viewModelTotalPage);


                    if (viewModelTotalPage != null) {
                        // read viewModel.totalPage.getValue()
                        viewModelTotalPageGetValue = viewModelTotalPage.getValue();
                    }


                    // A null value leaves the string null, and that null is what setText receives;
                    // a value of 5 becomes "5".
                    if (viewModelTotalPageGetValue != null) {
                        // read viewModel.totalPage.getValue().toString()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelTotalPageViewModel = viewModelTotalPageGetValue.toString();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentPage
                        viewModelCurrentPage = viewModel.getCurrentPage();
                    }
                    updateLiveDataRegistration(1, viewModelCurrentPage);


                    if (viewModelCurrentPage != null) {
                        // read viewModel.currentPage.getValue()
                        viewModelCurrentPageGetValue = viewModelCurrentPage.getValue();
                    }


                    if (viewModelCurrentPageGetValue != null) {
                        // read viewModel.currentPage.getValue().toString()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageViewModel = viewModelCurrentPageGetValue.toString();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deviceSN
                        viewModelDeviceSN = viewModel.getDeviceSN();
                    }
                    updateLiveDataRegistration(2, viewModelDeviceSN);


                    if (viewModelDeviceSN != null) {
                        // read viewModel.deviceSN.getValue()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelDeviceSN = viewModelDeviceSN.getValue();
                    }
            }
        }
        // Views are written with the same masks as the reads, so a view is touched only when its
        // source or the model changed, or after invalidateAll.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceSNText, androidxDatabindingViewDataBindingSafeUnboxViewModelDeviceSN);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentPageText, ((androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPageViewModel)));
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalPageText, ((androidxDatabindingViewDataBindingSafeUnboxViewModelTotalPageViewModel)));
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.totalPage
        flag 1 (0x2L): viewModel.currentPage
        flag 2 (0x4L): viewModel.deviceSN
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
