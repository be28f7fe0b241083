/*
 * Binds a ProtocolParam to the option dialog layout by copying its title into the unnamed TextView
 * at slot 1. The list and both buttons are left to the caller. Two dirty bits drive the work:
 * setParameter sets 0x1 and invalidateAll sets 0x2, and executeBindings reads and clears both
 * under the object lock before touching views. The constructor maps five views, hands the three
 * id-tagged ones to the base class, and ends with invalidateAll so the first pass shows the
 * current title. setVariable accepts only the parameter id and routes it through the same setter.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam;
import com.draradex.lib.localmodetool.view.activity.BR;
import com.draradex.lib.localmodetool.view.activity.R;

public class LmtWidgetDialogOptionBindingImpl extends LmtWidgetDialogOptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 and 1 are the tagged root and
        // title view, so these ids start at 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.optionList, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
        sViewsWithIds.put(R.id.tv_confirm, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // dirty flag
    private long mDirtyFlags = -1L;

    public LmtWidgetDialogOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root LinearLayout, 1 the title TextView, 2 optionList, 3 tv_cancel
        // and 4 tv_confirm.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LmtWidgetDialogOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any pending 0x1. That is harmless, because 0x2
                // alone passes the 0x3 mask in executeBindings and the title is refreshed either
                // way.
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
        if (BR.parameter == variableId) {
            setParameter((ProtocolParam) variable);
        }
        else {
            // Any other id returns false, so the caller learns the variable is not part of this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setParameter(@Nullable ProtocolParam Parameter) {
        this.mParameter = Parameter;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from invalidateAll. The write happens under the lock that
            // executeBindings uses to read and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are notified before the rebind is scheduled. The text view itself
        // changes only once executeBindings runs.
        notifyPropertyChanged(BR.parameter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setParameter that arrives during
            // this pass sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String parameterTitle = null;
        // The field is read once, so the null check and getTitle use the same object even if
        // setParameter runs meanwhile.
        ProtocolParam parameter = mParameter;

        // The 0x3 mask covers both bits. Flags of 0x1 after setParameter or 0x2 after
        // invalidateAll both give a nonzero result, while flags of 0 skip the views entirely.
        if ((dirtyFlags & 0x3L) != 0) {
                if (parameter != null) {
                    // read parameter.title
                    parameterTitle = parameter.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null parameter, parameterTitle stays null and that null is passed to the text
            // view.
            TextViewBindingAdapter.setText(this.mboundView1, parameterTitle);
        }
    }
}
