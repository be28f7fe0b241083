/*
 * Implements the numeric input dialog binding by resolving the layout's views into an array and
 * writing the item's unit and title text and the warning visibility into them. Setters store a
 * variable, set a bit in mDirtyFlags under the instance lock and request a rebind. executeBindings
 * later takes and clears the flags, reads the stored variables and updates only the views those
 * bits select. Bit 0x1 stands for item, 0x2 for showWarning and 0x4 for a full refresh.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draradex.regerabusinesskit.BindingVariables;
import com.draradex.regerabusinesskit.RegeraKitResources;

public class RegerakitProWidgetDialogInputNumBindingImpl extends RegerakitProWidgetDialogInputNumBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 1 to 3 (title, unit text and
        // warning) are not listed, so they are filled from tagged views, which is why the
        // constructor clears their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(RegeraKitResources.id.iv_divider, 4);
        sViewsWithIds.put(RegeraKitResources.id.tv_unit_key, 5);
        sViewsWithIds.put(RegeraKitResources.id.tv_range_key, 6);
        sViewsWithIds.put(RegeraKitResources.id.tv_range_value, 7);
        sViewsWithIds.put(RegeraKitResources.id.et_value, 8);
        sViewsWithIds.put(RegeraKitResources.id.tv_cancel, 9);
        sViewsWithIds.put(RegeraKitResources.id.tv_confirm, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;

    public RegerakitProWidgetDialogInputNumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: 0 is the root, 1 to 3 the tagged views, and 4 to 10 the ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RegerakitProWidgetDialogInputNumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, consistent with
        // onFieldChange returning false; slot 4 is wrapped in a divider binding when present,
        // otherwise null is passed.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
            , (bindings[4] != null) ? RegerakitLayoutDividerBinding.bind((android.view.View) bindings[4]) : null
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Binding tags are cleared once the references are taken, so they serve only for this
        // mapping.
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvTitle.setTag(null);
        this.tvWarning.setTag(null);
        setRootTag(root);
        // Starts with a full refresh, so the first executeBindings writes every bound view even if
        // no variable was ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 falls inside both masks 0x5 and 0x6 and so
                // covers any bits already set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags; the field's all-ones
            // start value is replaced by 0x4 in the constructor.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than item and showWarning, telling the caller the
        // variable does not belong to this layout; a value of the wrong type throws
        // ClassCastException at the cast.
        if (BindingVariables.item == variableId) {
            setItem((com.draradex.regerakitpro.entity.ItemEntity) variable);
        }
        else if (BindingVariables.showWarning == variableId) {
            setShowWarning((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.draradex.regerakitpro.entity.ItemEntity Item) {
        // Only the flag update is synchronized; the field itself is written before the lock is
        // taken.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }
    @Override
    public void setShowWarning(@Nullable java.lang.Boolean ShowWarning) {
        this.mShowWarning = ShowWarning;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.showWarning);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so a setter that runs during binding sets
        // a fresh bit that leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitleTxt = null;
        boolean showWarningViewVISIBLEViewGONE = false;
        com.draradex.regerakitpro.entity.TitleEntity itemTitle = null;
        com.draradex.regerakitpro.entity.ItemEntity item = mItem;
        int showWarningViewVISIBLEViewINVISIBLE = 0;
        java.lang.String itemUnit = null;
        java.lang.Boolean showWarning = mShowWarning;

        // 0x5 means the item changed or a full refresh was requested; a null item or a null title
        // leaves both strings null, and setText then clears those views.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.unit
                    itemUnit = item.getUnit();
                    // read item.title
                    itemTitle = item.getTitle();
                }


                if (itemTitle != null) {
                    // read item.title.txt
                    itemTitleTxt = itemTitle.getTxt();
                }
        }
        // 0x6 means showWarning changed or a full refresh was requested; safeUnbox turns null into
        // false, so null and false both give View.INVISIBLE, which keeps the warning's space in
        // the layout, and true gives View.VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {



                // read showWarning == true
                showWarningViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(showWarning);
            if((dirtyFlags & 0x6L) != 0) {
                if(showWarningViewVISIBLEViewGONE) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read showWarning ? View.VISIBLE : View.INVISIBLE
                showWarningViewVISIBLEViewINVISIBLE = ((showWarningViewVISIBLEViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Written only when the item bits are set, so toggling the warning alone (flags 0x2)
        // leaves the title and unit text untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitleTxt);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.tvWarning.setVisibility(showWarningViewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
