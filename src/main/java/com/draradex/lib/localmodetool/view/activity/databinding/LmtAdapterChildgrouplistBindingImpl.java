/*
 * Binds the child-group item layout to a ChildGroup and a showParamList flag. Each setter sets a
 * dirty bit and requests a rebind. executeBindings then sets the title text when childGroup
 * changed and the nested list visibility when showParamList changed. No observable fields are
 * registered, so the item changes only when a setter or invalidateAll runs.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.lib.localmodetool.view.activity.BR;
import com.draradex.lib.localmodetool.view.activity.R;

@SuppressWarnings("unchecked")
public class LmtAdapterChildgrouplistBindingImpl extends LmtAdapterChildgrouplistBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The container and icon are referenced by id only and take slots 3 and 4; slots 0 to 2
        // hold the root, the title and the nested list.
        sViewsWithIds.put(R.id.childGroupLayout, 3);
        sViewsWithIds.put(R.id.icon, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public LmtAdapterChildgrouplistBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 the title text, 2 the nested list, and 3 and 4 the id-only
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LmtAdapterChildgrouplistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing inside ChildGroup is observed, so a changed title shows
        // only after setChildGroup is called again.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.paramList.setTag(null);
        setRootTag(root);
        // Bit 0x4 lies in both masks, 0x5 and 0x6, so the first pass sets both the title and the
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.showParamList == variableId) {
            setShowParamList((Boolean) variable);
        }
        else if (BR.childGroup == variableId) {
            setChildGroup((com.draradex.lib.localmodetool.bean.protocol.ChildGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowParamList(@Nullable Boolean ShowParamList) {
        this.mShowParamList = ShowParamList;
        synchronized(this) {
            // Bit 0x1 reaches only the visibility step (mask 0x5) and leaves the title alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showParamList);
        super.requestRebind();
    }
    @Override
    public void setChildGroup(@Nullable com.draradex.lib.localmodetool.bean.protocol.ChildGroup ChildGroup) {
        this.mChildGroup = ChildGroup;
        synchronized(this) {
            // Bit 0x2 reaches only the title step (mask 0x6); for example, setChildGroup alone
            // gives 0x2 & 0x5 = 0, so the visibility is untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.childGroup);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, since no local field slots exist to report changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps any change made during this pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showParamList = mShowParamList;
        com.draradex.lib.localmodetool.bean.protocol.ChildGroup childGroup = mChildGroup;
        java.lang.String childGroupGetTitle = null;
        int paramListViewVISIBLEViewGONE = 0;

        // safeUnbox treats a null showParamList as false, which hides the nested list with GONE.
        if ((dirtyFlags & 0x5L) != 0) {



                    // read showParamList
                    paramListViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(showParamList))) ? (android.view.View.VISIBLE) : (android.view.View.GONE);


            if ((dirtyFlags & 0x5L) != 0) {
                if(androidx.databinding.ViewDataBinding.safeUnbox(showParamList)) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {


                // A null childGroup leaves the title null, which clears the text.
                if (childGroup != null) {
                    // read ChildGroup.title
                    childGroupGetTitle = childGroup.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, childGroupGetTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The nested list visibility is written only when showParamList changed or a full
            // refresh ran.
            this.paramList.setVisibility(paramListViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showParamList
        flag 1 (0x2L): childGroup
        flag 2 (0x4L): null
        flag 3 (0x8L): showParamList ? View.VISIBLE : View.GONE
        flag 4 (0x10L): showParamList ? View.VISIBLE : View.GONE
    flag mapping end*/
}
