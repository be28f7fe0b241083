/*
 * Concrete binding for the menu category row that turns the category title and two visibility
 * flags into view state using dirty-flag bits. The setters mark bits 0x1 for the category, 0x2 for
 * the container and 0x4 for the list, and each one requests a rebind. executeBindings takes and
 * clears the flags, recomputes only the values whose bits are set, and applies them. invalidateAll
 * sets bit 0x8, which every mask includes, so a full refresh updates all three targets.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BindingVariables;
import com.draradex.regerabusinesskit.RegeraKitResources;
import com.draradex.regerakitpro.entity.CategoryEntity;

/**
 * Menu list item.
 */
public class RegerakitProAdapterMenuListBindingImpl extends RegerakitProAdapterMenuListBinding {

    /**
     * No included layouts exist in this row, so the include table is null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The unfold icon has a plain id, so it is placed in the last slot, index 4, after the
        // tagged views in slots 0 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(RegeraKitResources.id.iv_unfold, 4);
    }

    // views
    @NonNull
    private final LinearLayoutCompat rootLayout;
    @NonNull
    private final ConstraintLayout containerLayout;

    /**
     * Maps the hierarchy into an array of 5 slots; the indices used below must stay within that
     * size.
     */
    public RegerakitProAdapterMenuListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Slot order: 0 root, 1 container, 2 title, 3 list, 4 unfold icon, and these must match the
     * layout's binding tags and the id table.
     */
    private RegerakitProAdapterMenuListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        // Clears the mapping tags on the tagged views; the unfold icon, found by id, is left as it
        // is.
        this.listView.setTag(null);
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Forces an initial full pass so that the visibility and title are applied even if no
        // setter is called.
        invalidateAll();
    }

    /**
     * Assigns the full-refresh bit 0x8, which the masks 0x9, 0xa and 0xc all include, so all
     * values are recomputed on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for ids that this layout does not declare, so a generic adapter can probe
     * variables safely by id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingVariables.category == variableId) {
            setCategory((CategoryEntity) variable);
        } else if (BindingVariables.showContainer == variableId) {
            setShowContainer((Boolean) variable);
        } else if (BindingVariables.showMenuList == variableId) {
            setShowList((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Bit 0x2 belongs to the container; the 0xa mask in executeBindings picks it up.
     */
    @Override
    public void setShowContainer(@Nullable java.lang.Boolean ShowContainer) {
        this.showContainer = ShowContainer;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.showContainer);
        super.requestRebind();
    }

    @Override
    public void setShowList(@Nullable java.lang.Boolean ShowList) {
        this.showList = ShowList;
        synchronized (this) {
            // Bit 0x4 is OR'd in so that other pending bits are kept; for example, after
            // setCategory and setShowList the flags are 0x5 and both the title and the list are
            // refreshed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.showMenuList);
        super.requestRebind();
    }

    @Override
    public void setCategory(@Nullable CategoryEntity Category) {
        this.category = Category;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.category);
        super.requestRebind();
    }

    /**
     * Reads and clears the flags under the lock, computes the values only for the set bits, then
     * applies them under the same masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.draradex.regerakitpro.entity.CategoryEntity category = this.category;
        java.lang.Boolean showContainer = this.showContainer;
        java.lang.Boolean showList = this.showList;
        int containerLayoutAndroidVisibilityShowContainerVisibleGone = 0;
        int listViewAndroidVisibilityShowListVisibleGone = 0;
        java.lang.String categoryTitleTxt = null;
        com.draradex.regerakitpro.entity.TitleEntity categoryTitle = null;

        // Category or full refresh; a null category or a null title gives a null text, which is
        // still applied and so clears the title.
        if ((dirtyFlags & 0x9L) != 0) {
            if (category != null) {
                // read category.title
                categoryTitle = category.getTitle();
            }
            if (categoryTitle != null) {
                // read category.title.txt
                categoryTitleTxt = categoryTitle.getTxt();
            }
        }
        // Container visibility: a true value gives VISIBLE, while false or null gives GONE, which
        // also hides the title inside the container.
        if ((dirtyFlags & 0xaL) != 0) {
            // read showContainer ? View.VISIBLE : View.GONE
            containerLayoutAndroidVisibilityShowContainerVisibleGone = (ViewDataBinding.safeUnbox(showContainer)) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // List visibility uses GONE for false or null, so a collapsed category takes no space for
        // its entries.
        if ((dirtyFlags & 0xcL) != 0) {
            // read showList ? View.VISIBLE : View.GONE
            listViewAndroidVisibilityShowListVisibleGone = (ViewDataBinding.safeUnbox(showList)) ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        if ((dirtyFlags & 0xcL) != 0) {
            this.listView.setVisibility(listViewAndroidVisibilityShowListVisibleGone);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.containerLayout.setVisibility(containerLayoutAndroidVisibilityShowContainerVisibleGone);
        }
        // The title is updated only when the category bit or the full-refresh bit is set, so
        // visibility-only changes leave the text alone.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, categoryTitleTxt);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
