/*
 * Connects the communication bar layout to an AbsMainViewModel so that the serial text view shows
 * the model's deviceSN LiveData. The constructor has mapBindings fill a ten-slot view array,
 * passes the slots to the parent binding, binds the included divider and marks everything dirty.
 * Setting the view model, or a whole-value change on the observed LiveData, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under a
 * lock, re-registers the LiveData observer and writes the LiveData's current value into the serial
 * text view.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BindingVariables;
import com.draradex.regerabusinesskit.RegeraKitResources;

public class RegerakitLayoutCommunicationbarBindingImpl extends RegerakitLayoutCommunicationbarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the bindings array. Slots 0 to 2 hold the container,
        // the serial text and the divider, and are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(RegeraKitResources.id.iv_communication_icon, 3);
        sViewsWithIds.put(RegeraKitResources.id.tv_communication_item0, 4);
        sViewsWithIds.put(RegeraKitResources.id.ly_communication_item2, 5);
        sViewsWithIds.put(RegeraKitResources.id.tv_communication_item2, 6);
        sViewsWithIds.put(RegeraKitResources.id.iv_connection_status, 7);
        sViewsWithIds.put(RegeraKitResources.id.tv_connection_status, 8);
        sViewsWithIds.put(RegeraKitResources.id.btn_connect, 9);
    }
    /**
     * Null when slot 2 held no view.
     */
    @Nullable
    private final RegerakitLayoutDividerBinding deviceDivider;
    /**
     * The only view whose content this binding writes.
     */
    @NonNull
    private final AppCompatTextView deviceSnText;

    public RegerakitLayoutCommunicationbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten is the slot count, matching indices 0 to 9 below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RegerakitLayoutCommunicationbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Only field 0 exists: the deviceSN LiveData
        // registered in executeBindings.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Clears the tag the layout gave this view once the view has been placed in its slot.
        this.actionContainer.setTag(null);
        // Slot 2 may be empty, so the divider binding is created only when a view is there.
        this.deviceDivider = bindings[2] != null ? RegerakitLayoutDividerBinding.bind((android.view.View) bindings[2]) : null;
        this.deviceSnText = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.deviceSnText.setTag(null);
        // Stores this binding as the root's tag, so later lookups on the root view find it.
        setRootTag(root);
        // Schedules a first full bind, so the serial text is filled even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the catch-all bit, and the 0x7 mask in executeBindings contains it.
                // Assigning it on its own is therefore enough to make every binding run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit not yet consumed by executeBindings counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is handled. Any other id returns false, so the caller can tell
        // that the variable was not applied.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.draradex.regerabusinesskit.viewModel.AbsMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.draradex.regerabusinesskit.viewModel.AbsMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model as replaced. The notify call that follows tells
            // observers of this binding about the new value.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the deviceSN LiveData registered in executeBindings, and the
                // cast relies on that registration.
                return onChangeViewModelDeviceSN((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDeviceSN(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDeviceSN, int fieldId) {
        // Only a whole-object change (_all) marks the text dirty. Returning true tells the base
        // class to schedule a rebind.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. Changes that arrive during this pass
        // then set fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDeviceSNGetValue = null;
        com.draradex.regerabusinesskit.viewModel.AbsMainViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDeviceSN = null;

        // 0x7 covers all three flags, and any one of them means the LiveData must be read again.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.deviceSN
                    viewModelDeviceSN = viewModel.getDeviceSN();
                }
                // Moves observation slot 0 to the current LiveData, or drops it when the model or
                // its LiveData is null. A replaced model's changes therefore stop reaching this
                // binding.
                updateLiveDataRegistration(0, viewModelDeviceSN);


                // With a null model or null LiveData, null is passed on to the text view.
                if (viewModelDeviceSN != null) {
                    // read viewModel.deviceSN.getValue()
                    viewModelDeviceSNGetValue = viewModelDeviceSN.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceSnText, viewModelDeviceSNGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.deviceSN
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
