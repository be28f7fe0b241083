/*
 * Implements the S1046 binding: it maps the inflated views into fields, tracks which inputs
 * changed as bits in mDirtyFlags, and in executeBindings pushes only the affected values to the
 * views. Slot 1 shows viewModel.deviceSN and tvLog's visibility follows showLog; the other views
 * are only captured by id. Setters and LiveData callbacks OR bits into mDirtyFlags under the
 * object lock and call requestRebind. executeBindings later snapshots and clears the flags, then
 * runs only the blocks whose masks overlap them. The deviceSN LiveData is held as local field 0,
 * so a new value re-enters through onFieldChange and sets flag 0x1.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draradex.lib.localmodetool.view.activity.BR;
import com.draradex.lib.localmodetool.view.activity.R;

public class LmtActivityFlowS1046BindingImpl extends LmtActivityFlowS1046Binding  {

    /**
     * No included sub-layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array (3 to 22); slots 0 to 2 are not
        // listed here because they are the views that carry bound expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 3);
        sViewsWithIds.put(R.id.btn_refresh, 4);
        sViewsWithIds.put(R.id.flow_diagram, 5);
        sViewsWithIds.put(R.id.tv_running_status_label, 6);
        sViewsWithIds.put(R.id.view_running_status, 7);
        sViewsWithIds.put(R.id.tv_running_status, 8);
        sViewsWithIds.put(R.id.tv_work_mode_label, 9);
        sViewsWithIds.put(R.id.tv_work_mode, 10);
        sViewsWithIds.put(R.id.tv_solar_value, 11);
        sViewsWithIds.put(R.id.tv_solar_unit, 12);
        sViewsWithIds.put(R.id.tv_use_value, 13);
        sViewsWithIds.put(R.id.tv_use_unit, 14);
        sViewsWithIds.put(R.id.tv_discharge_value, 15);
        sViewsWithIds.put(R.id.tv_discharge_unit, 16);
        sViewsWithIds.put(R.id.tv_charge_value, 17);
        sViewsWithIds.put(R.id.tv_charge_unit, 18);
        sViewsWithIds.put(R.id.tv_buy_value, 19);
        sViewsWithIds.put(R.id.tv_buy_unit, 20);
        sViewsWithIds.put(R.id.tv_sell_value, 21);
        sViewsWithIds.put(R.id.tv_sell_unit, 22);
    }
    /**
     * Slot 0, the layout's root LinearLayout.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 1, the TextView whose text comes from viewModel.deviceSN.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    public LmtActivityFlowS1046BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the total slot count, indexes 0 through 22, matching the highest id slot 22 in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private LmtActivityFlowS1046BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the single observed LiveData, deviceSN, at local id 0.
        // Each cast's slot must match the parameter order of the base constructor; for example,
        // tvBuyUnit is slot 20 and tvLog is slot 2.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.draradex.solar.flowdiagram.FlowDiagram) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tags on the bound views now that they have been collected into fields.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvLog.setTag(null);
        // Associates this binding with the root so a later bind on the same view finds it.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass so both bound views get initial
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, which both masks include: 0xa is 0x8 plus 0x2 and 0xd is 0x8 plus
                // 0x4 plus 0x1, so the next pass runs every block. Plain assignment replaces the
                // all-ones starting value.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a pass is pending; there are no child bindings to consult.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the BR id; an unknown id leaves everything untouched and returns false. A
        // value of the wrong type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.showLog == variableId) {
            setShowLog((Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.draradex.lib.localmodetool.s1216.viewModel.S1046FlowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowLog(@Nullable Boolean ShowLog) {
        // Store first, then flag 0x2, so a pass triggered by the notification already sees the new
        // value.
        this.mShowLog = ShowLog;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showLog);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.draradex.lib.localmodetool.s1216.viewModel.S1046FlowViewModel ViewModel) {
        // Flag 0x4 falls in mask 0xd, so the next pass re-reads deviceSN from the new view model
        // and moves the LiveData registration to it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the deviceSN LiveData, is tracked; any other id is reported as
        // unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDeviceSN((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDeviceSN(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDeviceSN, int fieldId) {
        // Only a change reported as BR._all sets flag 0x1 and returns true, which lets the base
        // class schedule a rebind; any other field id is ignored.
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
        // Snapshot and clear happen together under the lock, so a setter that runs during the pass
        // sets fresh bits for another pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showLog = mShowLog;
        java.lang.String viewModelDeviceSNGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowLog = false;
        com.draradex.lib.localmodetool.s1216.viewModel.S1046FlowViewModel viewModel = mViewModel;
        int viewModelDeviceSNViewShowLoggingGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDeviceSN = null;

        // 0xa covers showLog (0x2) and full invalidation (0x8).
        if ((dirtyFlags & 0xaL) != 0) {

            // safeUnbox turns a null showLog into false, so an unset value hides tvLog.
            androidxDatabindingViewDataBindingSafeUnboxShowLog = androidx.databinding.ViewDataBinding.safeUnbox(showLog);
            if((dirtyFlags & 0xaL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxShowLog) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Example: showLog false or null gives View.GONE; showLog true gives View.VISIBLE.
            if (!androidxDatabindingViewDataBindingSafeUnboxShowLog) {
                viewModelDeviceSNViewShowLoggingGONEViewVISIBLE = android.view.View.GONE;
            } else {
                viewModelDeviceSNViewShowLoggingGONEViewVISIBLE = android.view.View.VISIBLE;
            }
        }
        // 0xd covers a new deviceSN value (0x1), a new view model (0x4) and full invalidation
        // (0x8).
        if ((dirtyFlags & 0xdL) != 0) {



                // With no view model, viewModelDeviceSN stays null.
                if (viewModel != null) {
                    // read viewModel.deviceSN
                    viewModelDeviceSN = viewModel.getDeviceSN();
                }
            // Rebinds local field 0 to the current LiveData, dropping any earlier one; passing
            // null just stops observing. LiveData is only observed once a lifecycle owner has been
            // set on the binding.
            updateLiveDataRegistration(0, viewModelDeviceSN);


            // A null LiveData or a LiveData that holds no value yet leaves the text argument null.
            if (viewModelDeviceSN != null) {
                // read viewModel.deviceSN.getValue()
                viewModelDeviceSNGetValue = viewModelDeviceSN.getValue();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The adapter skips the update when the new text has the same contents as the current
            // one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelDeviceSNGetValue);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Applied only in passes where showLog changed or everything was invalidated, using
            // the value computed in the first block.
            this.tvLog.setVisibility(viewModelDeviceSNViewShowLoggingGONEViewVISIBLE);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x8 before any
     * pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.deviceSN
        flag 1 (0x2L): showLog
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): showLog ? View.VISIBLE : View.GONE
        flag 5 (0x20L): showLog ? View.VISIBLE : View.GONE
    flag mapping end*/
}
