/*
 * Turns a Boolean write result into an icon and a message for the write-finish dialog. setSuccess
 * stores the value and sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings snapshots
 * and clears the flags under the object lock before doing any work. When either bit is set it
 * unboxes success with null as false, then picks lmt_ic_success and lmt_write_success for true or
 * lmt_ic_failed and lmt_write_failed otherwise, and writes them to the ImageView at slot 1 and the
 * TextView at slot 2. The constructor maps three tagged views, clears their tags and calls
 * invalidateAll, so a new binding shows the failure state until success is set to true.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draradex.lib.localmodetool.view.activity.BR;
import com.draradex.lib.localmodetool.view.activity.R;

public class LmtWidgetDialogWritefinishBindingImpl extends LmtWidgetDialogWritefinishBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // All three views are reached through their tags, so no id table is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    // dirty flag
    private long mDirtyFlags = -1L;

    public LmtWidgetDialogWritefinishBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 the icon ImageView and 2 the message
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LmtWidgetDialogWritefinishBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2. It passes the 0x3 mask, so the icon and text are recomputed from
                // the current mSuccess.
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
        if (BR.success == variableId) {
            // A value that is not a Boolean for this id fails this cast with a ClassCastException.
            setSuccess((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSuccess(@Nullable java.lang.Boolean Success) {
        this.mSuccess = Success;
        synchronized(this) {
            // Written under the lock shared with executeBindings. A pass in progress either picks
            // up this bit or leaves it set for the rebind requested below.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.success);
        // The rebind is scheduled, not immediate, so the icon and text change on the next
        // executeBindings pass.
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
        // mSuccess is read once, so the unboxing and both choices below use the same value.
        java.lang.Boolean success = mSuccess;
        String successBooleanLmtWriteSuccessLmtWriteFailed = null;
        Drawable successBooleanMboundView1AndroidDrawableLmtIcSuccessMboundView1AndroidDrawableLmtIcFailed = null;
        boolean booleanSuccess = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // safeUnbox maps null to false, so an unset result renders as a failure.
                booleanSuccess = ViewDataBinding.safeUnbox(success);
            if((dirtyFlags & 0x3L) != 0) {
                if(booleanSuccess) {
                        dirtyFlags |= 0x28L;
                }
                else {
                        dirtyFlags |= 0x14L;
                }
            }

                // success text or failure text, depending on the write result
                successBooleanLmtWriteSuccessLmtWriteFailed = ((booleanSuccess) ? (mboundView2.getResources().getString(R.string.lmt_write_success)) : (mboundView2.getResources().getString(R.string.lmt_write_failed)));

                // For example, true gives lmt_ic_success here and lmt_write_success above, while
                // false or null gives lmt_ic_failed and lmt_write_failed.
                if (booleanSuccess) {
                    // AppCompatResources loads the drawable through the image view's own context,
                    // so the theme applied to that view is used.
                    successBooleanMboundView1AndroidDrawableLmtIcSuccessMboundView1AndroidDrawableLmtIcFailed = AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.lmt_ic_success);
                } else {
                    successBooleanMboundView1AndroidDrawableLmtIcSuccessMboundView1AndroidDrawableLmtIcFailed = AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.lmt_ic_failed);
                }
        }
        // Both views are written in the same pass from the same booleanSuccess, so the icon and
        // the message always agree.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, successBooleanMboundView1AndroidDrawableLmtIcSuccessMboundView1AndroidDrawableLmtIcFailed);
            TextViewBindingAdapter.setText(this.mboundView2, successBooleanLmtWriteSuccessLmtWriteFailed);
        }
    }
}
