/*
 * Fills a category list row from its two variables: the category title's text goes into the text
 * view, and the selected flag shows or hides the check icon. Setters store a value, set its dirty
 * bit under a lock and request a rebind. executeBindings later takes and clears the bits and
 * updates only the views whose inputs changed. No observable fields are tracked, so onFieldChange
 * never reports a change.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draradex.regerabusinesskit.BindingVariables;

public class RegerakitAdapterCategoryListBindingImpl extends RegerakitAdapterCategoryListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. The two icons found by id take slots 3 and 4 of the
        // 5-slot binding array, while the root, the title text and the check icon take slots 0, 1
        // and 2.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.draradex.regerabusinesskit.RegeraKitResources.id.iv_category_icon, 3);
        sViewsWithIds.put(com.draradex.regerabusinesskit.RegeraKitResources.id.iv_entrance, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public RegerakitAdapterCategoryListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RegerakitAdapterCategoryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            );
        // Tags are cleared on the root and on the two views the bindings write to, the check icon
        // and the title text.
        this.checkIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidateAll bit. That bit falls inside both the 0x5 and 0x6
                // masks, so the next pass rewrites both the text and the icon visibility.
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
        // Known ids go to their setters; an unknown id leaves the binding untouched and returns
        // false.
        boolean variableSet = true;
        if (BindingVariables.category == variableId) {
            setCategory((com.draradex.regerakit.entity.item.TabCategory) variable);
        }
        else if (BindingVariables.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter updates only its own bit, so setting only the category leaves the
     * selection-driven visibility untouched on the next pass.
     */
    @Override
    public void setCategory(@Nullable com.draradex.regerakit.entity.item.TabCategory Category) {
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.category);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.selected);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String categoryTitleTxt = null;
        int selectedViewVISIBLEINVISIBLE = 0;
        com.draradex.regerakit.entity.item.ExtensionTitle categoryTitle = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.draradex.regerakit.entity.item.TabCategory category = mCategory;
        java.lang.Boolean selected = mSelected;
        boolean selectedBoolean = false;

        // 0x5 is category or invalidateAll. The title text is read through two null checks, so a
        // null category or a null title leaves the text null and the text view is cleared rather
        // than failing.
        if ((dirtyFlags & 0x5L) != 0) {

            if (category != null) {
                // read category.title
                categoryTitle = category.getTitle();
            }


            if (categoryTitle != null) {
                // read category.title.txt
                categoryTitleTxt = categoryTitle.getTxt();
            }
        }
        // 0x6 is selected or invalidateAll. safeUnbox turns a null selected into false. INVISIBLE
        // keeps the icon's space, so the row does not shift when the selection changes. For
        // example, selected true gives VISIBLE, while false or null gives INVISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {

            selectedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            if ((dirtyFlags & 0x6L) != 0) {
                // Records which branch was taken in the local copy of the flags only; mDirtyFlags
                // is not changed here.
                dirtyFlags |= selectedBoolean ? 0x10L : 0x8L;
            }

            selectedViewVISIBLEINVISIBLE = selectedBoolean ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }
        // Views are written only after every value is computed, each under the same mask that
        // computed its value.
        if ((dirtyFlags & 0x6L) != 0) {

            this.checkIcon.setVisibility(selectedViewVISIBLEINVISIBLE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, categoryTitleTxt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): selected
        flag 2 (0x4L): invalidateAll
        flag 3 (0x8L): selectedViewVISIBLEINVISIBLE
        flag 4 (0x10L): selectedViewVISIBLEINVISIBLE
    flag mapping end*/
}
