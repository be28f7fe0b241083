/*
 * Shows one String in a text view that is also the layout root. setValue stores the string, sets
 * bit 0x1 and requests a rebind, while invalidateAll uses bit 0x2 for a full refresh.
 * executeBindings takes and clears the flags under the lock and, if either bit was set, writes the
 * stored string into valueView.
 */
package com.draradex.solar.baselib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draradex.solar.baselib.BindingIds;

public class LocalControlAdapterItemValueBindingImpl extends LocalControlAdapterItemValueBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no ids and no included layouts, mapBindings fills its single slot with the root.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView valueView;
    private long mDirtyFlags = -1L;

    public LocalControlAdapterItemValueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));

    }
    private LocalControlAdapterItemValueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Slot 0 is the root view itself, so the layout's root must be an AppCompatTextView or
        // this cast throws.
        this.valueView =  (androidx.appcompat.widget.AppCompatTextView) bindings[0];
        this.valueView.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the value id is accepted and other ids return false; a value that is not a String
        // throws ClassCastException.
        if (BindingIds.value == variableId) {
            setValue((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setValue(@Nullable java.lang.String Value) {
        // The field is written before the bit is set, so a pass that sees 0x1 reads the new
        // string.
        this.mValue = Value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.value);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen in one locked step, so a setValue call during this pass
        // schedules another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mValue = this.mValue;

        // Mask 0x3 covers both the value bit and the full-refresh bit; a null value leaves the
        // view without text.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, mValue);
        }
    }
}
