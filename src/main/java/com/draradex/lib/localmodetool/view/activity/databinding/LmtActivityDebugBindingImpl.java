/*
 * Concrete binding for the debug layout that resolves its eight views from a view tree once and
 * never pushes data into them. A static table maps seven view ids to slots 1 to 7 of the array
 * that mapBindings returns, with slot 0 holding the root. The private constructor casts each slot
 * into a base class field. The dirty flag only records that a bind is pending: the setters store
 * values without touching it, and executeBindings just clears it.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draradex.lib.localmodetool.view.activity.BR;
import com.draradex.lib.localmodetool.view.activity.R;

public class LmtActivityDebugBindingImpl extends LmtActivityDebugBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the indices cast in the private constructor; for example
        // back is slot 2 and is passed as bindings[2].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.commandList, 3);
        sViewsWithIds.put(R.id.crc, 4);
        sViewsWithIds.put(R.id.ly_command, 5);
        sViewsWithIds.put(R.id.et_command, 6);
        sViewsWithIds.put(R.id.send, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LmtActivityDebugBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the root plus the seven ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LmtActivityDebugBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, so no observable field is registered for onFieldChange to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding pending so the next rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit this class sets; any nonzero value makes hasPendingBindings
                // return true.
                mDirtyFlags = 0x4L;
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

    /**
     * Returns true only for the showGoals and viewModel ids; a value of the wrong type for either
     * id throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.showGoals == variableId) {
            setShowGoals((Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.draradex.lib.localmodetool.viewmodel.DebugViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value only: no dirty bit, change notification or rebind follows, and
     * executeBindings reads neither field.
     */
    public void setShowGoals(@Nullable Boolean ShowGoals) {
        this.mShowGoals = ShowGoals;
    }
    public void setViewModel(@Nullable com.draradex.lib.localmodetool.viewmodel.DebugViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing the flag under the same lock that hasPendingBindings uses ends the pending
            // state; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
