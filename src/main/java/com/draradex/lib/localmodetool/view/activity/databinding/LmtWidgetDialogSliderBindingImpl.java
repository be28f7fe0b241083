/*
 * Binds a ProtocolParam to the slider dialog layout by writing its title into tvTitle. The close
 * button, seek bar and tip view are only mapped and exposed. Dirty bit 0x1 comes from setParam and
 * 0x2 from invalidateAll. executeBindings snapshots and clears both under the object lock, then
 * writes the title if either was set. Construction maps five views, passes four to the base class
 * and finishes with invalidateAll, so a fresh binding shows the title on its first pass.
 * setVariable accepts only the param id.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam;
import com.draradex.lib.localmodetool.view.activity.BR;
import com.draradex.lib.localmodetool.view.activity.R;

public class LmtWidgetDialogSliderBindingImpl extends LmtWidgetDialogSliderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists the three views found by id. tvTitle is not listed because it is reached through
        // slot 1 by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.sb_progress, 3);
        sViewsWithIds.put(R.id.tv_tip, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public LmtWidgetDialogSliderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root ConstraintLayout, 1 tvTitle, 2 btn_close, 3 sb_progress and 4
        // tv_tip.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LmtWidgetDialogSliderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tvTitle is the last constructor argument yet comes from slot 1, so the casts follow the
        // base constructor's parameter order rather than the slot order.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (SeekBar) bindings[3]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // tvTitle carries a binding expression, so its tag is cleared like the root's. The other
        // three views keep theirs.
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, which is enough to pass the 0x3 mask. Any pending 0x1 is
                // overwritten, but its update is still covered.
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
        if (BR.param == variableId) {
            setParam((ProtocolParam) variable);
        }
        else {
            // Unknown ids return false and leave mParam untouched.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setParam(@Nullable ProtocolParam Param) {
        this.mParam = Param;
        synchronized(this) {
            // Uses the same lock as executeBindings. A pass already under way either sees this bit
            // or leaves it set for the rebind requested below.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.param);
        // requestRebind schedules executeBindings rather than running it here. Repeated setParam
        // calls before it runs are served by one pass that reads the latest mParam.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String paramTitle = null;
        // mParam is read once, so the null check and getTitle see the same object.
        ProtocolParam param = mParam;

        if ((dirtyFlags & 0x3L) != 0) {
                if (param != null) {
                    // read param.title
                    paramTitle = param.getTitle();
                }
        }
        // For example, after setParam(null) the flags are 0x1, the mask passes, paramTitle stays
        // null, and null is handed to tvTitle.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, paramTitle);
        }
    }
}
