/*
 * Concrete binding for the text-input dialog that finds the layout's views, hands them to the
 * parent constructor, and turns item and showWarning into the title text and the warning's
 * visibility. Its state is one bit mask, mDirtyFlags, shared under the object's lock by the
 * setters, invalidateAll and executeBindings. Setters OR in their own bit and request a rebind,
 * while invalidateAll sets only the all bit. executeBindings takes the mask, clears it, and
 * updates only the views whose inputs are marked. The constructor calls invalidateAll last so that
 * the first pass fills every bound view.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.RegeraKitResources;
import com.draradex.regerabusinesskit.BindingVariables;

public class RegerakitWidgetDialogInputTxtBindingImpl extends RegerakitWidgetDialogInputTxtBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives a bindings slot to views that have an id but no expression, so mapBindings can
        // store them; the root, title and warning are found through the layout's binding tags
        // instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(RegeraKitResources.id.iv_divider, 3);
        sViewsWithIds.put(RegeraKitResources.id.et_value, 4);
        sViewsWithIds.put(RegeraKitResources.id.tv_cancel, 5);
        sViewsWithIds.put(RegeraKitResources.id.tv_confirm, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RegerakitWidgetDialogInputTxtBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: root 0, tvTitle 1, tvWarning 2, divider include 3, etValue 4, tvCancel 5,
        // tvConfirm 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RegerakitWidgetDialogInputTxtBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If slot 3 is null, no nested divider binding is built and null is passed on.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (bindings[3] != null) ? com.draradex.regerabusinesskit.databinding.RegerakitLayoutDividerBinding.bind((android.view.View) bindings[3]) : null
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views, so the tags don't
        // stay on them.
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        this.tvWarning.setTag(null);
        // Stores this binding on the root view so later lookups from that view find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 alone is enough, because executeBindings tests masks 0x5 and 0x6 and
                // both contain 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is waiting, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not use, so generic callers can tell which values
        // were accepted.
        boolean variableSet = true;
        if (BindingVariables.item == variableId) {
            setItem((com.draradex.regerakit.entity.item.ExtensionItem) variable);
        }
        else if (BindingVariables.showWarning == variableId) {
            setShowWarning((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.draradex.regerakit.entity.item.ExtensionItem Item) {
        // The field is written before its bit is set, so the next executeBindings reads the new
        // value.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that item changed; the view update comes from the requested
        // rebind.
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }
    @Override
    public void setShowWarning(@Nullable Boolean ShowWarning) {
        this.mShowWarning = ShowWarning;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.showWarning);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        // mDirtyFlags starts with every bit set, so a new object counts as pending until its first
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the mask under the lock means a setter that runs during this
            // pass sets new bits for a later pass, and those bits are not lost.
            mDirtyFlags = 0;
        }
        com.draradex.regerakit.entity.item.ExtensionItem Item = mItem;
        java.lang.Boolean showWarning = mShowWarning;
        java.lang.String itemTitleTxt = null;
        com.draradex.regerakit.entity.item.ExtensionTitle itemTitle = null;
        boolean showWarningJavaLangBooleanFalse = false;
        int showWarningTvWarningAndroidViewViewVISIBLETvWarningAndroidViewViewINVISIBLE = 0;

        // Item or invalidate-all: the title is read null-safely, so a null item or a null title
        // leaves itemTitleTxt null, which clears tvTitle.
        if ((dirtyFlags & 0x5L) != 0) {



                if (Item != null) {
                    // read item.title
                    itemTitle = Item.getTitle();
                }


                if (itemTitle != null) {
                    // read item.title.txt
                    itemTitleTxt = itemTitle.getTxt();
                }
        }
        // safeUnbox maps null to false. For example, showWarning null or false gives INVISIBLE, so
        // tvWarning keeps its space and the layout does not shift; true gives VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {



                // read safeUnbox(showWarning)
                showWarningJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(showWarning);
            if((dirtyFlags & 0x6L) != 0) {
                if(showWarningJavaLangBooleanFalse) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read safeUnbox(showWarning) ? View.VISIBLE : View.INVISIBLE
            showWarningTvWarningAndroidViewViewVISIBLETvWarningAndroidViewViewINVISIBLE = ((showWarningJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // TextViewBindingAdapter compares the new text with the current text before setting
            // it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitleTxt);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs only when showWarning changed or everything was invalidated, so a change to
            // item alone does not touch the warning.
            this.tvWarning.setVisibility(showWarningTvWarningAndroidViewViewVISIBLETvWarningAndroidViewViewINVISIBLE);
        }
    }
    // dirty flags: 0x1L item, 0x2L showWarning, 0x4L invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
