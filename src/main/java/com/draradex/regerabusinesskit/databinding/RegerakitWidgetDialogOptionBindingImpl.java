/*
 * Concrete option-dialog binding that maps five view slots, stores item, and on rebind writes
 * item.title.txt into tvTitle. One mask, mDirtyFlags, is shared under the object's lock by
 * setItem, invalidateAll and executeBindings. Bit 0x1 marks item and 0x2 marks invalidate-all, so
 * mask 0x3 covers both.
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

public class RegerakitWidgetDialogOptionBindingImpl extends RegerakitWidgetDialogOptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The list, cancel and confirm views have ids but no expressions, so they get slots 2 to 4
        // here; the root and title are found through binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(RegeraKitResources.id.lv_option_list, 2);
        sViewsWithIds.put(RegeraKitResources.id.tv_cancel, 3);
        sViewsWithIds.put(RegeraKitResources.id.tv_confirm, 4);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public RegerakitWidgetDialogOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root 0, tvTitle 1, lvOptionList 2, tvCancel 3, tvConfirm 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RegerakitWidgetDialogOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is watched.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and title carried binding tags, so only their tags are cleared.
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Called last so the first pass writes the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough, because executeBindings tests mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means work is waiting.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Item is the only variable here; every other id returns false.
        boolean variableSet = true;
        if (BindingVariables.item == variableId) {
            setItem((com.draradex.regerakit.entity.item.ExtensionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.draradex.regerakit.entity.item.ExtensionItem Item) {
        // Written before the bit is set, so the next pass reads the new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.item);
        // The rebind that is requested here is what writes the new title.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        // mDirtyFlags starts with every bit set, so a new binding reports pending work until its
        // first pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock keeps any set made during this pass for the next one.
            mDirtyFlags = 0;
        }
        com.draradex.regerakit.entity.item.ExtensionItem Item = mItem;
        java.lang.String itemTitleTxt = null;
        com.draradex.regerakit.entity.item.ExtensionTitle itemTitle = null;

        // Null-safe chain: if item or its title is null, itemTitleTxt stays null and tvTitle is
        // cleared.
        if ((dirtyFlags & 0x3L) != 0) {



                if (Item != null) {
                    // read item.title
                    itemTitle = Item.getTitle();
                }


                if (itemTitle != null) {
                    // read item.title.txt
                    itemTitleTxt = itemTitle.getTxt();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter compares the new text with the current text before setting
            // it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitleTxt);
        }
    }
    // dirty flags: 0x1L item, 0x2L invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
