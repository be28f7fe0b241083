/*
 * Binds the S1216 flow screen layout to a FlowViewModel and a showLog flag through the Android
 * data binding library. The constructor finds the views through sViewsWithIds, hands them to the
 * base class and marks everything dirty. The setters and the deviceSN LiveData observer only set
 * bits in mDirtyFlags and request a rebind. executeBindings later reads and clears those bits,
 * then writes the device serial text into mboundView1 and sets the log view's visibility. Changes
 * made while a pass runs set fresh bits for the next pass.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draradex.lib.localmodetool.view.activity.BR;
import com.draradex.lib.localmodetool.view.activity.R;

public class LmtActivityFlowS1216BindingImpl extends LmtActivityFlowS1216Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each layout id to its slot in the 24-entry bindings array that mapBindings fills.
        // Slots 0 to 2 have no entry here and are read directly by the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 3);
        sViewsWithIds.put(R.id.btn_refresh, 4);
        sViewsWithIds.put(R.id.flow_diagram, 5);
        sViewsWithIds.put(R.id.tv_time, 6);
        sViewsWithIds.put(R.id.tv_running_status_label, 7);
        sViewsWithIds.put(R.id.view_running_status, 8);
        sViewsWithIds.put(R.id.tv_running_status, 9);
        sViewsWithIds.put(R.id.tv_work_mode_label, 10);
        sViewsWithIds.put(R.id.tv_work_mode, 11);
        sViewsWithIds.put(R.id.tv_solar_value, 12);
        sViewsWithIds.put(R.id.tv_solar_unit, 13);
        sViewsWithIds.put(R.id.tv_use_value, 14);
        sViewsWithIds.put(R.id.tv_use_unit, 15);
        sViewsWithIds.put(R.id.tv_discharge_value, 16);
        sViewsWithIds.put(R.id.tv_discharge_unit, 17);
        sViewsWithIds.put(R.id.tv_charge_value, 18);
        sViewsWithIds.put(R.id.tv_charge_unit, 19);
        sViewsWithIds.put(R.id.tv_buy_value, 20);
        sViewsWithIds.put(R.id.tv_buy_unit, 21);
        sViewsWithIds.put(R.id.tv_sell_value, 22);
        sViewsWithIds.put(R.id.tv_sell_unit, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public LmtActivityFlowS1216BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the size of the bindings array, one more than the highest slot used (23).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private LmtActivityFlowS1216BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the deviceSN LiveData, which
        // executeBindings registers as field 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.draradex.solar.flowdiagram.FlowDiagram) bindings[5]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags are cleared once these views have been located, so the layout's tag values are
        // not left on them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvLog.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x8 and schedules the first
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 belongs to both masks tested in executeBindings (0xa and 0xd), so one
                // invalidation recomputes both the log visibility and the serial text.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means a bind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, so the caller can tell the variable is not part of this
        // layout. A value of the wrong type makes the cast throw ClassCastException.
        if (BR.showLog == variableId) {
            setShowLog((java.lang.Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.draradex.lib.localmodetool.s1216.viewModel.FlowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowLog(@Nullable java.lang.Boolean ShowLog) {
        this.mShowLog = ShowLog;
        synchronized(this) {
            // Bit 0x2 is only in the 0xa mask, so a new showLog redoes the visibility but not the
            // serial text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showLog);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.draradex.lib.localmodetool.s1216.viewModel.FlowViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in the 0xd mask, which reloads deviceSN from the new view model and moves
            // the LiveData observation to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the deviceSN LiveData registered in executeBindings. Other ids
                // are not observed and report no change.
                return onChangeViewModelDeviceSN((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDeviceSN(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDeviceSN, int fieldId) {
        // Only a whole-value change (BR._all) sets bit 0x1. Returning true tells the base class
        // that a rebind is needed.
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
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showLog = mShowLog;
        java.lang.String viewModelDeviceSNGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDeviceSN = null;
        com.draradex.lib.localmodetool.s1216.viewModel.FlowViewModel viewModel = mViewModel;
        int viewModelLogVisibilityViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0xaL) != 0) {
            // read showLog ? View.VISIBLE : View.GONE
            viewModelLogVisibilityViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(showLog))) ? (0) : (8);
        }
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.deviceSN
                    viewModelDeviceSN = viewModel.getDeviceSN();
                }
            // Registration runs even when the LiveData is null, which drops the observer on the
            // previous view model's deviceSN. A non-null LiveData is observed as field 0.
            updateLiveDataRegistration(0, viewModelDeviceSN);


                // If either the view model or its LiveData is null, the text is set to null.
                if (viewModelDeviceSN != null) {
                    // read viewModel.deviceSN.getValue()
                    viewModelDeviceSNGetValue = viewModelDeviceSN.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelDeviceSNGetValue);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            this.tvLog.setVisibility(viewModelLogVisibilityViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.deviceSN
        flag 1 (0x2L): showLog
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
