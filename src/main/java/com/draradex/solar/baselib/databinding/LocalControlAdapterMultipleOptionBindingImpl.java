/*
 * Binds one row of a multiple-choice list: the OptionRange's title text fills the text view, and
 * the Boolean selected flag picks the check icon for the image view. Each setter stores its value,
 * sets a dirty bit and requests a rebind. executeBindings later takes and clears those bits under
 * the lock and updates only the views whose inputs changed. Bit 0x1 stands for selected, 0x2 for
 * the option range, and 0x4 for a full refresh of both views, which the constructor requests once.
 */
package com.draradex.solar.baselib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draradex.solar.baselib.AppResources;
import com.draradex.solar.baselib.BindingIds;

public class LocalControlAdapterMultipleOptionBindingImpl extends LocalControlAdapterMultipleOptionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;

    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll narrows the flags to 0x4.
     */
    private long mDirtyFlags = -1L;

    public LocalControlAdapterMultipleOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's three views, root first, into the array whose indexes
        // the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LocalControlAdapterMultipleOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Each view's tag is cleared once it has been mapped; setRootTag then ties this binding to
        // the root view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed: 0x4 alone passes both the mask 5 and
                // mask 6 checks in executeBindings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by id to the typed setter, with the option id going to setOptionRange. A
        // value of the wrong type throws ClassCastException, and an unknown id returns false.
        if (BindingIds.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else if (BindingIds.option == variableId) {
            setOptionRange((com.draradex.solar.baselib.entity.item.OptionRange) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear about the property change first; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(BindingIds.selected);
        super.requestRebind();
    }

    @Override
    public void setOptionRange(@Nullable com.draradex.solar.baselib.entity.item.OptionRange OptionRange) {
        this.mOptionRange = OptionRange;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.option);
        super.requestRebind();
    }

    /**
     * Zero local fields were passed to the superclass, so no observable field is watched here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step keeps a bit set by another thread's
        // setter from being lost; such a bit simply causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = mSelected;
        com.draradex.solar.baselib.entity.item.OptionRange optionRange = mOptionRange;

        java.lang.String valueTxtOnOptionRange = null;
        com.draradex.solar.baselib.entity.item.Title valueOptionRange = null;
        android.graphics.drawable.Drawable iconCheckDrawableOverlappingboundView2OnTrueAndroidxAppcompatContentResAppCompatResourcesGetDrawableSelectedMboundView2ContextLocalControlIcCheckEnableResLocalControlIcCheckDisableRes = null;

        // Mask 5 means selected changed or a full refresh. safeUnbox turns a null selected into
        // false, so null shows the disabled icon. For example, setSelected(true) leaves the flags
        // at 0x1: 1 & 5 is nonzero, so the enabled icon loads, while 1 & 6 is zero, so the text is
        // left alone.
        if ((dirtyFlags & 5) != 0) {
            boolean safeUnboxSelected = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            // Bits 16 and 8 mark the branch taken, only in the local copy, and overlap none of the
            // bits 1, 2 or 4 tested below.
            dirtyFlags |= safeUnboxSelected ? 16L : 8L;
            iconCheckDrawableOverlappingboundView2OnTrueAndroidxAppcompatContentResAppCompatResourcesGetDrawableSelectedMboundView2ContextLocalControlIcCheckEnableResLocalControlIcCheckDisableRes = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView2.getContext(), safeUnboxSelected ? AppResources.drawable.local_control_ic_check_enable : AppResources.drawable.local_control_ic_check_disable);
        }
        // A null range or a null title leaves the text null, and setText receives that null.
        if ((dirtyFlags & 6) != 0) {
            if (optionRange != null) {
                valueOptionRange = optionRange.getValue();
            }
            if (valueOptionRange != null) {
                valueTxtOnOptionRange = valueOptionRange.getTxt();
            }
        }

        if ((dirtyFlags & 6) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, valueTxtOnOptionRange);
        }
        if ((dirtyFlags & 5) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, iconCheckDrawableOverlappingboundView2OnTrueAndroidxAppcompatContentResAppCompatResourcesGetDrawableSelectedMboundView2ContextLocalControlIcCheckEnableResLocalControlIcCheckDisableRes);
        }
    }
    /* flag mapping
        flag 0 (0x1L): selected
        flag 1 (0x2L): option
        flag 2 (0x4L): null
    flag mapping end*/
}
