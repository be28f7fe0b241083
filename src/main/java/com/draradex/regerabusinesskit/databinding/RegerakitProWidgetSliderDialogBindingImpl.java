/*
 * Keeps a dialog's max-value text view in step with a bound item by copying the item's title text
 * into it. setItem stores the item, sets dirty bit 0x1 under a lock and asks for a rebind.
 * invalidateAll sets bit 0x2 instead. executeBindings takes a snapshot of the bits, clears them
 * and writes the text when either bit is set. The field starts with every bit set, and the
 * constructor's call to invalidateAll replaces that with 0x2 so the first pass still runs.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BindingVariables;
import com.draradex.regerabusinesskit.RegeraKitResources;
import com.draradex.regerakitpro.entity.TitleEntity;

public class RegerakitProWidgetSliderDialogBindingImpl extends RegerakitProWidgetSliderDialogBinding {

    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes;
        @Nullable
        private static final SparseIntArray sViewsWithIds;
        static {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // Maps each view id to its slot in the array filled by mapBindings. Slot 0 is the root
            // and slot 1 is the tagged max-value view, so the views found by id take slots 2 to 4
            // of the 5.
            sViewsWithIds.put(RegeraKitResources.id.btn_close, 2);
            sViewsWithIds.put(RegeraKitResources.id.sb_progress, 3);
            sViewsWithIds.put(RegeraKitResources.id.tv_tip, 4);
        }
        // views
        @NonNull
        private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

        public RegerakitProWidgetSliderDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
        }
        private RegerakitProWidgetSliderDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Hands the views to the parent class by slot: the close button is slot 2, the seek
            // bar 3, the tip 4 and the max-value text 1. This order must match the parent
            // constructor's parameter order.
            super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (android.widget.SeekBar) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                );
            this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
            // Clears the tags that mapBindings used to find these views.
            this.mboundView0.setTag(null);
            this.tvMaxValue.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // Assigns rather than ORs, so any bits already pending collapse into the
                    // single invalidate-all bit.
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
            // Only the item id is accepted. Any other id returns false and leaves the state
            // unchanged.
            if (BindingVariables.item == variableId) {
                setItem((com.draradex.regerakitpro.entity.ItemEntity) variable);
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
                // The bit is set under the same lock that executeBindings takes, so a change made
                // during a pass is kept for the next pass.
                mDirtyFlags |= 0x1L;
            }
            // Tells observers of this binding's bindable item property that it changed, before the
            // rebind is queued.
            notifyPropertyChanged(BindingVariables.item);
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
                // Reading and clearing the bits together means any setter call made after this
                // point starts a new pass.
                mDirtyFlags = 0;
            }
            com.draradex.regerakitpro.entity.ItemEntity item = mItem;
            java.lang.CharSequence itemTitleTxt = null;
            TitleEntity itemTitle = null;

            // 0x3 matches either bit. For example, after setItem the bits are 0x1, and 0x1 & 0x3 =
            // 1, so the text is refreshed.
            if ((dirtyFlags & 0x3L) != 0) {



                    // read item.title
                    itemTitle = ((item != null) ? item.getTitle() : null);


                    // read item.title.txt
                    if (itemTitle != null) {
                        // A null item or a null title leaves the text null, so the view is cleared
                        // rather than skipped.
                        itemTitleTxt = itemTitle.getTxt();
                    }
            }
            if ((dirtyFlags & 0x3L) != 0) {

                // Uses the same 0x3 mask as the read above, so the text is written only when it
                // was recomputed.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMaxValue, itemTitleTxt);
            }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
