/*
 * Builds the debug activity binding around an included title bar binding, which is its one
 * observed child. The constructor fills eight slots, with slot 1 holding the title bar binding,
 * then registers that child and starts with a full invalidation that also reaches the child. A
 * rebind clears this binding's flags and then runs the child's bindings. Lifecycle owner changes
 * and pending-work checks are also passed to the title bar, so the child stays in step with this
 * binding.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BindingVariables;
import com.draradex.regerabusinesskit.RegeraKitResources;

public class RegerakitProActivityDebugBindingImpl extends RegerakitProActivityDebugBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots. The include sits inside the view at slot 0 and places its own binding in
        // slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0
            , new String[] {"regerakit_layout_titlebar"}
            , new int[] {1}
            , new int[] {RegeraKitResources.layout.regerakit_layout_titlebar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(RegeraKitResources.id.lv_command_list, 2);
        sViewsWithIds.put(RegeraKitResources.id.spDebugGoals, 3);
        sViewsWithIds.put(RegeraKitResources.id.btn_calc_crc, 4);
        sViewsWithIds.put(RegeraKitResources.id.ly_command, 5);
        sViewsWithIds.put(RegeraKitResources.id.et_command, 6);
        sViewsWithIds.put(RegeraKitResources.id.btn_send, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RegerakitProActivityDebugBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RegerakitProActivityDebugBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBinding) bindings[1]
            , (android.widget.Spinner) bindings[3]
            );
        // Registers the title bar as a child binding, so its rebinds are driven from this binding.
        setContainedBinding(this.titlebar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the catch-all bit. The child is invalidated too, so a single call
                // refreshes both bindings.
                mDirtyFlags = 0x8L;
        }
        titlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the title bar also counts as pending here.
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false. A value of the wrong type throws ClassCastException at the
        // cast.
        if (BindingVariables.showGoals == variableId) {
            setShowGoals((java.lang.Boolean) variable);
        }
        else if (BindingVariables.viewModel == variableId) {
            setViewModel((com.draradex.regerabusinesspro.viewModel.DebugProViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowGoals(@Nullable java.lang.Boolean ShowGoals) {
        this.showGoals = ShowGoals;
    }
    @Override
    public void setViewModel(@Nullable com.draradex.regerabusinesspro.viewModel.DebugProViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Puts the title bar on the same lifecycle owner as this binding.
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the title bar binding. A whole change sets bit 0x1 and returns
                // true, which makes the base class schedule a rebind.
                return onChangeTitlebar((com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitlebar(com.draradex.regerabusinesskit.databinding.RegerakitLayoutTitlebarBinding Titlebar, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, because executeBindings updates no view of its
        // own here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the title bar's own bindings as part of this pass.
        executeBindingsOn(titlebar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titlebar
        flag 3 (0x8L): null
    flag mapping end*/
}
