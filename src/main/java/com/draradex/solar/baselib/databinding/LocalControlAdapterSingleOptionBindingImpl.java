/*
 * Binds a single-choice row, where the selected flag picks both a radio-style check icon and the
 * label's text colour, and the option's title text fills the label. The setters store a value, set
 * a dirty bit (0x1 selected, 0x2 option) and request a rebind; invalidateAll sets 0x4 to refresh
 * everything. executeBindings takes and clears the bits under the lock, then updates only the
 * views whose inputs changed.
 */
package com.draradex.solar.baselib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draradex.solar.baselib.AppResources;
import com.draradex.solar.baselib.BindingIds;

public class LocalControlAdapterSingleOptionBindingImpl extends LocalControlAdapterSingleOptionBinding  {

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
     * All bits are set until the constructor's invalidateAll replaces them with 0x4, so a binding
     * mid-construction reports pending work.
     */
    private long mDirtyFlags = -1L;

    public LocalControlAdapterSingleOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: the root LinearLayoutCompat, the text view and the image view,
        // in that index order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LocalControlAdapterSingleOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        // After the mapped views have their tags cleared, setRootTag ties this binding to the
        // root.
        setRootTag(root);
        // Forces the first bind so the colour, icon and text are set even before any variable
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both masks 5 and 6, so a full invalidation rebinds every view.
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
        // An unknown id returns false and stores nothing; a wrong value type fails at the cast.
        if (BindingIds.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else if (BindingIds.option == variableId) {
            setOption((com.draradex.solar.baselib.entity.item.OptionRange) variable);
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
        notifyPropertyChanged(BindingIds.selected);
        // Notifies property listeners before the rebind is scheduled; the two setters differ only
        // in field, bit and id.
        super.requestRebind();
    }

    @Override
    public void setOption(@Nullable com.draradex.solar.baselib.entity.item.OptionRange Option) {
        this.mOption = Option;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.option);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and clear happen together, so a setter racing with this pass leaves its bit for
        // the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = mSelected;
        com.draradex.solar.baselib.entity.item.OptionRange option = mOption;

        android.graphics.drawable.Drawable iconCheckDrawableOverlappingboundView2OnTrueAndroidxAppcompatContentResAppCompatResourcesGetDrawableSelectedMboundView2ContextLocalControlIcRadioCheckEnableResLocalControlIcRadioCheckDisableRes = null;
        java.lang.String valueTxtOnOption = null;
        int conditionalColorMboundView1OnTrueAndroidxDatabindingViewDataBindingGetColorFromResourceMboundView1LocalControlThemeAndroidxDatabindingViewDataBindingGetColorFromResourceMboundView1LocalControlTextDefault = 0;
        com.draradex.solar.baselib.entity.item.Title valueOption = null;

        // Mask 5 covers a selected change or a full refresh. A null selected unboxes to false,
        // which gives the disabled radio icon and the default text colour. For example, flags 0x1
        // after setSelected(true) give 1 & 5 = 1, so the theme colour and the enabled icon are
        // loaded.
        if ((dirtyFlags & 5) != 0) {
            boolean safeUnboxSelected = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            // 80 is 16 | 64 and 40 is 8 | 32, one pair for each of the two conditional values.
            // They go into the local copy only and do not overlap the bits 1, 2 and 4 tested
            // below.
            dirtyFlags |= safeUnboxSelected ? 80L : 40L;
            iconCheckDrawableOverlappingboundView2OnTrueAndroidxAppcompatContentResAppCompatResourcesGetDrawableSelectedMboundView2ContextLocalControlIcRadioCheckEnableResLocalControlIcRadioCheckDisableRes = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView2.getContext(), safeUnboxSelected ? AppResources.drawable.local_control_ic_radio_check_enable : AppResources.drawable.local_control_ic_radio_check_disable);
            conditionalColorMboundView1OnTrueAndroidxDatabindingViewDataBindingGetColorFromResourceMboundView1LocalControlThemeAndroidxDatabindingViewDataBindingGetColorFromResourceMboundView1LocalControlTextDefault = androidx.databinding.ViewDataBinding.getColorFromResource(this.mboundView1, safeUnboxSelected ? AppResources.color.local_control_theme : AppResources.color.local_control_text_default);
        }
        // A null option or a null title leaves the label text null.
        if ((dirtyFlags & 6) != 0) {
            if (option != null) {
                valueOption = option.getValue();
            }
            if (valueOption != null) {
                valueTxtOnOption = valueOption.getTxt();
            }
        }

        if ((dirtyFlags & 6) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, valueTxtOnOption);
        }
        if ((dirtyFlags & 5) != 0) {
            // Colour and icon change together, and only when selected is dirty; an option-only
            // change (flags 0x2, and 2 & 5 = 0) keeps the existing colour and icon.
            this.mboundView1.setTextColor(conditionalColorMboundView1OnTrueAndroidxDatabindingViewDataBindingGetColorFromResourceMboundView1LocalControlThemeAndroidxDatabindingViewDataBindingGetColorFromResourceMboundView1LocalControlTextDefault);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, iconCheckDrawableOverlappingboundView2OnTrueAndroidxAppcompatContentResAppCompatResourcesGetDrawableSelectedMboundView2ContextLocalControlIcRadioCheckEnableResLocalControlIcRadioCheckDisableRes);
        }
    }
    /* flag mapping
        flag 0 (0x1L): selected
        flag 1 (0x2L): option
        flag 2 (0x4L): null
    flag mapping end*/
}
