/*
 * Drives the title bar's visibility from three Boolean variables. showTitle toggles leftText,
 * showLog toggles logText and showBack toggles backIcon; each view is VISIBLE for true and GONE
 * for false or null. Each setter stores its value, sets its own bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes the bits and updates only the views whose bit, or the
 * catch-all 0x10, is set. The constructor resolves seven view slots, binds the included divider
 * and starts with a full invalidation. No observable fields are registered.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BindingVariables;
import com.draradex.regerabusinesskit.RegeraKitResources;

public class RegerakitLayoutTitlebarBindingImpl extends RegerakitLayoutTitlebarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the back button and title views are found by id. Slots 0 to 4 are not listed here.
        sViewsWithIds.put(RegeraKitResources.id.btn_back, 5);
        sViewsWithIds.put(RegeraKitResources.id.tv_title, 6);
    }
    /**
     * Null when slot 4 holds no view.
     */
    @Nullable
    private final RegerakitLayoutDividerBinding divider;

    public RegerakitLayoutTitlebarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RegerakitLayoutTitlebarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed, so nothing is registered for change callbacks.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Clears the tags the layout gave the views in slots 3, 0, 2 and 1, once they are placed.
        this.backIcon.setTag(null);
        this.root.setTag(null);
        // Slot 4 may be empty, so the divider binding is created only when a view is there.
        this.divider = bindings[4] != null ? RegerakitLayoutDividerBinding.bind((android.view.View) bindings[4]) : null;
        this.logText.setTag(null);
        this.leftText.setTag(null);
        setRootTag(root);
        // The first full pass applies visibility even if no setter runs. With all three Booleans
        // still null, all three views become GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the catch-all bit. Every mask in executeBindings (0x11, 0x12, 0x18)
                // contains it, so all three views update.
                mDirtyFlags = 0x10L;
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
        // Unknown ids return false. A known id given a value of the wrong type throws
        // ClassCastException at the cast.
        if (BindingVariables.showBack == variableId) {
            setShowBack((java.lang.Boolean) variable);
        }
        else if (BindingVariables.showTitle == variableId) {
            setShowTitle((java.lang.Boolean) variable);
        }
        else if (BindingVariables.showLog == variableId) {
            setShowLog((java.lang.Boolean) variable);
        }
        else if (BindingVariables.viewModel == variableId) {
            setViewModel((com.draradex.regerabusinesskit.viewModel.AbsMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowBack(@Nullable java.lang.Boolean ShowBack) {
        this.showBack = ShowBack;
        synchronized(this) {
            // 0x8 is showBack's bit, tested by mask 0x18.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.showBack);
        super.requestRebind();
    }
    @Override
    public void setShowTitle(@Nullable java.lang.Boolean ShowTitle) {
        this.showTitle = ShowTitle;
        synchronized(this) {
            // 0x1 is showTitle's bit, tested by mask 0x11.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.showTitle);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.draradex.regerabusinesskit.viewModel.AbsMainViewModel ViewModel) {
        this.viewModel = ViewModel;
    }
    @Override
    public void setShowLog(@Nullable java.lang.Boolean ShowLog) {
        this.showLog = ShowLog;
        synchronized(this) {
            // 0x2 is showLog's bit, tested by mask 0x12. Bit 0x4 belongs to no variable.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.showLog);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so every change reported here returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a setter running during this pass
        // sets fresh bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showTitle = this.showTitle;
        int viewVISIBLEViewGONE = 0;
        java.lang.Boolean showLog = this.showLog;
        java.lang.Boolean showBack = this.showBack;
        int viewVISIBLEViewGONE1 = 0;
        int viewVISIBLEViewGONE2 = 0;

        // Example: after setShowTitle(true) alone the flags are 0x1. Only this block and the
        // leftText update run, making leftText VISIBLE, while logText and backIcon keep their
        // current visibility.
        if ((dirtyFlags & 0x11L) != 0) {

                    // read safeUnbox(showTitle)
                    viewVISIBLEViewGONE = ((ViewDataBinding.safeUnbox(showTitle))?(android.view.View.VISIBLE):(android.view.View.GONE));
        }
        if ((dirtyFlags & 0x12L) != 0) {

                    // read safeUnbox(showLog)
                    viewVISIBLEViewGONE1 = ((ViewDataBinding.safeUnbox(showLog))?(android.view.View.VISIBLE):(android.view.View.GONE));
        }
        if ((dirtyFlags & 0x18L) != 0) {

                    // read safeUnbox(showBack)
                    viewVISIBLEViewGONE2 = ((ViewDataBinding.safeUnbox(showBack))?(android.view.View.VISIBLE):(android.view.View.GONE));
        }
        // Each update uses the same mask as its computation above. The initial 0, which equals
        // View.VISIBLE, is therefore written only when it was actually computed.
        if ((dirtyFlags & 0x18L) != 0) {

            this.backIcon.setVisibility(viewVISIBLEViewGONE2);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.logText.setVisibility(viewVISIBLEViewGONE1);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.leftText.setVisibility(viewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showTitle
        flag 1 (0x2L): showLog
        flag 3 (0x8L): showBack
        flag 4 (0x10L): null
    flag mapping end*/
}
