/*
 * Implements the option dialog binding; the only view its variables drive is the title text, taken
 * from the item's title. setItem sets bit 0x1 and requests a rebind, and invalidateAll sets 0x4.
 * executeBindings takes and clears the flags under the lock and rewrites the title when either bit
 * is set. setOptionRange only stores its value.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draradex.regerabusinesskit.BindingVariables;
import com.draradex.regerabusinesskit.RegeraKitResources;

public class RegerakitProWidgetDialogOptionBindingImpl extends RegerakitProWidgetDialogOptionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids for slots 2 to 4 (list, cancel and confirm); slot 1, the title, is filled from a
        // tagged view instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(RegeraKitResources.id.lv_option_list, 2);
        sViewsWithIds.put(RegeraKitResources.id.tv_cancel, 3);
        sViewsWithIds.put(RegeraKitResources.id.tv_confirm, 4);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public RegerakitProWidgetDialogOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the title and the three ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RegerakitProWidgetDialogOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, so onFieldChange never
        // schedules work.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the mask 0x5, so a full refresh rewrites the title.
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
        // Returns true for both known ids, but for optionRange no rebind follows, because that
        // setter only stores the value.
        if (BindingVariables.item == variableId) {
            setItem((com.draradex.regerakitpro.entity.ItemEntity) variable);
        }
        else if (BindingVariables.optionRange == variableId) {
            setOptionRange((com.draradex.regerakitpro.entity.OptionRangeEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.draradex.regerakitpro.entity.ItemEntity Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }
    @Override
    public void setOptionRange(@Nullable com.draradex.regerakitpro.entity.OptionRangeEntity OptionRange) {
        // Sets no dirty bit and requests no rebind, and executeBindings never reads this field, so
        // a new range reaches callers only through getOptionRange.
        this.mOptionRange = OptionRange;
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
        java.lang.String itemTitleTxt = null;
        com.draradex.regerakitpro.entity.TitleEntity itemTitle = null;
        com.draradex.regerakitpro.entity.ItemEntity item = mItem;

        // A null item or a null title leaves itemTitleTxt null, and setText then clears the title
        // view.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }


                if (itemTitle != null) {
                    // read item.title.txt
                    itemTitleTxt = itemTitle.getTxt();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitleTxt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
