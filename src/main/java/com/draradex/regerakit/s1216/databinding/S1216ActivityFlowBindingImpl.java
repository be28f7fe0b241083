/*
 * Fills the one bound text view of the flow layout, deviceSNText, from the deviceSN LiveData of a
 * FlowViewModel, and refreshes it when that value or the model changes. Three dirty bits record a
 * LiveData change (0x1), a new model (0x2) and a full invalidate (0x4). setViewModel and the
 * LiveData callback only set bits and request a rebind. executeBindings takes and clears the bits,
 * re-reads deviceSN when any bit is set, re-registers observer slot 0 and writes the text. Every
 * other view of the layout is only looked up and passed to the base class.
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
import com.draradex.regerakit.s1216.viewModel.FlowViewModel;

public class S1216ActivityFlowBindingImpl extends S1216ActivityFlowBinding {
    /**
     * Null: no included layouts are handed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Resource id to slot table for mapBindings; slots 0 and 1 (the root and deviceSNText) are not
     * listed.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Kept here because the base class has no field for it; it is the only view that
     * executeBindings writes.
     */
    @NonNull
    private final TextView deviceSNText;
    // dirty flag
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 2 to 20 are used, so together with slots 0 and 1 the array needs 21 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.id.btn_back, 2);
        sViewsWithIds.put(ResourceIds.id.btn_refresh, 3);
        sViewsWithIds.put(ResourceIds.id.flow_diagram, 4);
        sViewsWithIds.put(ResourceIds.id.tv_time, 5);
        sViewsWithIds.put(ResourceIds.id.view_running_status, 6);
        sViewsWithIds.put(ResourceIds.id.tv_running_status, 7);
        sViewsWithIds.put(ResourceIds.id.tv_work_mode, 8);
        sViewsWithIds.put(ResourceIds.id.tv_solar_value, 9);
        sViewsWithIds.put(ResourceIds.id.tv_solar_unit, 10);
        sViewsWithIds.put(ResourceIds.id.tv_use_value, 11);
        sViewsWithIds.put(ResourceIds.id.tv_use_unit, 12);
        sViewsWithIds.put(ResourceIds.id.tv_discharge_value, 13);
        sViewsWithIds.put(ResourceIds.id.tv_discharge_unit, 14);
        sViewsWithIds.put(ResourceIds.id.tv_charge_value, 15);
        sViewsWithIds.put(ResourceIds.id.tv_charge_unit, 16);
        sViewsWithIds.put(ResourceIds.id.tv_buy_value, 17);
        sViewsWithIds.put(ResourceIds.id.tv_buy_unit, 18);
        sViewsWithIds.put(ResourceIds.id.tv_sell_value, 19);
        sViewsWithIds.put(ResourceIds.id.tv_sell_unit, 20);
    }

    /**
     * mapBindings walks root once and returns the 21 views by slot for the private constructor.
     */
    public S1216ActivityFlowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    /**
     * Arguments follow the base constructor's order, not slot order. For example, buyUnitText
     * takes slot 18 (tv_buy_unit) and buyValueText takes slot 17. The leading 1 is the count of
     * observed LiveData slots, matching the single case in onFieldChange.
     */
    private S1216ActivityFlowBindingImpl(DataBindingComponent bindingComponent, View root,
                                         Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (com.draradex.solar.flowdiagram.FlowDiagram) bindings[4]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[8]
                , (android.view.View) bindings[6]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.deviceSNText = (android.widget.TextView) bindings[1];
        // The tag is cleared after mapping; setRootTag then marks root so the binding can be
        // retrieved from it.
        this.deviceSNText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the -1L start value during construction; 0x4 falls inside the 0x7 mask, so
            // the text is read on the first pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any other variable id; a value that is not a FlowViewModel fails the
        // cast.
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((FlowViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FlowViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x2 also lies in the 0x7 mask, so a new model, including null, leads to deviceSN
            // being re-read.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one registered, by updateLiveDataRegistration(0, ...) in
        // executeBindings; any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelDeviceSN((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelDeviceSN(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDeviceSN, int fieldId) {
        // Only a whole-value notification sets bit 0x1; returning true lets the base class
        // schedule a rebind, while false does not.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot is taken and reset under the lock, so a change flagged while the view
            // is being written is kept for the next pass.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDeviceSN = null;
        com.draradex.regerakit.s1216.viewModel.FlowViewModel viewModel = this.viewModel;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelDeviceSN = null;

        // Every bit lies inside 0x7, so any non-zero snapshot leads to a re-read; for example, 0x1
        // after a LiveData change gives 0x1 & 0x7 = 0x1.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.deviceSN
                viewModelDeviceSN = viewModel.getDeviceSN();
            }
            // Also runs with null when there is no model, so slot 0 follows whatever the current
            // model returns.
            updateLiveDataRegistration(0, viewModelDeviceSN);


            // With no model or a null LiveData the string stays null, and that null is what
            // setText is given.
            if (viewModelDeviceSN != null) {
                // read viewModel.deviceSN.getValue()
                androidxDatabindingViewDataBindingSafeUnboxViewModelDeviceSN = viewModelDeviceSN.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceSNText, androidxDatabindingViewDataBindingSafeUnboxViewModelDeviceSN);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.deviceSN
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
