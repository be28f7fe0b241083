/*
 * Concrete loading-dialog binding with a two-slot bindings array (root and tvMessage), setters
 * that set dirty bits, and an executeBindings that copies text into tvMessage and sets its
 * visibility. Visible owns bit 0x1, text owns 0x2 and invalidate-all owns 0x4, so mask 0x5 selects
 * the visibility update and mask 0x6 selects the text update, each together with the all bit. The
 * mask is read and written only under the object's lock.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BindingVariables;

public class RegerakitWidgetDialogLoadingBindingImpl extends RegerakitWidgetDialogLoadingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both views carry binding tags, so no id map is needed.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public RegerakitWidgetDialogLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: root at 0 and tvMessage at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RegerakitWidgetDialogLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags used during mapping.
        this.tvMessage.setTag(null);
        setRootTag(root);
        // Called last so the first rebind fills both text and visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks, 0x5 and 0x6, so every view is refreshed.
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
        // Unknown ids change nothing and return false.
        boolean variableSet = true;
        if (BindingVariables.visible == variableId) {
            setVisible((Boolean) variable);
        }
        else if (BindingVariables.text == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            // Text uses bit 0x2 here, not 0x1, which belongs to visible.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.text);
        super.requestRebind();
    }
    @Override
    public void setVisible(@Nullable Boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            // Bit 0x1 takes executeBindings into the visibility branch through mask 0x5.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.visible);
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
        java.lang.Boolean visible = mVisible;
        java.lang.String text = mText;
        int visibleTvMessageAndroidViewViewVISIBLETvMessageAndroidViewViewGONE = 0;
        boolean visibleJavaLangBooleanFalse = false;

        // visible or invalidate-all: safeUnbox maps null to false. For example, null or false
        // gives GONE and true gives VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {



                // read safeUnbox(visible)
                visibleJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(visible);
            if((dirtyFlags & 0x5L) != 0) {
                if(visibleJavaLangBooleanFalse) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read safeUnbox(visible) ? View.VISIBLE : View.GONE
            visibleTvMessageAndroidViewViewVISIBLETvMessageAndroidViewViewGONE = ((visibleJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Text or invalidate-all; a null text clears tvMessage.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, text);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // GONE takes tvMessage out of the LinearLayoutCompat's layout entirely, unlike
            // INVISIBLE, which keeps its space.
            this.tvMessage.setVisibility(visibleTvMessageAndroidViewViewVISIBLETvMessageAndroidViewViewGONE);
        }
    }
    // dirty flags: 0x1L visible, 0x2L text, 0x4L invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
