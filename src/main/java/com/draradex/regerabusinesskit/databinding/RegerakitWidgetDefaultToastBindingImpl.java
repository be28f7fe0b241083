/*
 * Concrete toast binding whose whole layout is a single text view that shows the bound string.
 * setText stores the string, sets dirty bit 0x1 under a lock and requests a rebind. invalidateAll
 * sets bit 0x2 instead. executeBindings snapshots and clears the bits, and if either is set it
 * writes mText into the root text view. The field starts with all bits set until the constructor's
 * call to invalidateAll sets it to 0x2.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BindingVariables;

public class RegerakitWidgetDefaultToastBindingImpl extends RegerakitWidgetDefaultToastBinding {

    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes;
        @Nullable
        private static final SparseIntArray sViewsWithIds;
        static {
            sIncludes = null;
            // Both are null because the root text view is the only bound view, so mapBindings
            // needs just one slot.
            sViewsWithIds = null;
        }
        // views
        @NonNull
        private final androidx.appcompat.widget.AppCompatTextView mboundView0;

        public RegerakitWidgetDefaultToastBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
        }
        private RegerakitWidgetDefaultToastBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
                );
            this.mboundView0 = (androidx.appcompat.widget.AppCompatTextView) bindings[0];
            // Clears the tag that mapBindings used to identify the root.
            this.mboundView0.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // Assigned rather than ORed, so earlier pending bits collapse into the single
                    // invalidate-all bit.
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
            // Only the text variable id is accepted. Other ids return false without changing
            // anything.
            if (BindingVariables.text == variableId) {
                setText((String) variable);
            }
            else {
                variableSet = false;
            }
                return variableSet;
        }

        @Override
        public void setText(@Nullable String Text) {
            // The field is written before the bit is set, so a pass triggered by this call reads
            // the new string.
            this.mText = Text;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(BindingVariables.text);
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
                // Snapshot and clear happen together under the lock, so a setText call that
                // arrives during the pass causes another pass.
                mDirtyFlags = 0;
            }
            java.lang.String text = mText;

            // 0x3 covers both the text bit and the invalidate-all bit. For example, the
            // constructor leaves 0x2, and 0x2 & 0x3 = 2, so the first pass sets the text.
            if ((dirtyFlags & 0x3L) != 0) {

                // A null string is passed through as is, so clearing the variable also clears the
                // view.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, text);
            }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
