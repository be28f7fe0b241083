/*
 * Concrete binding that shows the item's title text in tvTitle and its unit in an untyped text
 * view. It also switches warningView between VISIBLE and INVISIBLE based on showWarning. setItem
 * sets dirty bit 0x1, setShowWarning sets 0x2 and invalidateAll sets 0x4, each under a lock and
 * followed by a rebind request. executeBindings snapshots and clears the bits. It then tests mask
 * 0x5 for the texts and 0x6 for the visibility, so changing one variable does not touch the views
 * of the other.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BindingVariables;
import com.draradex.regerabusinesskit.RegeraKitResources;
import com.draradex.regerakit.entity.item.ExtensionTitle;

public class RegerakitWidgetDialogInputNumBindingImpl extends RegerakitWidgetDialogInputNumBinding {

    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes;
        @Nullable
        private static final SparseIntArray sViewsWithIds;
        static {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // Slots 0 to 3 belong to the root and the tagged views: 1 is the title, 2 is the unit
            // text and 3 is the warning view. The views found by id fill slots 4 to 10, which is
            // why mapBindings allocates 11 slots.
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

        public RegerakitWidgetDialogInputNumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
        }
        private RegerakitWidgetDialogInputNumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // The slots are given in the parent's parameter order, not in slot order. For example,
            // the edit field is slot 8 and the title is slot 1. The divider slot is wrapped in its
            // own binding only when it was found.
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
            // Clears the tags that mapBindings used to find the root and the tagged views.
            this.mboundView0.setTag(null);
            this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
            this.mboundView2.setTag(null);
            this.tvTitle.setTag(null);
            this.warningView.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // Assigned rather than ORed. 0x4 is set in both masks 0x5 and 0x6, so a full
                    // invalidation refreshes every view.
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
            // Accepts the item and showWarning ids. Any other id returns false and changes
            // nothing.
            if (BindingVariables.item == variableId) {
                setItem((com.draradex.regerakit.entity.item.ExtensionItem) variable);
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
        public void setItem(@Nullable com.draradex.regerakit.entity.item.ExtensionItem Item) {
            // The field is written before the bit, so the pass this call triggers reads the new
            // item.
            this.mItem = Item;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(BindingVariables.item);
            super.requestRebind();
        }
        @Override
        public void setShowWarning(@Nullable java.lang.Boolean ShowWarning) {
            // Changing only this variable leaves the dirty bits at 0x2, which fails the 0x5 text
            // mask and passes the 0x6 visibility mask.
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
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                // Snapshot and clear happen together under the lock, so a setter that runs during
                // this pass sets its bit again for another pass.
                mDirtyFlags = 0;
            }
            com.draradex.regerakit.entity.item.ExtensionItem item = mItem;
            java.lang.Boolean showWarning = mShowWarning;
            int showWarningVisibility = 0;
            java.lang.CharSequence itemTitleTxt = null;
            java.lang.String itemUnit = null;
            ExtensionTitle itemTitle = null;

            // For example, after setItem alone the bits are 0x1. Then 0x1 & 0x5 = 1, so the texts
            // are recomputed, while 0x1 & 0x6 = 0, so the visibility is left alone.
            if ((dirtyFlags & 0x5L) != 0) {



                    // read item.unit
                    itemUnit = ((item != null) ? item.getUnit() : null);
                    // read item.title
                    itemTitle = ((item != null) ? item.getTitle() : null);


                    // read item.title.txt
                    if (itemTitle != null) {
                        // A null item or a null title leaves both values null.
                        itemTitleTxt = itemTitle.getTxt();
                    }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                // read showWarning ? View.VISIBLE : View.INVISIBLE
                showWarningVisibility = (androidx.databinding.ViewDataBinding.safeUnbox(showWarning)) ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }
            if ((dirtyFlags & 0x5L) != 0) {

                // Null values clear the unit and title texts rather than leaving the old ones in
                // place.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemUnit);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitleTxt);
            }
            if ((dirtyFlags & 0x6L) != 0) {

                // Applied only when showWarning changed or the binding was fully invalidated.
                this.warningView.setVisibility(showWarningVisibility);
            }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
